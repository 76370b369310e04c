/*
 * Holds two fixed int constants, named for the downloader notification's content and title.
 */
package unnamed;

public final class DownloaderStringResources {
    public static final int default_filedownloader_notification_content = 2131820725;
    public static final int default_filedownloader_notification_title = 2131820726;
}
