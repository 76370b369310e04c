/*
 * Handles a click that downloads the record at the adapter's selected position. It checks the
 * position, wraps that one record in a new list and starts the download confirmation in mode 1,
 * either at once or through ItemCallback after storage permission is granted.
 */
package hd.video.player.videoplayer.activity;

import android.supprot.design.widgit.vo.Record;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

import unnamed.BottomSheet;
import unnamed.StoragePermissionHelper;
import unnamed.ReportUtils;
import unnamed.StringDecoder;
import unnamed.ToastUtils;
import hd.video.player.videoplayer.R.string;

class ListItemClickListener implements View.OnClickListener {
    final BaseHomeActivity activity;
    final ArrayList records;
    final BottomSheet callback;

    ListItemClickListener(BaseHomeActivity activity, ArrayList records, BottomSheet callback) {
        this.activity = activity;
        this.records = records;
        this.callback = callback;
    }

    public void onClick(View view) {
        // 没有适配器就返回
        if (this.activity.recordAdapter == null) {
            return;
        }
        int selectedPosition = this.activity.recordAdapter.getSelectedPosition();
        // 判断范围
        if (selectedPosition < 0 || selectedPosition >= this.records.size()) {
            ToastUtils.showToast(this.activity, this.activity.getString(string.please_select_at_least_one), Toast.LENGTH_SHORT);
            return;
        }
        // 取到选中项 发起下载
        Record record = (Record) this.records.get(selectedPosition);

        ArrayList arrayList = new ArrayList();
        arrayList.add(record);
        if (StoragePermissionHelper.requestPermission(this.activity, new ItemCallback(this, arrayList))) {
            this.activity.confirmDownload(1, arrayList, this.callback);
        }
        // The report is sent only for a valid position, since the early returns skip it, and it
        // goes out whatever requestPermission returned.
        ReportUtils.sendReport(this.activity, StringDecoder.decode(""), StringDecoder.decode(""));
    }
}
