package unnamed;

import com.liulishuo.filedownloader.util.FileDownloadUtils;

/**
 * Paths of files being downloaded.
 */
public class PathUtils {
    // the engine's temp file of a download path
    public static String getTempPath(String path) {
        return FileDownloadUtils.getTempPath(path);
    }
}
