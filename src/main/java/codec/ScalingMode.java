/*
 * Scaling modes, each with a fixed int raw of 0 or 1.
 */
package codec;

public enum ScalingMode {
    AUTO(0), NONE(1);

    public final int raw;

    ScalingMode(int raw) {
        this.raw = raw;
    }
}
