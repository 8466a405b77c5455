// Stand-in for the heatmap library's colour gradient.
package heatmapcolors

/**
 * Checks nothing; the heatmap library's Gradient throws IllegalArgumentException for empty colors,
 * unequal lengths or non-ascending startPoints.
 */
class Gradient(val colors: IntArray, val startPoints: FloatArray, val colorMapSize: Int)
