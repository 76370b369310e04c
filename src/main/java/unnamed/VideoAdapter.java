/*
 * Lists records as checkable rows. getView reuses or inflates the platform's multiple-choice row
 * and shows the record's name and select flag. On a tap it flips that flag on the record itself,
 * redraws the list and asks the hosting TwitterVideoActivity to refresh its title.
 */
package unnamed;

import android.app.Activity;
import android.supprot.design.widgit.vo.Record;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.twitter.sdk.android.core.identity.TwitterVideoActivity;

import java.util.ArrayList;

/**
 * The rows of the "pick videos to lock" screen: a tap selects or deselects a record; the screen's title counts them.
 */
public class VideoAdapter extends BaseAdapter {
    private final Activity activity;
    /**
     * Held, not copied: the select flags the screen reads live on these shared Record objects.
     */
    private final ArrayList<Record> records;

    public VideoAdapter(Activity activity, ArrayList<Record> records) {
        this.activity = activity;
        this.records = records;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
        }
        final Record record = records.get(position);
        CheckedTextView row = (CheckedTextView) convertView;
        row.setText(record.getRecordName());
        row.setChecked(record.isSelect());
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                record.setSelect(!record.isSelect());
                // Redraws every row so the check mark follows the flag; the cast below throws
                // ClassCastException if any other activity hosts the adapter.
                notifyDataSetChanged();
                ((TwitterVideoActivity) activity).updateTitle();
            }
        });
        return convertView;
    }
}
