/*
 * Holds two strings, name and pkg, set once by the constructor.
 */
package codec;

public final class BitmapAsset {
    public final String name;
    public final String pkg;

    public BitmapAsset(String name, String pkg) {
        this.name = name;
        this.pkg = pkg;
    }
}
