/*
 * Click handler that sends a report, then asks for storage permission and, when
 * BaseHomeActivity.checkSelection accepts the mode and records, starts the download confirmation.
 * If requestPermission returns true the check runs right away; otherwise the ActionCallback built
 * here holds the same fields and runs the check in onGranted.
 */
package hd.video.player.videoplayer.activity;

import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

import unnamed.BottomSheet;
import unnamed.StoragePermissionHelper;
import unnamed.ReportUtils;
import unnamed.StringDecoder;
import unnamed.ToastUtils;
import hd.video.player.videoplayer.R.string;

class ActionClickListener implements View.OnClickListener {
    final BaseHomeActivity activity;
    final int mode;
    final ArrayList records;
    final BottomSheet callback;

    ActionClickListener(BaseHomeActivity activity, int mode, ArrayList records, BottomSheet callback) {
        this.activity = activity;
        this.mode = mode;
        this.records = records;
        this.callback = callback;
    }

    public void onClick(View view) {
        ReportUtils.sendReport(this.activity, StringDecoder.decode(""), StringDecoder.decode(""));
        // 请求权限
        if (StoragePermissionHelper.requestPermission(this.activity, new ActionCallback(this))) {
            if (BaseHomeActivity.checkSelection(this.activity, this.mode, this.records)) {
                this.activity.confirmDownload(this.mode, this.records, this.callback);
            } else {
                // 提示请至少选择一个
                ToastUtils.showToast(this.activity, this.activity.getString(string.please_select_at_least_one), Toast.LENGTH_LONG);
            }
        }
    }
}
