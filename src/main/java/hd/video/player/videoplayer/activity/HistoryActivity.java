/*
 * Loads the visits once from HistoryManager and shows each one as a two-line row, with the title
 * above the URL. A tap puts that visit's URL in the result intent and closes the screen, so the
 * caller receives the URL in its activity result.
 */
package hd.video.player.videoplayer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import unnamed.HistoryManager;
import unnamed.StringDecoder;
import unnamed.BookmarkItem;

/** The visited pages, newest first; a tap hands the page back to the browser to load. */
public class HistoryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Final so that the adapter and the click listener can read it; row positions index
        // straight into this list.
        final List<BookmarkItem> visits = new HistoryManager(this).find("", 500);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<BookmarkItem>(this, android.R.layout.simple_list_item_2, android.R.id.text1, visits) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                // super.getView inflates or reuses the two-line row and fills text1 from the
                // item's toString; the title and URL then overwrite both lines.
                View row = super.getView(position, convertView, parent);
                ((TextView) row.findViewById(android.R.id.text1)).setText(visits.get(position).getTitle());
                ((TextView) row.findViewById(android.R.id.text2)).setText(visits.get(position).getUrl());
                return row;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The URL goes back under the key that StringDecoder returns; finish() right after
                // delivers it to the caller.
                setResult(RESULT_OK, new Intent().putExtra(StringDecoder.decode(""), visits.get(position).getUrl()));
                finish();
            }
        });
        setContentView(list);
    }
}
