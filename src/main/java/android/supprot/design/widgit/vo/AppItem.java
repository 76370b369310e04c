/*
 * Holds one grid cell as fixed values: three public constructors each fill part of it and pass
 * through the private one, which sets every field and leaves the rest null or 0.
 */
package android.supprot.design.widgit.vo;

/**
 * A cell of the home page's shortcut grid. Types: 3 status saver, 4 another app (package name, icon URL),
 * 5 a site (URL), 6 remove ads, 9 review.
 */
public class AppItem {
    private final String name;
    private final int iconRes;
    private final String url;
    private final String packageName;
    private final String iconUrl;
    private final int type;

    /**
     * For cells with a URL; packageName and iconUrl stay null.
     */
    public AppItem(String name, int iconRes, String url, int type) {
        this(name, iconRes, url, null, null, type);
    }

    /**
     * For cells with only a name, an icon and a type; url, packageName and iconUrl stay null.
     */
    public AppItem(String name, int iconRes, int type) {
        this(name, iconRes, null, null, null, type);
    }

    /**
     * iconRes is 0 and url is null here, so only iconUrl carries an icon.
     */
    public AppItem(String name, String packageName, String iconUrl, int type) {
        this(name, 0, null, packageName, iconUrl, type);
    }

    private AppItem(String name, int iconRes, String url, String packageName, String iconUrl, int type) {
        this.name = name;
        this.iconRes = iconRes;
        this.url = url;
        this.packageName = packageName;
        this.iconUrl = iconUrl;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getUrl() {
        return url;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getType() {
        return type;
    }
}
