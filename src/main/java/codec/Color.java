/*
 * Keeps a colour as a long argbValue, while the colour setters in PlatformSinks take an Int.
 */
package codec;

public final class Color {
    public final long argbValue;

    public Color(long argbValue) {
        this.argbValue = argbValue;
    }
}
