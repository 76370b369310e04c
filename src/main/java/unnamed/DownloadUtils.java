package unnamed;

import com.liulishuo.filedownloader.util.FileDownloadUtils;

/**
 * The engine's id of the download of a link to a path.
 */
public class DownloadUtils {
    public static int generateId(String url, String path) {
        return FileDownloadUtils.generateId(url, path);
    }
}
