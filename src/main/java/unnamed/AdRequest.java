package unnamed;

/** One request of a mediation chain: the network kind, the chain tag ("h", "m", "r", "n") and its params. */
public class AdRequest {
    private final String type;
    private final String tag;
    private final AdParams params;

    public AdRequest(String type, String tag, AdParams params) {
        this.type = type;
        this.tag = tag;
        this.params = params;
    }

    public String getType() {
        return type;
    }

    public String getTag() {
        return tag;
    }

    public AdParams getParams() {
        return params;
    }
}
