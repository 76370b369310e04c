/*
 * Permission callback for the options sheet. Once storage access is granted, it shares the sheet's
 * record through the adapter's activity.
 */
package unnamed;

class ConfirmCallback implements StoragePermissionHelper.PermissionCallback {
    final SheetClickListener clickListener;

    ConfirmCallback(SheetClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onGranted() {
        DownloadFileUtils.shareRecord(this.clickListener.adapter.activity, this.clickListener.record, StringDecoder.decode(""), this.clickListener.adapter.activity.getString(2131820603));
    }
}
