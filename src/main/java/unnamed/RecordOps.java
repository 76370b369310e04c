package unnamed;

import android.content.Context;
import android.supprot.design.widgit.vo.Record;

/**
 * A finished record's favourite flag, and whether its file is there.
 */
public class RecordOps {
    public static boolean setFavorite(Context context, Record record, boolean favorite) {
        return RecordDao.getInstance().updateFavorite(context, record, favorite);
    }

    public static boolean isDownloaded(Context context, Record record) {
        return record.getFile(context).exists();
    }
}
