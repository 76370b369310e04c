/*
 * A dialog fragment that lists the host activity's tabs from its tab model. Taps, long presses,
 * close crosses and the new-tab button are passed to BaseHomeActivity, and a tap or a new tab also
 * dismisses the dialog. show(FragmentManager) only stores the manager, and showTabs later displays
 * the dialog, so show must be called first. Each TabListController callback redraws the whole list
 * whatever position it is given.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import hd.video.player.videoplayer.R;
import hd.video.player.videoplayer.activity.BaseHomeActivity;
import hd.video.player.videoplayer.view.BrowserView;

/** The open tabs of a browser window as a list over the page: tap to switch, long press or cross to close, plus a new tab. */
public class TabsFragment extends DialogFragment implements TabListController {
    private static final String TAG = StringDecoder.decode("");
    /**
     * Set by show and read by showTabs. It stays null until show is called.
     */
    private FragmentManager manager;
    /**
     * Created with the fragment, so refresh can be called even before the view exists.
     */
    private final TabAdapter adapter = new TabAdapter();

    public static TabsFragment newInstance(boolean incognito, boolean showTabCount) {
        TabsFragment fragment = new TabsFragment();
        Bundle args = new Bundle();
        args.putBoolean("incognito", incognito);
        args.putBoolean("showTabCount", showTabCount);
        fragment.setArguments(args);
        return fragment;
    }

    public void show(FragmentManager manager) {
        this.manager = manager;
    }

    public void showTabs() {
        // isAdded stops a second show while the fragment is already added, because adding it twice
        // makes the fragment manager throw.
        if (!isAdded()) {
            show(manager, TAG);
        }
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void addTab() {
        refresh();
    }

    @Override
    public void removeTab(int position) {
        refresh();
    }

    @Override
    public void changeTab(int position) {
        refresh();
    }

    @Override
    public void onTabsReady() {
        refresh();
    }

    private BaseHomeActivity host() {
        // The cast fails in any other activity. getActivity gives null once the fragment is
        // detached.
        return (BaseHomeActivity) getActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.home_tabs, container, false);
        ListView list = root.findViewById(R.id.tab_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                host().tabClicked(position);
                // Dismissing this way still closes the dialog after the activity has saved its
                // state.
                dismissAllowingStateLoss();
            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                host().tabLongClicked(position);
                // Returning true consumes the long press, so no item click follows it.
                return true;
            }
        });
        root.findViewById(R.id.tab_new).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                host().newTabButtonClicked();
                dismissAllowingStateLoss();
            }
        });
        return root;
    }

    private class TabAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // While detached the list has zero rows, so a refresh then draws nothing instead of
            // failing on a null host.
            return host() == null ? 0 : host().getTabModel().size();
        }

        @Override
        public BrowserView getItem(int position) {
            return host().getTabModel().getTabAtPosition(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View row, ViewGroup parent) {
            if (row == null) {
                row = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_tab_item, parent, false);
            }
            final BrowserView tab = getItem(position);
            TextView title = row.findViewById(R.id.tab_title);
            title.setText(tab.getTitle());
            // Only the tab the model reports as current is selected, compared by identity.
            title.setSelected(tab == host().getTabModel().getCurrentTab());
            // A new listener is set on each bind, so a recycled row's cross closes the tab it now
            // shows.
            row.findViewById(R.id.tab_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    host().tabCloseClicked(tab);
                }
            });
            return row;
        }
    }
}
