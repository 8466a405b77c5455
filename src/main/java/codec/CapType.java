/*
 * Cap kinds, each with a fixed int raw numbered 0 to 3.
 */
package codec;

public enum CapType {
    BUTT(0), ROUND(1), SQUARE(2), CUSTOM(3);

    public final int raw;

    CapType(int raw) {
        this.raw = raw;
    }
}
