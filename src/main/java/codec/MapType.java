/*
 * Map types with raw codes 0 to 4; raw 1 reads back as NORMAL.
 */
package codec;

public enum MapType {
    NONE(0), NORMAL(1), SATELLITE(2), TERRAIN(3), HYBRID(4);

    public final int raw;

    MapType(int raw) {
        this.raw = raw;
    }
}
