package hd.video.player.videoplayer.activity;

import java.util.ArrayList;

import unnamed.PermissionHelper;

class ItemCallback implements PermissionHelper.Callback {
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
