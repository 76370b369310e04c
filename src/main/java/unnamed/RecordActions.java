package unnamed;

import android.content.Context;

/** What is done with the download records as a whole. */
public class RecordActions {

    /** The records' summary a review carries: how many downloads there are. */
    public static String getRecordInfo(Context context) {
        return StringDecoder.decode("") + RecordDao.getInstance().getCount(context);
    }
}
