package codec;

import java.util.List;

public final class Cluster {
    public final String asset;
    public final Position bbo;
    public final Bounds hist;
    public final List<Object> ivMap;

    public Cluster(String asset, Position bbo, Bounds hist, List<Object> ivMap) {
        this.asset = asset;
        this.bbo = bbo;
        this.hist = hist;
        this.ivMap = ivMap;
    }
}
