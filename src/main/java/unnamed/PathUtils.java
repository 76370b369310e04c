package unnamed;

import com.liulishuo.filedownloader.util.FileDownloadUtils;

/**
 * Paths of files being downloaded.
 */
public class PathUtils {
    // the engine's temp file of a download path
    public static String getParentPath(String path) {
        return FileDownloadUtils.getTempPath(path);
    }

    public static String convertPath(String path) {
        return getParentPath(path);
    }
}
