package unnamed;

import android.content.Context;

import hd.video.player.videoplayer.R;

/**
 * The hint shown above the downloaded list while records are being selected.
 */
public class HeaderTextProvider {
    public static String getHeaderText(Context context) {
        return context.getString(R.string.select_header);
    }
}
