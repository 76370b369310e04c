/*
 * Lists download records in a ListView fed by InProgressListAdapter and kept current through
 * EventBus. Engine progress reports add the record they carry to the top and update its row, and
 * removal events take rows away for good. The fragment registers in onCreateView and unregisters
 * in onDestroyView, so events arrive only while the view exists. Selection mode shows a delete
 * action, and any menu choice ends selection mode.
 */
package unnamed;

import android.os.Bundle;
import android.supprot.design.widgit.vo.Record;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

import hd.video.player.videoplayer.R;

/**
 * The downloads in progress (records whose file is not complete yet, and those the engine reports on), with their
 * progress as the engine reports it.
 * A long press selects (mode 1); the selection can be deleted.
 */
public class DownloadFragment extends Fragment {
    /**
     * 0 lists normally and 1 selects; onCreateOptionsMenu adds the delete item only at 1.
     */
    public int mode = 0;
    private final ArrayList<Record> records = new ArrayList<>();
    // deleted here: the engine's last words on them bring no row back
    private final ArrayList<Record> removed = new ArrayList<>();
    private InProgressListAdapter adapter;
    private ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        // The starting rows are the stored records whose file does not exist yet.
        for (Record record : RecordDao.getInstance().getAllRecords(getActivity())) {
            if (!record.getFile(getActivity()).exists()) {
                records.add(record);
            }
        }
        listView = new ListView(getActivity());
        adapter = new InProgressListAdapter(this, records);
        listView.setAdapter(adapter);
        EventBus.getDefault().register(this);
        return listView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DownloadInfo info) {
        Record record = (Record) info.task.getTag();
        // A report adds a row only when its status is not -3, its task carries a Record tag, and
        // the record is neither listed nor deleted here; new rows go first.
        if (info.status != -3 && record != null && !records.contains(record) && !removed.contains(record)) {
            records.add(0, record);
            adapter.notifyDataSetChanged();
        }
        // Progress is passed on for every report, including reports that added no row.
        adapter.updateProgress(info, listView);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RecordRemovedEvent event) {
        // The record is remembered even when it is not listed, so a later report cannot add it.
        removed.add(event.record);
        if (records.remove(event.record)) {
            adapter.notifyDataSetChanged();
        }
    }

    public void enterSelectionMode() {
        mode = 1;
        notifySelectionChanged(true);
    }

    public void notifySelectionChanged(boolean selecting) {
        adapter.notifyDataSetChanged();
        getActivity().supportInvalidateOptionsMenu();
    }

    public void pauseTask() {
        DownloadManager.getInstance().pauseAll();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (mode == 1) {
            // Item id 2 is the one onOptionsItemSelected treats as delete.
            MenuItemCompat.setShowAsAction(menu.add(0, 2, 0, 2131820728).setIcon(2131230999), MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 2) {
            // each deletion takes its row away (RecordRemovedEvent)
            for (Record record : new ArrayList<>(records)) {
                if (record.isSelect()) {
                    RecordActions.deleteRecord(getActivity(), record);
                }
            }
        }
        // Any item, not only delete, returns to mode 0 and refreshes the list and the menu.
        mode = 0;
        notifySelectionChanged(false);
        return true;
    }
}
