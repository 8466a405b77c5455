/*
 * Holds a double zoom amount and an Offset focus point.
 */
package codec;

public final class ZoomByUpdate {
    public final double amount;
    public final Offset focus;

    public ZoomByUpdate(double amount, Offset focus) {
        this.amount = amount;
        this.focus = focus;
    }
}
