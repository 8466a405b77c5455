/*
 * Holder whose final fields name, qty and openQty are set once by the constructor.
 */
package codec;

public final class AssetImage {
    public final String name;
    public final double qty;
    public final Offset openQty;

    public AssetImage(String name, double qty, Offset openQty) {
        this.name = name;
        this.qty = qty;
        this.openQty = openQty;
    }
}
