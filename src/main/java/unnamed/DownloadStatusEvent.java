package unnamed;

/** The end of a page parse: status 1 found files, 2 found none or failed. */
public class DownloadStatusEvent {
    public final String url;
    public final int status;

    public DownloadStatusEvent(String url, int status) {
        this.url = url;
        this.status = status;
    }
}
