/*
 * Joint styles, each with a fixed int raw numbered 0 to 2.
 */
package codec;

public enum JointType {
    MITERED(0), BEVEL(1), ROUND(2);

    public final int raw;

    JointType(int raw) {
        this.raw = raw;
    }
}
