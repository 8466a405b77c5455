/*
 * Bundles the starting CameraPosition and MapConfiguration with eight lists, all stored by
 * reference as given.
 */
package codec;

import java.util.List;

public final class CreationParams {
    public final CameraPosition cameraPosition;
    public final MapConfiguration mapConfiguration;
    /**
     * These stay List<Object> with no typed view, unlike Heatmap or Polyline, so readers cast each
     * element themselves and a wrong element type shows up only then.
     */
    public final List<Object> expiry;
    public final List<Object> strikes;
    public final List<Object> rights;
    public final List<Object> legs;
    public final List<Object> dir;
    public final List<Object> market;
    public final List<Object> fv;
    public final List<Object> legSpreads;

    public CreationParams(CameraPosition cameraPosition, MapConfiguration mapConfiguration, List<Object> expiry, List<Object> strikes, List<Object> rights, List<Object> legs, List<Object> dir, List<Object> market, List<Object> fv, List<Object> legSpreads) {
        this.cameraPosition = cameraPosition;
        this.mapConfiguration = mapConfiguration;
        this.expiry = expiry;
        this.strikes = strikes;
        this.rights = rights;
        this.legs = legs;
        this.dir = dir;
        this.market = market;
        this.fv = fv;
        this.legSpreads = legSpreads;
    }
}
