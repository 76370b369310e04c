/*
 * Shows a paged list of records, loaded eight at a time from RecordDao, with a select mode in
 * which the user can select all, delete, or move chosen records to a private folder. It also shows
 * a bottom bar with the total size of large videos found by LargeVideoUtils, and it opens the
 * clean and favorite screens. The records list is handed to RecordListAdapter, and every change to
 * it is followed by notifyDataSetChanged. EventBus events arrive on the main thread and add,
 * remove or mark records, and also refresh the ad and the size text. Deletes and moves run on
 * worker threads, which post message 1 or 2 to messageHandler so the progress dialog is dismissed
 * and the current page is merged in again on the main thread. EventBus registration is tied to
 * onCreateView and onDestroyView, and pageIndex advances when the list stops at its bottom.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.supprot.design.widgit.activity.CommonAdActivity;
import android.supprot.design.widgit.vo.Record;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;

import com.twitter.sdk.android.core.identity.TwitterPsdActivity;

import hd.video.player.videoplayer.activity.FavoriteActivity;
import hd.video.player.videoplayer.five.activity.GuideActivity;
import hd.video.player.videoplayer.five.activity.HandleDownloadActivity;
import hd.video.player.videoplayer.five.activity.InterestingAdActivity;
import hd.video.player.videoplayer.five.clean.CleanLargeVideoActivity;
import hd.video.player.videoplayer.five.clean.LargeVideoUtils;
import hd.video.player.videoplayer.five.clean.VideoFile;

import hd.video.player.videoplayer.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also serves as the click listener for the bottom bar's share, favorite and clean buttons.
 */
