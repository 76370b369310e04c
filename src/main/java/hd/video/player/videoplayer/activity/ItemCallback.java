/*
 * Runs once storage permission is granted for a single-item action, starting the download
 * confirmation in mode 1 with the one-record list built by ListItemClickListener.
 */
package hd.video.player.videoplayer.activity;

import java.util.ArrayList;

import unnamed.StoragePermissionHelper;

class ItemCallback implements StoragePermissionHelper.PermissionCallback {
    final ListItemClickListener listener;
    final ArrayList records;

    ItemCallback(ListItemClickListener listener, ArrayList records) {
        this.listener = listener;
        this.records = records;
    }

    public void onGranted() {
        this.listener.activity.confirmDownload(1, this.records, this.listener.callback);
    }
}
