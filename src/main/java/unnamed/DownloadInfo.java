package unnamed;

/**
 * Event: the state of one download at the moment it was posted.
 */
public class DownloadInfo {
    public final DownloadTask task;
    public final String filePath;
    public final byte status;
    public final long soFarBytes;
    public final long totalBytes;
    public final int speed;

    public DownloadInfo(DownloadTask task) {
        this.task = task;
        this.filePath = task.getPath();
        this.status = task.getStatus();
        this.soFarBytes = task.getLargeFileSoFarBytes();
        this.totalBytes = task.getTotalBytesAsInt();
        this.speed = task.getSpeed();
    }
}
