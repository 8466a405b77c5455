/*
 * Wraps one Measurement, named val, set once by the constructor.
 */
package messaging;

public final class MeasurementHolder {
    public final Measurement val;

    public MeasurementHolder(Measurement val) {
        this.val = val;
    }
}
