/*
 * Wraps one id that is a nullable Long.
 */
package messaging;

public final class IdHolder {
    public final Long id;

    public IdHolder(Long id) {
        this.id = id;
    }
}
