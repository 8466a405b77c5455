/*
 * Renderer choices, each with a fixed int raw of 0 or 1.
 */
package codec;

public enum RendererType {
    LEGACY(0), LATEST(1);

    public final int raw;

    RendererType(int raw) {
        this.raw = raw;
    }
}
