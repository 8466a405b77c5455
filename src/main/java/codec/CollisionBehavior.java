/*
 * Collision modes, each with a fixed int raw numbered 0 to 2.
 */
package codec;

public enum CollisionBehavior {
    REQUIRED_DISPLAY(0), OPTIONAL_AND_HIDES_LOWER_PRIORITY(1), REQUIRED_AND_HIDES_OPTIONAL(2);

    public final int raw;

    CollisionBehavior(int raw) {
        this.raw = raw;
    }
}
