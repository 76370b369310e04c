/*
 * Reads the VideoFile list from the intent and shows one checkable row per file, with its name and
 * formatted size. A Clean action sits in the toolbar. Clean walks the ticked rows and deletes each
 * file and its MediaStore entry. It then returns the total size and the removed entries as the
 * result and finishes. Row i always stands for files.get(i).
 */
package hd.video.player.videoplayer.five.clean;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.format.Formatter;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;

import java.io.File;
import java.util.ArrayList;

import hd.video.player.videoplayer.R;
import unnamed.StringDecoder;

/**
 * Lists the large videos (from the downloaded screen) and deletes the ones the user ticks.
 * The result carries the freed size and the deleted files.
 */
public class CleanLargeVideoActivity extends AppCompatActivity {
    /**
     * Never null after onCreate, because an absent extra becomes an empty list.
     */
    private ArrayList<VideoFile> files;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.clean_large_videos);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        files = getIntent().getParcelableArrayListExtra(StringDecoder.decode(""));
        if (files == null) {
            files = new ArrayList<>();
        }
        ArrayList<String> rows = new ArrayList<>();
        for (VideoFile file : files) {
            // Sizes are in bytes, as formatFileSize expects; two spaces separate the name from the
            // size.
            rows.add(new File(file.path).getName() + "  " + Formatter.formatFileSize(this, file.size));
        }
        listView = new ListView(this);
        // Multiple choice mode lets getCheckedItemPositions report every ticked row.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, rows));
        ((ViewGroup) findViewById(R.id.body)).addView(listView);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item id 1 is what onOptionsItemSelected matches to run the clean.
        MenuItemCompat.setShowAsAction(menu.add(0, 1, 0, R.string.clean), MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            cleanChecked();
        } else if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Every item counts as handled, including ones this method does not match.
        return true;
    }

    private void cleanChecked() {
        long cleanedSize = 0;
        ArrayList<VideoFile> removed = new ArrayList<>();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < files.size(); i++) {
            File file = new File(files.get(i).path);
            // A ticked file counts as removed when it is already gone or delete() succeeds; a
            // failed delete skips it. For example, ticking a 10 MB and a 20 MB file where the
            // second delete fails gives cleanedSize 10 MB and one removed entry.
            if (checked.get(i) && (!file.exists() || file.delete())) {
                cleanedSize += files.get(i).size;
                removed.add(files.get(i));
                // Deletes the media index row whose DATA column equals the file path, so the index
                // no longer lists the file.
                getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Video.Media.DATA + "=?", new String[]{file.getPath()});
            }
        }
        Intent data = new Intent();
        // The total is the long sum, in bytes, of the sizes of the files counted as removed; it is
        // 0 when nothing was ticked.
        data.putExtra(StringDecoder.decode(""), cleanedSize);
        data.putParcelableArrayListExtra(StringDecoder.decode(""), removed);
        setResult(RESULT_OK, data);
        finish();
    }
}
