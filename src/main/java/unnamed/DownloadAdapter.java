/*
 * Backs a list of check-box rows over the caller's Record list and writes each row's check state
 * back into its record. The notifyDataSetChanged override keeps the download button and the
 * select-all box in step with the selection. Records whose file already exists show checked and
 * disabled, and they count neither for nor against the selection.
 */
package unnamed;

import android.app.Activity;
import android.supprot.design.widgit.vo.Record;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.util.ArrayList;

/** The list sheet's rows: one check box per file found; the download button shows while one is chosen. */
public class DownloadAdapter extends BaseAdapter {
    public final String path;
    private final Activity activity;
    private final ArrayList<Record> records;
    private final View downloadButton;
    private final CheckBox selectAll;

    public DownloadAdapter(Activity activity, ArrayList<Record> records, BottomSheet sheet, View downloadButton, CheckBox selectAll) {
        this.activity = activity;
        this.records = records;
        this.downloadButton = downloadButton;
        this.selectAll = selectAll;
        this.path = StorageDirs.getDirectory(activity);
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are plain CheckBoxes, so any CheckBox passed in as convertView is reused directly.
        CheckBox row = convertView instanceof CheckBox ? (CheckBox) convertView : new CheckBox(activity);
        final Record record = records.get(position);
        // The old listener is cleared before setChecked; otherwise binding a recycled row would
        // fire it and write this state into the record the row showed before.
        row.setOnCheckedChangeListener(null);
        row.setText(record.getFileName());
        row.setChecked(record.isSelect() || record.isExist());
        row.setEnabled(!record.isExist());
        row.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                record.setSelect(checked);
                notifyDataSetChanged();
            }
        });
        return row;
    }

    @Override
    public void notifyDataSetChanged() {
        boolean any = false;
        boolean all = true;
        for (Record record : records) {
            if (!record.isExist()) {
                // Only selectable records count: one checked record enables the button, and all of
                // them checked ticks select-all. With none selectable, all stays true, so
                // select-all shows checked while the button stays disabled.
                any |= record.isSelect();
                all &= record.isSelect();
            }
        }
        downloadButton.setEnabled(any);
        selectAll.setChecked(all);
        super.notifyDataSetChanged();
    }
}
