/*
 * Marker kinds, each with a fixed int raw of 0 or 1.
 */
package codec;

public enum MarkerType {
    MARKER(0), ADVANCED_MARKER(1);

    public final int raw;

    MarkerType(int raw) {
        this.raw = raw;
    }
}
