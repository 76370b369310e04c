package hd.video.player.videoplayer.activity;

import java.util.ArrayList;

import unnamed.StoragePermissionHelper;

class ItemCallback implements StoragePermissionHelper.PermissionCallback {
    final ListItemClickListener listener;
    final ArrayList records;

    ItemCallback(ListItemClickListener listItemClickListener, ArrayList arrayList) {
        this.listener = listItemClickListener;
        this.records = arrayList;
    }

    public void onGranted() {
        this.listener.activity.confirmDownload(1, this.records, this.listener.callback);
    }
}
