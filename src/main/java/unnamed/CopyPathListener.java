/*
 * Copies the clicked record's file path to the clipboard, reaching the activity through the sheet
 * listener's adapter; the index of the pressed dialog button is ignored.
 */
package unnamed;

import android.content.DialogInterface;

class CopyPathListener implements DialogInterface.OnClickListener {
    final SheetClickListener clickListener;

    CopyPathListener(SheetClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DownloadFileUtils.copyToClipboard(this.clickListener.adapter.activity, StringDecoder.decode("ABQYAQ=="), this.clickListener.record.getFilePath(this.clickListener.adapter.activity));
    }
}
