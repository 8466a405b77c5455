/*
 * Holds a CapType with an optional Bitmap and a refWidth that is a nullable Double.
 */
package codec;

public final class Cap {
    public final CapType type;
    public final Bitmap bitmapDescriptor;
    public final Double refWidth;

    public Cap(CapType type, Bitmap bitmapDescriptor, Double refWidth) {
        this.type = type;
        this.bitmapDescriptor = bitmapDescriptor;
        this.refWidth = refWidth;
    }
}
