package hd.video.player.videoplayer.activity;

import unnamed.PermissionHelper;
import unnamed.ToastUtils;
import unnamed.string;

class ActionCallback implements PermissionHelper.Callback {
    final ActionClickListener listener;

    ActionCallback(ActionClickListener actionClickListener) {
        this.listener = actionClickListener;
    }

    public void onGranted() {
        if (this.listener.activity.hasNewSelected(this.listener.mode, this.listener.records)) {
            this.listener.activity.confirmDownload(this.listener.mode, this.listener.records, this.listener.callback);
        } else {
            ToastUtils.showToast(this.listener.activity, this.listener.activity.getString(string.please_select_at_least_one), 1);
        }
    }
}
