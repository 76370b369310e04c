/*
 * Contract for looking up a download id by key and value and for persisting a FileDownloadModel.
 */
package unnamed;

import com.liulishuo.filedownloader.model.FileDownloadModel;

public interface DownloadStore {
    int queryDownloadId(String key, int value);

    boolean saveModel(FileDownloadModel fileDownloadModel);
}
