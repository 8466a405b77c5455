/*
 * Like AssetMap, but it carries raw bytes in place of an asset name; the array is kept by
 * reference, and width and height may be null.
 */
package codec;

public final class BytesMap {
    public final byte[] byteData;
    public final ScalingMode bitmapScaling;
    public final double imagePixelRatio;
    public final Double width;
    public final Double height;

    public BytesMap(byte[] byteData, ScalingMode bitmapScaling, double imagePixelRatio, Double width, Double height) {
        this.byteData = byteData;
        this.bitmapScaling = bitmapScaling;
        this.imagePixelRatio = imagePixelRatio;
        this.width = width;
        this.height = height;
    }
}
