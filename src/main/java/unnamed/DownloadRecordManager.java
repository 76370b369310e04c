package unnamed;

/** Records of the downloads a page starts. */
public class DownloadRecordManager {
    private static DownloadRecordManager instance;

    public static synchronized DownloadRecordManager getInstance() {
        if (instance == null) {
            instance = new DownloadRecordManager();
        }
        return instance;
    }

    /** Forgets the files found for a page before a fresh answer for it is kept. */
    public void removeRecord(String pageUrl) {
        DownloadCache.getInstance().remove(pageUrl);
    }
}
