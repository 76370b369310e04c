/*
 * Builds its screen in code: a path label, an OK button and a list of subfolders. show() makes a
 * folder current, refills entries and the adapter in the same order, and updates the label. A tap
 * calls show() on the tapped entry. OK stores the current folder as the download folder through
 * SettingsStore and closes with RESULT_OK. Subclasses change where browsing starts and what a
 * folder lists by overriding getStartDir and getFolders.
 */
package hd.video.player.videoplayer.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.SettingsStore;
import unnamed.StorageDirs;

/** Picks the download folder: tap a folder to go into it, OK takes the folder shown. */
public class LocationSettingsActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    /**
     * The folder now shown; it is null while the starting list is shown, and choose() then does
     * nothing.
     */
    @Nullable
    private File dir;
    /**
     * Row i of the adapter names entries.get(i), so a tapped position indexes straight into this
     * list.
     */
    private final List<File> entries = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView pathText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        pathText = new TextView(this);
        root.addView(pathText);
        Button choose = new Button(this);
        choose.setText(android.R.string.ok);
        choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose();
            }
        });
        root.addView(choose);
        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        root.addView(listView);
        setContentView(root);
        show(getStartDir());
    }

    /** The folder shown first; null shows the list of folders from {@link #getFolders(File)} alone. */
    @Nullable
    protected File getStartDir() {
        // Starts in the folder whose path StorageDirs gives for this context.
        return new File(StorageDirs.getPath(this));
    }

    /**
     * Returns the visible subfolders of parent, sorted by path. The list is empty when parent is
     * null, or when listFiles returns null, as it does for a non-folder or a folder that cannot be
     * read.
     */
    protected List<File> getFolders(@Nullable File parent) {
        List<File> folders = new ArrayList<>();
        File[] files = parent == null ? null : parent.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory() && !file.isHidden()) {
                    folders.add(file);
                }
            }
        }
        Collections.sort(folders);
        return folders;
    }

    private void show(@Nullable File folder) {
        dir = folder;
        entries.clear();
        entries.addAll(getFolders(folder));
        adapter.clear();
        for (File file : entries) {
            // With no current folder the rows show full paths; inside a folder they show names
            // only, because the label above shows the parent path.
            adapter.add(folder == null ? file.getPath() : file.getName());
        }
        pathText.setText(folder == null ? "" : folder.getPath());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        show(entries.get(position));
    }

    private void choose() {
        if (dir == null) {
            return;
        }
        SettingsStore.getInstance(this).setDownloadFolder(dir.getAbsolutePath());
        // setDownloadFolder changes the stored value, and saveSettings is called to write it out
        // before the result goes back.
        SettingsStore.getInstance(this).saveSettings(this);
        setResult(RESULT_OK);
        finish();
    }
}
