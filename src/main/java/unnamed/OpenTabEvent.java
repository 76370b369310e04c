package unnamed;

/** EventBus event: asks the browser to open this url in a new tab. */
public class OpenTabEvent {
    private final String url;

    public OpenTabEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
