/*
 * Holds entry and exit as nullable Doubles and msSpent as a primitive long.
 */
package messaging;

public final class Measurement {
    public final Double entry;
    public final Double exit;
    public final long msSpent;

    public Measurement(Double entry, Double exit, long msSpent) {
        this.entry = entry;
        this.exit = exit;
        this.msSpent = msSpent;
    }
}
