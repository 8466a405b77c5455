/*
 * Status values, each with a fixed int raw numbered 0 to 2.
 */
package messaging;

public enum StatusCode {
    OK(0), ERROR(1), TIMEOUT(2);

    public final int raw;

    StatusCode(int raw) {
        this.raw = raw;
    }
}
