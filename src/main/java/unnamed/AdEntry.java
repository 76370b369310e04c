package unnamed;

/** A website entry from the remote list that the start page shows among its sites. */
public class AdEntry {
    private final String name;
    private final String url;
    private final String description;
    private final String category;

    public AdEntry(String name, String url, String description, String category) {
        this.name = name;
        this.url = url;
        this.description = description;
        this.category = category;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getDescription() {
        return description;
    }

    public String getCategory() {
        return category;
    }
}
