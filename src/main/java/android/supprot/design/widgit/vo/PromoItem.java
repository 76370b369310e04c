package android.supprot.design.widgit.vo;

/** One promoted entry of the remote promo list. */
public class PromoItem {
    private final String id;
    private final String name;
    private final String url;

    public PromoItem(String id, String name, String url) {
        this.id = id;
        this.name = name;
        this.url = url;
    }

    public String getId() {
        return id;
    }
}
