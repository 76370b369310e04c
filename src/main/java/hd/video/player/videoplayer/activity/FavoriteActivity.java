/*
 * Builds the list from RecordDao's records that are flagged as favourites. Each Record goes into
 * records at the same index as its name in the adapter, so a row position picks its record. A tap
 * hands the record to RecordOpener. A long press clears the flag through RecordOps; only if that
 * succeeds does it drop the row from both lists and remember the record's id. finish() returns the
 * remembered ids as the result.
 */
package hd.video.player.videoplayer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.supprot.design.widgit.vo.Record;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

import hd.video.player.videoplayer.R;
import unnamed.RecordDao;
import unnamed.RecordOpener;
import unnamed.RecordOps;
import unnamed.StringDecoder;

/**
 * The favourite records: a tap opens one, a long press takes it out of the favourites.
 * The result names the records that lost the flag, so the downloaded list can update.
 */
public class FavoriteActivity extends AppCompatActivity {
    /**
     * Parallel to the adapter's rows: index i here is row i there, so both lists must change
     * together.
     */
    private final ArrayList<Record> records = new ArrayList<>();
    /**
     * Ids, as strings, of the records whose favourite flag was cleared on this screen; empty if
     * none were.
     */
    private final ArrayList<String> removedIds = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        for (Record record : RecordDao.getInstance().getAllRecords(this)) {
            if (record.isFavorite()) {
                records.add(record);
                adapter.add(record.getRecordName());
            }
        }
        ListView listView = new ListView(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RecordOpener.getInstance().open(FavoriteActivity.this, records.get(position), true);
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Record record = records.get(position);
                if (RecordOps.setFavorite(FavoriteActivity.this, record, false)) {
                    removedIds.add("" + record.getId());
                    // Removing at the same position from both lists keeps them aligned; the
                    // adapter still holds the old row when getItem(position) is read.
                    records.remove(position);
                    adapter.remove(adapter.getItem(position));
                }
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
        ((ViewGroup) findViewById(R.id.body)).addView(listView);
    }

    @Override
    public void finish() {
        // Setting the result in finish() sends it on every exit through finish, with an empty list
        // when nothing was removed.
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(StringDecoder.decode(""), removedIds));
        super.finish();
    }
}
