/*
 * Pairs two strings, name and message, set once by the constructor.
 */
package messaging;

public final class NamedPair {
    public final String name;
    public final String message;

    public NamedPair(String name, String message) {
        this.name = name;
        this.message = message;
    }
}
