/*
 * Lists the files now in the private folder by name and rebuilds the list on every resume, so
 * files locked elsewhere appear on return. Each row has a matching Record holding the file's
 * directory and name. A tap hands that record to RecordOpener without marking it viewed. The one
 * menu item starts TwitterVideoActivity to pick more videos to lock.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.supprot.design.widgit.vo.Record;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;

import com.twitter.sdk.android.core.identity.TwitterVideoActivity;

import java.io.File;
import java.util.ArrayList;

import hd.video.player.videoplayer.R;

/**
 * The private folder once the PIN is entered: the locked files; its menu picks more videos to lock.
 */
public class PrivateFragment extends Fragment {
    /**
     * Kept in the same order as the adapter's names, so a row position indexes both.
     */
    private final ArrayList<Record> records = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this, onCreateOptionsMenu is not called for this fragment.
        setHasOptionsMenu(true);
        ListView listView = new ListView(getActivity());
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RecordOpener.getInstance().open(getActivity(), records.get(position), false);
            }
        });
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both lists are cleared together so positions stay aligned.
        records.clear();
        adapter.clear();
        // listFiles gives null when the folder doesn't exist yet or can't be read; the loop
        // condition treats that as empty.
        File[] files = PrivateFolderHelper.getPrivateDir(getActivity()).listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            Record record = new Record();
            record.setFileDir(files[i].getParent());
            record.setFileName(files[i].getName());
            records.add(record);
            adapter.add(files[i].getName());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The only item added, so onOptionsItemSelected does not check which one was picked.
        MenuItemCompat.setShowAsAction(menu.add(0, 1, 0, R.string.lock).setIcon(DrawableResources.ic_locked_folder), MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        startActivity(new Intent(getActivity(), TwitterVideoActivity.class));
        return true;
    }
}
