/*
 * Holds a PatternType and a length that may be null.
 */
package codec;

public final class PatternItem {
    public final PatternType type;
    public final Double length;

    public PatternItem(PatternType type, Double length) {
        this.type = type;
        this.length = length;
    }
}
