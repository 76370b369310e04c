/*
 * Backs a grid of TextView cells, one per Record, and highlights the cell at selectedPosition.
 * Tapping a cell moves the selection, binds that record and the whole list into the preview view,
 * and redraws the grid so the highlight follows. The download directory is resolved once at
 * construction and exposed as path.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.supprot.design.widgit.vo.Record;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import hd.video.player.videoplayer.five.view.DrawerRenameView;

import java.util.ArrayList;

/** The record sheet's grid: one cell per file found, one of them chosen; the preview shows the chosen one. */
public class DownloadRecordAdapter extends BaseAdapter {
    public final String path;
    private final Activity activity;
    private final ArrayList<Record> records;
    private final DrawerRenameView preview;
    /**
     * Defaults to 0, so the first cell is highlighted before any tap.
     */
    private int selectedPosition;

    public DownloadRecordAdapter(Activity activity, ArrayList<Record> records, BottomSheet sheet, DrawerRenameView preview) {
        this.activity = activity;
        this.records = records;
        this.preview = preview;
        this.path = StorageDirs.getDirectory(activity);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Record getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is a TextView; anything else is replaced by a new
        // cell.
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        final Record record = records.get(position);
        cell.setText(record.getFileName());
        cell.setPadding(16, 16, 16, 16);
        cell.setBackgroundColor(position == selectedPosition ? Color.rgb(187, 222, 251) : Color.TRANSPARENT);
        // A record whose file already exists gets a disabled cell, and a disabled view delivers no
        // clicks, so it cannot be chosen from the grid.
        cell.setEnabled(!record.isExist());
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time becomes the selection; notifyDataSetChanged
                // then rebinds the visible cells so only the new one keeps the highlight colour.
                selectedPosition = position;
                preview.bindVideo(record, records);
                notifyDataSetChanged();
            }
        });
        return cell;
    }
}
