package unnamed;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import hd.video.player.videoplayer.R;

/** Why the download button does nothing here: 0 status saver off, 1 a site that can't be saved, 2 play the video first. */
public class PromptDialog {

    private static final int[] MESSAGES = {R.string.prompt_status_saver_off, R.string.prompt_site_not_supported,
            R.string.prompt_play_first};

    private final int type;

    public PromptDialog(int type) {
        this.type = type;
    }

    public void show(Activity activity) {
        DialogHelper2.show(activity, new AlertDialog.Builder(activity).setMessage(MESSAGES[type])
                .setPositiveButton(android.R.string.ok, null));
    }
}
