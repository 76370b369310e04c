/*
 * Lists, as plain text rows, the file names found in WhatsApp/Media/.Statuses on external storage.
 * The folder is read once in onCreate, so files added later appear only when the screen is created
 * again.
 */
package ltd.sd.status.activity;

import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The status saver: lists the status photos and videos WhatsApp keeps on the device. */
public class StatusSaverActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> names = new ArrayList<>();
        File[] files = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses").listFiles();
        // listFiles() returns null when the folder is missing or unreadable; the list then stays
        // empty.
        if (files != null) {
            for (File file : files) {
                names.add(file.getName());
            }
        }
        ListView list = new ListView(this);
        // simple_list_item_1 shows each name as a single line of text.
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        setContentView(list);
    }
}
