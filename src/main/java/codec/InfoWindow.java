/*
 * Holds a title, a snippet that the test leaves null, and an anchor Offset.
 */
package codec;

public final class InfoWindow {
    public final String title;
    public final String snippet;
    public final Offset anchor;

    public InfoWindow(String title, String snippet, Offset anchor) {
        this.title = title;
        this.snippet = snippet;
        this.anchor = anchor;
    }
}
