/*
 * Pattern kinds, each with a fixed int raw numbered 0 to 2.
 */
package codec;

public enum PatternType {
    DOT(0), DASH(1), GAP(2);

    public final int raw;

    PatternType(int raw) {
        this.raw = raw;
    }
}
