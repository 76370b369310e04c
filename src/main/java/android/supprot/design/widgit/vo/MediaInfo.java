package android.supprot.design.widgit.vo;

/**
 * What an audio file tells about itself: title, embedded cover and duration.
 */
public class MediaInfo {
    private final String title;
    private final byte[] cover;
    private final String duration;

    public MediaInfo(String title, byte[] cover, String duration) {
        this.title = title;
        this.cover = cover;
        this.duration = duration;
    }

    public String getTitle() {
        return title;
    }

    public byte[] getCover() {
        return cover;
    }

    public String getDuration() {
        return duration;
    }
}
