/*
 * Handles the tappable rows of the options sheet for one record, choosing by the clicked view id
 * among favorite, delete, path, link, PIN or move, rename and share actions. It reads the
 * adapter's activity, listener and media cache, and calls back into the adapter to remove
 * favorites and confirm deletion. Helper tasks receive this listener itself rather than the record
 * alone. The sheet is dismissed after every click, whichever id it was.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.supprot.design.widgit.vo.Record;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.twitter.sdk.android.core.identity.TwitterPsdActivity;

class SheetClickListener implements View.OnClickListener {
    final RecordListAdapter adapter;
    final Record record;

    SheetClickListener(RecordListAdapter adapter, Record record) {
        this.adapter = adapter;
        this.record = record;
    }

    @Override
    public void onClick(View v) {
        // An id with no matching case only dismisses the sheet.
        switch (v.getId()) {
            case 2131361917:
                ReportUtils.sendReport(adapter.activity, StringDecoder.decode(""), StringDecoder.decode(""));
                // Adding a favorite runs on a new thread with AddFavoriteTask, which receives this
                // listener.
                new Thread(new AddFavoriteTask(this), StringDecoder.decode("")).start();
                break;
            case 2131362396:
                adapter.removeFavorite(this.record);
                break;
            case 2131362685:
                ReportUtils.sendReport(adapter.activity, StringDecoder.decode(""), StringDecoder.decode(""));
                adapter.confirmDelete(this.record);
                break;
            case 2131362686:
                ReportUtils.sendReport(adapter.activity, StringDecoder.decode(""), StringDecoder.decode(""));
                AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
                builder.setTitle(adapter.activity.getString(2131821260));
                // The dialog shows the file path; the negative button runs CopyPathListener and
                // the positive button only closes the dialog.
                builder.setMessage(this.record.getFilePath(adapter.activity));
                builder.setPositiveButton(adapter.activity.getString(2131820600), new DialogInterface.OnClickListener() {
                    @Override // android.content.DialogInterface.OnClickListener
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.setNegativeButton(adapter.activity.getString(2131820715), new CopyPathListener(this));
                DialogHelper2.show(adapter.activity, builder);
                break;
            case 2131362687:
                ReportUtils.sendReport(adapter.activity, StringDecoder.decode(""), StringDecoder.decode(""));
                RecordActions.openLink(adapter.activity, this.record.getFatherLink(), true);
                break;
            case 2131362688:
                ReportUtils.sendReport(adapter.activity, StringDecoder.decode(""), StringDecoder.decode(""));
                // With no stored PIN, an activity is launched through the host with the record id
                // among its extras. With a PIN, a progress dialog appears and MoveToPrivateTask
                // runs on its own thread.
                if (TextUtils.isEmpty(SettingsStore.getInstance(adapter.activity).getPin())) {
                    Intent intent = new Intent(adapter.activity, TwitterPsdActivity.class);
                    intent.putExtra(StringDecoder.decode(""), true);
                    intent.putExtra(StringDecoder.decode(""), this.record.getId());
                    adapter.listener.launchIntent(intent);
                } else {
                    ProgressDialogHelper.show(adapter.activity, adapter.activity.getString(2131820942).toLowerCase() + StringDecoder.decode(""), false);
                    Thread t = new Thread(new MoveToPrivateTask(this), StringDecoder.decode(""));
                    t.start();
                }
                // Either way, the logged-in flag is set and saved once and the options menu is
                // rebuilt, so later clicks skip this block.
                if (!SettingsStore.getInstance(adapter.activity).isLoggedIn()) {
                    SettingsStore.getInstance(adapter.activity).setLoggedIn(true);
                    SettingsStore.getInstance(adapter.activity).saveSettings(adapter.activity);
                    adapter.activity.invalidateOptionsMenu();
                    break;
                }
                break;
            case 2131362689:
                ReportUtils.sendReport(adapter.activity, StringDecoder.decode(""), StringDecoder.decode(""));
                // The rename dialog receives the adapter and its infoCache along with the record.
                DownloadFileUtils.showRenameDialog(adapter.activity, this.record, adapter.activity.getString(2131820602), adapter.activity.getString(2131820623), this.adapter, adapter.infoCache);
                break;
            case 2131362690:
                ReportUtils.sendReport(adapter.activity, StringDecoder.decode(""), StringDecoder.decode(""));
                // Sharing runs at once when requestPermission returns true; otherwise
                // ConfirmCallback shares after permission is granted.
                if (StoragePermissionHelper.requestPermission(adapter.activity, new ConfirmCallback(this))) {
                    DownloadFileUtils.shareRecord(adapter.activity, this.record, StringDecoder.decode(""), adapter.activity.getString(2131820603));
                    break;
                }
                break;
            default:
                break;
        }
        // Runs after every case, including those that open their own dialog; sheetDialog is the
        // sheet showOptionsSheet built last.
        adapter.sheetDialog.dismiss();
    }
}
