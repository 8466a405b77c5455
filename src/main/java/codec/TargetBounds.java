/*
 * Wraps one Bounds, stored as passed with no checks.
 */
package codec;

public final class TargetBounds {
    public final Bounds bounds;

    public TargetBounds(Bounds bounds) {
        this.bounds = bounds;
    }
}
