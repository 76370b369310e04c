/*
 * Collects a site's fields through setters as they are read in; of these fields only id can be
 * read back from this class, and nothing is checked or defaulted beyond Java's null, 0 and false.
 */
package android.supprot.design.widgit.vo;

/** A site offered on the home page: its name, address, icon and the list it came from. */
public class SiteEntry {
    private String name;
    private String id;
    private String url;
    private String description;
    private String category;
    private int iconRes;
    /**
     * Stays false until setEnabled is called.
     */
    private boolean enabled;

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
