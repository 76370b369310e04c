/*
 * Permission-granted continuation for ActionClickListener: once storage permission arrives it
 * repeats the same checkSelection test on the listener's mode and records, then either starts the
 * download confirmation with the listener's callback or shows the select-at-least-one toast.
 */
package hd.video.player.videoplayer.activity;

import android.widget.Toast;
import unnamed.StoragePermissionHelper;
import unnamed.ToastUtils;
import hd.video.player.videoplayer.R.string;

class ActionCallback implements StoragePermissionHelper.PermissionCallback {
    final ActionClickListener listener;

    ActionCallback(ActionClickListener actionClickListener) {
        this.listener = actionClickListener;
    }

    public void onGranted() {
        if (BaseHomeActivity.checkSelection(this.listener.activity, this.listener.mode, this.listener.records)) {
            this.listener.activity.confirmDownload(this.listener.mode, this.listener.records, this.listener.callback);
        } else {
            ToastUtils.showToast(this.listener.activity, this.listener.activity.getString(string.please_select_at_least_one), Toast.LENGTH_LONG);
        }
    }
}
