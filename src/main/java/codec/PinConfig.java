/*
 * Holds a pin's background, border and glyph colours plus an optional glyph Bitmap, glyph text and
 * glyph text colour; all are references, so any may be null.
 */
package codec;

public final class PinConfig {
    public final Color backgroundColor;
    public final Color borderColor;
    public final Color glyphColor;
    public final Bitmap glyphBitmap;
    public final String glyphText;
    public final Color glyphTextColor;

    public PinConfig(Color backgroundColor, Color borderColor, Color glyphColor, Bitmap glyphBitmap, String glyphText, Color glyphTextColor) {
        this.backgroundColor = backgroundColor;
        this.borderColor = borderColor;
        this.glyphColor = glyphColor;
        this.glyphBitmap = glyphBitmap;
        this.glyphText = glyphText;
        this.glyphTextColor = glyphTextColor;
    }
}
