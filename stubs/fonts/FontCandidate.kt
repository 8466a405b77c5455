// Stand-in for a font family's entry: its weight and whether it is italic.
package fonts

class FontCandidate(val weight: Int, val italic: Boolean)
