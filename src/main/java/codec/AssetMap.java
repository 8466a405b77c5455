/*
 * Holds an asset name with a ScalingMode and a pixel ratio; width and height are boxed Doubles and
 * may be null, unlike imagePixelRatio.
 */
package codec;

public final class AssetMap {
    public final String assetName;
    public final ScalingMode bitmapScaling;
    public final double imagePixelRatio;
    public final Double width;
    public final Double height;

    public AssetMap(String assetName, ScalingMode bitmapScaling, double imagePixelRatio, Double width, Double height) {
        this.assetName = assetName;
        this.bitmapScaling = bitmapScaling;
        this.imagePixelRatio = imagePixelRatio;
        this.width = width;
        this.height = height;
    }
}
