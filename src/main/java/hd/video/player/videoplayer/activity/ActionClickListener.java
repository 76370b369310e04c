package hd.video.player.videoplayer.activity;

import android.view.View;

import java.util.ArrayList;

import unnamed.DownloadListener;
import unnamed.PermissionHelper;
import unnamed.ReportUtils;
import unnamed.StringDecoder;
import unnamed.ToastUtils;
import unnamed.string;

class ActionClickListener implements View.OnClickListener {
    final BaseHomeActivity activity;
    final int mode;
    final ArrayList records;
    final DownloadListener callback;

    ActionClickListener(BaseHomeActivity baseHomeActivity, int i, ArrayList arrayList, DownloadListener downloadListener) {
        this.activity = baseHomeActivity;
        this.mode = i;
        this.records = arrayList;
        this.callback = downloadListener;
    }

    public void onClick(View view) {
        ReportUtils.sendReport(this.activity, StringDecoder.decode(""), StringDecoder.decode(""));
        // 请求权限
        if (PermissionHelper.request(this.activity, new ActionCallback(this))) {
            if (this.activity.hasNewSelected(this.mode, this.records)) {
                this.activity.confirmDownload(this.mode, this.records, this.callback);
            } else {
                // 提示请至少选择一个
                ToastUtils.showToast(this.activity, this.activity.getString(string.please_select_at_least_one), 1);
            }
        }
    }
}
