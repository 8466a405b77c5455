/*
 * Holds latitude and longitude as doubles, with no range check.
 */
package codec;

public final class Position {
    public final double latitude;
    public final double longitude;

    public Position(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