public class RecordListFragment extends Fragment implements View.OnClickListener {
    /**
     * Backing list given to the adapter; it is filled from RecordDao pages and changed by the
     * event handlers, appendRecords, removeVideoFiles and removeRecord.
     */
    private ArrayList<Record> records = new ArrayList<>();
    /**
     * Filled by menu item 6 with selected records of file type 2 whose file exists; read by the
     * move thread and again in onActivityResult after the PIN screen returns.
     */
    private ArrayList<Record> selectedRecords = new ArrayList<>();
    /**
     * Large videos found by the last scheduleSizeUpdate run; it is replaced by the timer task and
     * passed to CleanLargeVideoActivity when clean is tapped.
     */
    private ArrayList<VideoFile> videoFiles = new ArrayList<>();
    private RecordListAdapter adapter;
    /**
     * 0 is the normal list and 1 is select mode; the adapter listener's isSelecting reports mode
     * == 1, and onCreateOptionsMenu builds a different menu for each value.
     */
    public int mode = 0;
    /**
     * Set by onScroll and read by onScrollStateChanged to decide whether to load the next page.
     */
    private boolean atBottom = false;
    /**
     * Page number passed to RecordDao.getPage with a page size of 8; it grows by one each time
     * scrolling stops at the bottom and returns to 0 in onDestroy.
     */
    private int pageIndex;
    private LinearLayout adContainer;
    private LinearLayout headerLayout;
    private TextView headerText;
    private LinearLayout guideLayout;
    private View bottomBar;
    private View shareButton;
    private View favoriteButton;
    private View cleanButton;
    private View cleanBadge;
    private TextView totalSizeText;
    private RecordListAdapter.Listener adapterListener;
    /**
     * Count of successful PrivateFolderHelper.moveRecord calls in the current move; it is reset by
     * menu item 6 and shown in the message for what == 2.
     */
    private int movedCount = 0;
    /**
     * Receives what == 1 after the delete thread ends and what == 2 after a move thread ends; both
     * cases dismiss the progress dialog and merge the current page again.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ProgressDialogHelper.dismissQuietly(RecordListFragment.this.getContext());
                    if (RecordListFragment.this.adapter != null) {
                        // appendRecords re-queries the page at pageIndex and adds only records
                        // whose ids are not already listed.
                        RecordListFragment.this.appendRecords();
                        return;
                    }
                    return;
                case 2:
                    ProgressDialogHelper.dismissQuietly(RecordListFragment.this.getContext());
                    if (RecordListFragment.this.adapter != null) {
                        RecordListFragment.this.appendRecords();
                    }
                    // The summary needs the activity's strings, so nothing is shown once the
                    // fragment is detached.
                    if (RecordListFragment.this.getActivity() == null) {
                        return;
                    }
                    // The first string is formatted with movedCount and joined by a space to the
                    // second string.
                    String message = RecordListFragment.this.getActivity().getString(2131820947, Integer.valueOf(RecordListFragment.this.movedCount)) + " " + RecordListFragment.this.getActivity().getString(2131820948);
                    TextNormalizer.showMessage(RecordListFragment.this.getActivity(), message);
                    return;
                default:
                    return;
            }
        }
    };

    /**
     * Stores the page index in the arguments bundle under a key from StringDecoder.
     */
    public static RecordListFragment newInstance(int pageIndex) {
        RecordListFragment fragment = new RecordListFragment();
        Bundle args = new Bundle();
        args.putInt(StringDecoder.decode(""), pageIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu and onOptionsItemSelected would not be invoked for
        // this fragment.
        setHasOptionsMenu(true);

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(2131558518, null);

        // Only the page at the current pageIndex is loaded here; earlier pages are not reloaded,
        // and this assignment replaces the list the field held before.
        records = RecordDao.getInstance().getPage(getActivity(), 8, pageIndex);//加载前8个
        // A freshly built view always starts outside select mode.
        mode = 0;

        headerText = rootView.findViewById(R.id.header_text);
        headerLayout = rootView.findViewById(R.id.header);
        adContainer = rootView.findViewById(R.id.ad_container);
        final ListView listview = rootView.findViewById(R.id.listview);
        listview.setEmptyView(rootView.findViewById(R.id.empty_view));
        // On screens 800 or fewer units wide, the blank bottom spacer is removed.
        if (ConditionChecker.getScreenWidth(getActivity()) <= 800) {
            rootView.findViewById(R.id.blank_bottom).setVisibility(View.GONE);
        }

        // Bridges the adapter to the fragment: selection state comes from mode, a long press
        // enters select mode, setSelecting refreshes the toolbar count, and launched intents use
        // request code 1008 so onActivityResult can act on the returned record id.
        adapterListener = new RecordListAdapter.Listener() {
            @Override
            public boolean isSelecting() {
                return RecordListFragment.this.mode == 1;
            }

            @Override
            public void onLongPress() {
                RecordListFragment.this.enterSelectMode();
            }

            @Override
            public void setSelecting(boolean selecting) {
                RecordListFragment.this.updateToolbar(selecting);
            }

            @Override
            public void launchIntent(Intent intent) {
                RecordListFragment.this.startActivityForResult(intent, 1008);
            }
        };
        adapter = new RecordListAdapter(getActivity(), records, adapterListener);

        listview.setAdapter(adapter);

        guideLayout = rootView.findViewById(R.id.guide);
        // Tapping the guide turns the animations setting off and saves it, reports, opens
        // GuideActivity and posts GuideShownEvent to other subscribers.
        guideLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingsStore.getInstance(RecordListFragment.this.getActivity()).setAnimationsOn(false);
                SettingsStore.getInstance(RecordListFragment.this.getActivity()).saveSettings(RecordListFragment.this.getActivity());
                ReportUtils.sendReport(RecordListFragment.this.getActivity(), StringDecoder.decode(""), StringDecoder.decode(""));
                RecordListFragment.this.getActivity().startActivity(new Intent(RecordListFragment.this.getActivity(), GuideActivity.class));
                EventBus.getDefault().post(new GuideShownEvent());
            }
        });

        bottomBar = rootView.findViewById(R.id.bottom_bar);
        shareButton = rootView.findViewById(R.id.share);
        shareButton.setOnClickListener(this);
        favoriteButton = rootView.findViewById(R.id.favorite);
        favoriteButton.setOnClickListener(this);
        cleanButton = rootView.findViewById(R.id.clean);
        cleanButton.setOnClickListener(this);
        cleanBadge = rootView.findViewById(R.id.clean_badge);
        totalSizeText = rootView.findViewById(R.id.total_size);
        // The badge stays visible until the first tap on clean marks the settings as verified.
        cleanBadge.setVisibility(SettingsStore.getInstance(getActivity()).isVerified() ? View.GONE : View.VISIBLE);

        EventBus.getDefault().register(this);
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // True once the last visible row is the last item; for example, first 4 + visible
                // 4 == total 8.
                RecordListFragment.this.atBottom = firstVisibleItem + visibleItemCount == totalItemCount;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A scroll state of 0 is SCROLL_STATE_IDLE, so the next page is loaded only when a
                // scroll ends at the bottom. An empty page adds nothing, but pageIndex still stays
                // advanced.
                if (RecordListFragment.this.atBottom && scrollState == 0) {
                    RecordListFragment.this.pageIndex++;
                    RecordListFragment.this.appendRecords();
                }
            }
        });
        // Runs the first large-video scan with no delay so the size text is filled soon after the
        // view appears.
        scheduleSizeUpdate(false);
        return rootView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RecordViewedEvent event) {
        if (this.records != null && this.adapter != null) {

            Iterator it = this.records.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Record record = (Record) it.next();
                if (record.getId() == event.recordId) {
                    record.setHaveView(true);
                    this.adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RecordRemovedEvent event) {
        // An id of 0 is ignored. Once the matching record is removed, the method returns at once,
        // so the iterator is never advanced after the list has changed.
        if (getActivity() != null && event.recordId != 0 && this.records != null && this.adapter != null) {

            Iterator it = this.records.iterator();
            while (true) {
                if (it.hasNext()) {
                    Record record = (Record) it.next();
                    if (record.getId() == event.recordId) {
                        this.records.remove(record);
                        this.adapter.notifyDataSetChanged();
                        // 52428800 bytes is 50 × 1024 × 1024, the same limit removeRecord uses;
                        // only a video at or above it triggers a new size scan, delayed by one
                        // second.
                        if (record.isVideo() && record.getSize() >= 52428800) {

                            scheduleSizeUpdate(true);
                        }
                        return;
                    }
                } else {
                    return;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DownloadInfo event) {
        // Acts only on DownloadInfo with status -3, taking the Record stored as the task's tag.
        if (getActivity() != null && this.records != null && this.adapter != null && event.status == -3) {

            if (event.task.getTag() != null) {
                Record record = (Record) event.task.getTag();
                if (record == null) {
                    return;
                }
                // contains uses Record.equals, so a record already shown is not inserted a second
                // time.
                if (!this.records.contains(record)) {
                    // New records go to the top of the list, ahead of the paged ones.
                    this.records.add(0, record);
                    this.adapter.notifyDataSetChanged();
                    if (record.isVideo() && record.getSize() >= 52428800) {

                        scheduleSizeUpdate(true);
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RecordAddedEvent event) {
        // Unlike the DownloadInfo handler, adding a record here never triggers a size scan.
        if (getActivity() != null && this.records != null && this.adapter != null && event != null) {

            Record record = event.record;
            if (record == null) {
                return;
            }
            if (!this.records.contains(record)) {
                this.records.add(0, record);
                this.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // The next instance built starts again from the first page.
        this.pageIndex = 0;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // registered when the view is made (onCreateView)
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {

        // getResources and getActivity are not usable on a detached fragment, so the menu is left
        // alone until it is added.
        if (!isAdded()) {
            return;
        }
        menu.clear();
        // In normal mode the menu has item 4 (portrait only, with the ad menu enabled and a
        // refresh interval of 0) and item 1 to enter select mode. In select mode it has item 3 to
        // toggle select-all, item 6 to move (when favorites are enabled) and item 2 to delete.
        // These ids match the cases in onOptionsItemSelected.
        if (mode == 0) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && ActivityStateUtils.isAdMenuEnabled(getActivity()) && SettingsStore.getInstance(getActivity()).getRefreshInterval() == 0) {
                MenuItem item = menu.add(0, 4, 0, "");
                item.setIcon(2131231028);
                MenuItemCompat.setShowAsAction(item, MenuItem.SHOW_AS_ACTION_ALWAYS);
            }
            MenuItem item = menu.add(0, 1, 0, "");
            item.setIcon(2131230967);
            MenuItemCompat.setShowAsAction(item, MenuItem.SHOW_AS_ACTION_ALWAYS);
        } else {
            MenuItem item2 = menu.add(0, 3, 0, getString(2131821175).toLowerCase());
            item2.setIcon(2131231097);
            MenuItemCompat.setShowAsAction(item2, MenuItem.SHOW_AS_ACTION_ALWAYS);
            if (PrefsUtil.isFavoriteEnabled(getActivity())) {
                MenuItem item3 = menu.add(0, 6, 0, getString(2131821103).toLowerCase());
                item3.setIcon(2131231047);
                // The icon drawable is tinted in place with a color resource.
                DrawableCompat.setTint(item3.getIcon(), ContextCompat.getColor(getContext(), 2131099810));
                MenuItemCompat.setShowAsAction(item3, MenuItem.SHOW_AS_ACTION_ALWAYS);
            }
            MenuItem item4 = menu.add(0, 2, 0, getString(2131820728).toLowerCase());
            item4.setIcon(2131230999);
            DrawableCompat.setTint(item4.getIcon(), ContextCompat.getColor(getContext(), 2131099810));
            MenuItemCompat.setShowAsAction(item4, MenuItem.SHOW_AS_ACTION_ALWAYS);
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case 1:
                enterSelectMode();
                ReportUtils.sendReport(getActivity(), StringDecoder.decode(""), StringDecoder.decode(""));
                break;
            case 2:
                ReportUtils.sendReport(getActivity(), StringDecoder.decode(""), StringDecoder.decode(""));
                // Select mode is left first, but the records keep their selection flags so the
                // loop below can still collect them.
                mode = 0;
                updateHeader(false);
                updateToolbar(false);
                adapter.notifyDataSetChanged();
                getActivity().supportInvalidateOptionsMenu();
                final ArrayList<Record> selectedRecords = new ArrayList();
                for (Record record : records) {
                    // Records of file type 1000 are never deleted, counted or moved in any of the
                    // menu actions.
                    if (record.isSelect() && record.getFileType() != 1000) {
                        selectedRecords.add(record);
                    }
                }

                // With nothing eligible selected, the action only leaves select mode.
                if (selectedRecords.size() != 0) {
                    ProgressDialogHelper.show(getContext(), getString(2131820728).toLowerCase() + StringDecoder.decode(""), false);
                    // Deletion runs off the main thread. The finally block sends message 1 whether
                    // the loop ends normally, returns or throws, because a return inside the try
                    // still runs finally.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Iterator it = selectedRecords.iterator();
                                while (true) {
                                    if (it.hasNext()) {
                                        Record record = (Record) it.next();
                                        if (record.getFileType() != 1000) {
                                            RecordActions.deleteRecord(RecordListFragment.this.getContext(), record);
                                        }
                                    } else {
                                        return;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                if (RecordListFragment.this.messageHandler != null) {
                                    RecordListFragment.this.messageHandler.sendEmptyMessage(1);
                                }
                            }
                        }
                    }, StringDecoder.decode("")).start();
                    break;
                }
                break;
            case 3:
                ReportUtils.sendReport(getActivity(), StringDecoder.decode(""), StringDecoder.decode(""));
                // Toggles select-all over eligible records. For example, with 5 eligible and 5
                // selected, all are cleared; with 3 of 5 selected, all 5 are selected. With 0
                // eligible, 0 == 0 takes the clearing path and nothing changes.
                int count = 0;
                int selectedCount = 0;
                for (Record record : records) {
                    if (record.getFileType() != 1000) {
                        count++;
                        if (record.isSelect()) {
                            selectedCount++;
                        }
                    }
                }
                if (count == selectedCount) {
                    for (Record record2 : records) {
                        if (record2.getFileType() != 1000) {
                            record2.setSelect(false);
                        }
                    }
                } else {
                    for (Record record2 : records) {
                        if (record2.getFileType() != 1000) {
                            record2.setSelect(true);
                        }
                    }
                }
                // Refreshes the title so it shows the new selected count.
                this.updateToolbar(true);
                adapter.notifyDataSetChanged();
                break;
            case 4:
                startActivity(new Intent(getContext(), InterestingAdActivity.class));
                break;
            case 6:
                ReportUtils.sendReport(getActivity(), StringDecoder.decode(""), StringDecoder.decode(""));
                if (this.selectedRecords == null) {
                    this.selectedRecords = new ArrayList<>();
                }
                // Each move starts from an empty list and a count of 0, so the summary reports
                // only this move.
                this.movedCount = 0;
                this.selectedRecords.clear();
                for (Record record3 : this.records) {
                    // Only selected records of file type 2 whose file still exists on disk are
                    // offered for the move.
                    if (record3.isSelect() && record3.getFileType() == 2) {
                        if (new File(record3.getFilePath(getActivity())).exists()) {
                            this.selectedRecords.add(record3);
                        }
                    }
                }
                if (this.selectedRecords.size() > 0) {
                    // The dialog title uses one string resource when more than one record is moved
                    // and another for a single record, each formatted with the count.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle(getString(this.selectedRecords.size() > 1 ? 2131820950 : 2131820949, new Object[]{Integer.valueOf(this.selectedRecords.size())})).setMessage(new StringBuilder(getString(2131820945)).append(" ").append(getString(2131820946)).toString()).setPositiveButton(2131820942, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            RecordListFragment.this.mode = 0;
                            RecordListFragment.this.updateHeader(false);
                            RecordListFragment.this.updateToolbar(false);
                            RecordListFragment.this.adapter.notifyDataSetChanged();
                            RecordListFragment.this.getActivity().supportInvalidateOptionsMenu();
                            // With no PIN saved, TwitterPsdActivity is opened for result 1008. A
                            // result whose id extra is -1, with selectedRecords not empty, then
                            // starts the same move in onActivityResult.
                            if (TextUtils.isEmpty(SettingsStore.getInstance(RecordListFragment.this.getActivity()).getPin())) {
                                Intent favoriteIntent = new Intent(RecordListFragment.this.getActivity(), TwitterPsdActivity.class);
                                favoriteIntent.putExtra(StringDecoder.decode(""), true);
                                favoriteIntent.putExtra(StringDecoder.decode(""), -1L);
                                RecordListFragment.this.startActivityForResult(favoriteIntent, 1008);
                                return;
                            }
                            ProgressDialogHelper.show(RecordListFragment.this.getContext(), RecordListFragment.this.getString(2131820942).toLowerCase() + StringDecoder.decode(""), false);
                            // Moves on a worker thread; the finally block sends message 2, which
                            // shows movedCount, even if a move throws.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Iterator it = RecordListFragment.this.selectedRecords.iterator();
                                        while (it.hasNext()) {
                                            if (PrivateFolderHelper.moveRecord(RecordListFragment.this.getActivity(), (Record) it.next(), false)) {
                                                RecordListFragment.this.movedCount++;
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    } finally {
                                        if (RecordListFragment.this.messageHandler != null) {
                                            RecordListFragment.this.messageHandler.sendEmptyMessage(2);
                                        }
                                    }
                                }
                            }, StringDecoder.decode("")).start();
                        }
                    }).setNegativeButton(2131820582, null);
                    // DialogHelper2 shows the built dialog; the negative button passes a null
                    // listener.
                    DialogHelper2.show(getActivity(), builder);
                    break;
                }

                // Nothing eligible to move, so the action only leaves select mode.
                this.mode = 0;
                updateHeader(false);
                updateToolbar(false);
                adapter.notifyDataSetChanged();
                break;
            case android.R.id.home:
                // The up arrow shown in select mode exits it and clears every selection.
                this.exitSelectMode();
                ReportUtils.sendReport(getActivity(), StringDecoder.decode(""), StringDecoder.decode(""));
                break;
        }

        // Every item, including unknown ids, is reported as handled.
        return true;
    }

    /**
     * Enters select mode: shows the header, puts the count in the toolbar, redraws the rows and
     * rebuilds the menu for mode 1.
     */
    public void enterSelectMode() {
        mode = 1;
        updateHeader(true);
        updateToolbar(true);
        adapter.notifyDataSetChanged();
        getActivity().supportInvalidateOptionsMenu();
    }

    /**
     * Unlike the delete and move paths, this clears the selection flag on every record, including
     * type 1000.
     */
    public void exitSelectMode() {
        this.mode = 0;
        for (Record record : this.records) {
            record.setSelect(false);
        }
        this.updateHeader(false);
        this.updateToolbar(false);
        this.adapter.notifyDataSetChanged();
        getActivity().supportInvalidateOptionsMenu();
    }


    /**
     * Asks the three banner managers in a fixed order and uses the first one that reports
     * isShowing. Tablets show the container whenever a banner loaded, while other devices show it
     * only in portrait (orientation 1 is ORIENTATION_PORTRAIT) and when a banner loaded.
     */
    public void refreshAd() {

        boolean isAdLoaded = false;
        if (getActivity() != null && this.adContainer != null) {
            if (FanBannerManager.getInstance().isShowing()) {

                isAdLoaded = FanBannerManager.getInstance().showBanner(CommonAdActivity.getOrStart(getActivity()), this.adContainer);
            } else if (BannerAdManager.getInstance().isShowing()) {
                isAdLoaded = BannerAdManager.getInstance().showBanner(CommonAdActivity.getOrStart(getActivity()), this.adContainer);
            } else if (AdMobBannerManager.getInstance().isShowing()) {
                isAdLoaded = AdMobBannerManager.getInstance().showBanner(CommonAdActivity.getOrStart(getActivity()), this.adContainer);
            }
            if (ArrayShuffler.isTablet(getActivity())) {
                this.adContainer.setVisibility(!isAdLoaded ? View.GONE : View.VISIBLE);
                return;
            }
            int i;
            if (getResources().getConfiguration().orientation == 1) {
                i = 1;
            } else {
                i = 0;
            }
            adContainer.setVisibility(!isAdLoaded || i == 0 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner is re-placed each time the fragment resumes.
        refreshAd();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1008 covers both the PIN screen started by the move action and intents launched
        // by the adapter.
        if (requestCode == 1008 && resultCode == Activity.RESULT_OK && data != null) {
            long recordId = data.getLongExtra(StringDecoder.decode(""), 0);
            // An id of -1 with a pending selection means the PIN screen returned, so the stored
            // selection is moved and message 2 reports the count.
            if (recordId == -1 && this.selectedRecords != null && this.selectedRecords.size() > 0) {
                ProgressDialogHelper.show(getContext(), new StringBuilder(getString(2131820942).toLowerCase()).append(StringDecoder.decode("")).toString(), false);
                new Thread(StringDecoder.decode("")) {
                    @Override
                    public void run() {
                        try {
                            for (Record record : selectedRecords) {
                                if (PrivateFolderHelper.moveRecord(getActivity(), record, false)) {
                                    movedCount++;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (messageHandler != null) {
                                messageHandler.sendEmptyMessage(2);
                            }
                        }
                    }
                }.start();
            } else if (getActivity() != null) {
                // Any other id is matched against the listed records, and only the first record
                // with that id is moved.
                for (Record record : records) {
                    if (record.getId() == recordId) {
                        ProgressDialogHelper.show(getActivity(), new StringBuilder(getActivity().getString(2131820942).toLowerCase()).append(StringDecoder.decode("")).toString(), false);
                        // (the screen that started the copy: the fragment may have left it by the end)
                        final Activity screen = getActivity();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // This single move passes true as the last argument; its
                                    // result is not counted, and the dialog is dismissed on the
                                    // captured activity's UI thread whether or not the move
                                    // succeeds.
                                    PrivateFolderHelper.moveRecord(screen, record, true);
                                } finally {
                                    screen.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ProgressDialogHelper.dismissQuietly(screen);
                                        }
                                    });
                                }
                            }
                        }, StringDecoder.decode("")).start();
                        break;
                    }
                }
            }
        } else if (requestCode == 1010 && resultCode == Activity.RESULT_OK && data != null) {
            // Request 1010 comes from CleanLargeVideoActivity. The returned cleaned size is shown
            // at once, and the new scan one second later replaces it with a fresh total.
            long cleanedSize = data.getLongExtra(StringDecoder.decode(""), 0);
            updateTotalSize(cleanedSize);
            scheduleSizeUpdate(true);
            ArrayList<VideoFile> files = data.getParcelableArrayListExtra(StringDecoder.decode(""));
            // Records whose file path matches a cleaned video are dropped from the list.
            this.removeVideoFiles(getActivity(), files);
        } else if (requestCode == 1009 && resultCode == Activity.RESULT_OK && data != null) {
            // Request 1009 comes from FavoriteActivity, which returns ids as strings; each is
            // compared with "" + record.getId().
            List<String> removedIds = data.getStringArrayListExtra(StringDecoder.decode(""));
            if (removedIds != null && removedIds.size() > 0) {
                for (Record record : records) {
                    if (removedIds.contains("" + record.getId())) {
                        record.setFavorite(false);
                    }
                }
            }
            // Rows are redrawn even when no id came back.
            adapter.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IntBox event) {
        // Only a value of 1 causes the banner to be refreshed.
        if (event.value == 1) {
            refreshAd();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SizeEvent event) {
        // Size totals computed elsewhere are shown directly in the bottom bar.
        updateTotalSize(event.size);
    }

    /**
     * Synchronized so two calls, one from scrolling and one from the handler, merge one at a time.
     * For each listed record, at most one new record with the same id is dropped. For example,
     * listed ids {1,2,3} and a page of {3,4} append only 4. The break after each removal keeps the
     * inner iterator from being used on a changed list.
     */
    private synchronized void appendRecords() {
        ArrayList<Record> newRecords = RecordDao.getInstance().getPage(getActivity(), 8, pageIndex);
        Iterator it = records.iterator();
        while (it.hasNext()) {

            Record firstRecord = (Record) it.next();
            Iterator it2 = newRecords.iterator();
            while (it2.hasNext()) {

                Record record = (Record) it2.next();
                if (firstRecord.getId() == record.getId()) {
                    newRecords.remove(record);
                    break;
                }
            }
        }
        if (newRecords.size() != 0) {
            records.addAll(newRecords);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Hiding always works, but showing makes the header visible only when the provider returns
     * non-empty text; otherwise the visibility is left as it was.
     */
    private void updateHeader(boolean show) {
        if(!show){
            headerLayout.setVisibility(View.GONE);
            return;
        }
                String headerStr = HeaderTextProvider.getHeaderText(getContext());
                if (!TextUtils.isEmpty(headerStr) && show) {
                    headerLayout.setVisibility(View.VISIBLE);
                    headerText.setText(headerStr);

        }
    }

    /**
     * Works only when hosted in HandleDownloadActivity with a toolbar. In select mode the title is
     * formatted with the count of selected eligible records (for example, 3 selected gives "3"),
     * the up arrow is shown, and the bottom bar and ad container are hidden. The normal state
     * restores them.
     */
    public void updateToolbar(boolean selecting) {
        Toolbar toolbar = null;
        HandleDownloadActivity activity = getActivity() != null && (getActivity() instanceof HandleDownloadActivity) ? (HandleDownloadActivity) getActivity() : null;
        if (activity != null) {
            toolbar = activity.toolbar;
        }
        if (toolbar == null) {
            return;
        }
        if (selecting) {
            int count = 0;
            for (Record record : records) {
                if (record.isSelect() && record.getFileType() != 1000) {
                    count++;
                }
            }

            toolbar.setTitle(getString(2131821178, new StringBuilder().append(count).append("").toString()));
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationIcon(2131230957);
            bottomBar.setVisibility(View.GONE);
            adContainer.setVisibility(View.GONE);
        } else {
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            toolbar.setTitle(getString(2131820831));
            bottomBar.setVisibility(View.VISIBLE);
            // The ad container is shown whatever refreshAd last decided.
            adContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.favorite:
                Intent favoriteIntent = new Intent(getContext(), FavoriteActivity.class);
                startActivityForResult(favoriteIntent, 1009);
                return;
            case R.id.share:
                // Share does nothing while in select mode.
                if (mode == 0) {
                    ReportUtils.sendReport(getActivity(), StringDecoder.decode(""), StringDecoder.decode(""));
                    startActivity(new Intent(getContext(), TwitterPsdActivity.class));
                    return;
                }
                return;
            case R.id.clean:
                // The first tap on clean saves the verified flag, so the badge stays hidden from
                // then on, including on later views.
                if (!SettingsStore.getInstance(getActivity()).isVerified()) {
                    SettingsStore.getInstance(getActivity()).setVerified(true);
                    SettingsStore.getInstance(getActivity()).saveSettings(getActivity());
                    cleanBadge.setVisibility(View.GONE);
                }
                Intent intent = new Intent(getActivity(), CleanLargeVideoActivity.class);
                // Passes the videos from the most recent scan; if that scan has not finished yet,
                // the list may still be empty.
                intent.putExtra(StringDecoder.decode(""), videoFiles);
                startActivityForResult(intent, 1010);
                return;
            default:
                return;
        }
    }

    /**
     * A positive size is formatted by Formatter.formatFileSize, while 0 or less shows a fixed
     * string resource.
     */
    private void updateTotalSize(long size) {
        if (size > 0) {
            this.totalSizeText.setText(Formatter.formatFileSize(getActivity(), size));
        } else {
            this.totalSizeText.setText(2131820907);
        }
    }

    /**
     * Uses a one-shot Timer whose task cancels the timer as soon as it runs. The delay is 1000 ms
     * after a change and 0 ms otherwise.
     */
    private void scheduleSizeUpdate(boolean afterCleaning) {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // one run: the timer's thread ends with it
                timer.cancel();
                ArrayList<VideoFile> fileList;
                // The query needs a Context, so the scan is skipped if the fragment is already
                // detached.
                if (RecordListFragment.this.getActivity() == null) {
                    return;
                }
                fileList = LargeVideoUtils.queryVideos(RecordListFragment.this.getActivity());
                // A null query result is treated as no videos, which gives a total of 0 and the
                // fixed string.
                if (fileList == null) {
                    fileList = new ArrayList();
                }
                LargeVideoUtils.sortVideos(fileList);
                videoFiles = LargeVideoUtils.filterLargeVideos(fileList);
                long totalSize = 0;
                // Sums the sizes of the filtered videos; for example, files of 60, 70 and 80 MB
                // give 210 MB.
                for (int i = 0; i < videoFiles.size(); i++) {
                    totalSize += ((VideoFile) videoFiles.get(i)).size;
                }
                // Checked again because the fragment may have detached during the scan; the text
                // is then set on the UI thread.
                if (RecordListFragment.this.getActivity() != null) {
                    final long finalTotalSize = totalSize;
                    RecordListFragment.this.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            RecordListFragment.this.updateTotalSize(finalTotalSize);
                        }
                    });
                }
            }
        }, afterCleaning ? 1000 : 0);
    }

    /**
     * For each file, only the first record with an equal path is removed, and the break keeps
     * index j valid after the removal. A null list throws inside the try and is only printed.
     */
    public void removeVideoFiles(Context context, List<VideoFile> toRemove) {
        try {
            for (int i = 0; i < toRemove.size(); i++) {
                for (int j = 0; j < records.size(); j++) {
                    if (records.get(j).getFilePath(context).equals(toRemove.get(i).path)) {
                        records.remove(j);
                        break;
                    }
                }
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Public counterpart of the RecordRemovedEvent handler: it removes the first record with the
     * same id and, for a video of at least 50 MiB, rescans the sizes after one second.
     */
    public void removeRecord(Record record) {
        if (getActivity() != null && record != null && records != null && adapter != null) {
            for (int i = 0; i < records.size(); i++) {
                Record current = records.get(i);
                if (current.getId() == record.getId()) {
                    records.remove(i);
                    adapter.notifyDataSetChanged();
                    if (record.isVideo() && record.getSize() >= 50 * 1024 * 1024) {
                        scheduleSizeUpdate(true);
                        break;
                    }
                    break;

                }
            }
        }

    }

}
