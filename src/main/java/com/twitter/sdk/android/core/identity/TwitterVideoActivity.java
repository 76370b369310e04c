/*
 * Lets the user pick videos from a paged record list and move the chosen ones into a private
 * folder. Pages come from RecordDao; scrolling to the end and letting the list go idle bumps page
 * and merges the next page, dropping ids already shown, and each load prunes records whose files
 * no longer exist. The select-all menu item toggles every loaded record, while the lock item
 * gathers the selected ones, confirms in a dialog and moves them on a worker thread. That thread
 * sends handler message 1, which dismisses the progress dialog and finishes the activity.
 */
package com.twitter.sdk.android.core.identity;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.supprot.design.widgit.vo.Record;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.MenuItemCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import unnamed.PrivateFolderHelper;
import unnamed.DialogHelper2;
import unnamed.DrawableResources;
import unnamed.LanguageSettings;
import unnamed.ProgressDialogHelper;
import unnamed.RecordDao;
import unnamed.SettingsStore;
import unnamed.ToastUtils;
import unnamed.VideoAdapter;
import hd.video.player.videoplayer.R.attr;
import hd.video.player.videoplayer.R.color;
import hd.video.player.videoplayer.R.id;
import hd.video.player.videoplayer.R.layout;
import hd.video.player.videoplayer.R.string;

public class TwitterVideoActivity extends AppCompatActivity {
    private VideoAdapter adapter;
    /**
     * Replaced by the first page in onCreate and handed to the adapter there; later pages are
     * appended to this same instance before notifyDataSetChanged.
     */
    private ArrayList<Record> records = new ArrayList<>();
    /**
     * Rebuilt from the current selection on every press of the lock item; the worker thread
     * iterates it.
     */
    private ArrayList<Record> selectedRecords = new ArrayList<>();
    /**
     * Page index for getPageSilent; starts at 0 and goes up on every idle-at-end scroll, even when
     * the fetched page adds nothing.
     */
    private int page;
    private Toolbar toolbar;
    private int menuIconColor;
    /**
     * Incremented by the worker thread for each record whose move reports success.
     */
    private int lockedCount = 0;
    /**
     * Written by onScroll and read by onScrollStateChanged to decide when to load more.
     */
    private boolean isLastItemVisible = false;

    /**
     * Created while the activity is constructed on the main thread, so message 1 from the worker
     * thread is handled on the main thread, where the dialog can be dismissed and the activity
     * finished.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message message) {
            // 加锁完成后关闭进度框并退出
            if (message.what == 1) {
                ProgressDialogHelper.dismissQuietly(TwitterVideoActivity.this);
                finish();
            }
        }
    };

    /**
     * 移除文件已不存在的记录
     */
    private void removeMissingFiles() {
        // After a removal the index is reset to -1 so the loop resumes at 0; e.g. for [a,
        // b(missing), c], b is removed at i=1 and the scan restarts with a, then c.
        for (int i = 0; i < records.size(); i++) {
            File file = new File(records.get(i).getFilePath(this));
            if (!file.exists()) {
                records.remove(i);
                // 从头重新检查
                i = -1;
            }
        }
    }

    /**
     * 加載更多
     */
    private synchronized void loadMoreRecords() {
        ArrayList<Record> nextPage = RecordDao.getInstance().getPageSilent(this, 8, page);
        // For each shown record, the first loaded record with the same id is dropped from
        // nextPage; the break ends the inner scan right after the removal. Example: shown ids
        // {1,2}, loaded {2,3} leaves nextPage {3}.
        Iterator<Record> iterator = records.iterator();
        while (iterator.hasNext()) {
            Record shown = iterator.next();
            Iterator<Record> loadedIterator = nextPage.iterator();
            while (loadedIterator.hasNext()) {
                Record loaded = loadedIterator.next();
                if (shown.getId() == loaded.getId()) {
                    // 只保留 新的 列表
                    nextPage.remove(loaded);
                    break;
                }
            }
        }
        // An empty remainder means nothing new, so pruning and the adapter refresh are skipped.
        if (nextPage.size() != 0) {
            records.addAll(nextPage);
            // Pruning covers the whole list, so a file deleted since an earlier page is dropped
            // here too.
            removeMissingFiles();
            adapter.notifyDataSetChanged();
        }
    }

    public void updateTitle() {
        int selectedCount = 0;
        Iterator<Record> iterator = records.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().isSelect()) {
                selectedCount++;
            }
        }
        toolbar.setTitle(getString(string.selected, "" + selectedCount)
                .toUpperCase());
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        LanguageSettings.apply(this, SettingsStore.getInstance(this).getLanguageIndex());
        setContentView(layout.activity_select_video);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            TypedValue typedValue = new TypedValue();

            if (getTheme().resolveAttribute(attr.colorPrimary, typedValue, true)) {
                getWindow().setStatusBarColor(typedValue.data);
            }
        }
        // The first page uses page 0, since the field still holds its default.
        records = RecordDao.getInstance().getPageSilent(this, 8, page);
        removeMissingFiles();
        ListView listView = findViewById(id.list_view);
        // The empty layout shows when the adapter has no items, including when every record's file
        // was missing.
        listView.setEmptyView(findViewById(id.empty_layout));
        adapter = new VideoAdapter(this, records);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // True when the last item is on screen; e.g. first 5, visible 3, total 8 gives 5 +
                // 3 == 8.
                TwitterVideoActivity.this.isLastItemVisible = firstVisibleItem + visibleItemCount == totalItemCount;
            }

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Loading waits until scrolling stops with the end visible, so one gesture that
                // reaches the end triggers one load, not one per scroll callback.
                if (TwitterVideoActivity.this.isLastItemVisible && scrollState == SCROLL_STATE_IDLE) {
                    TwitterVideoActivity.this.page = TwitterVideoActivity.this.page + 1;
                    TwitterVideoActivity.this.loadMoreRecords();
                }
            }
        });
        toolbar = findViewById(id.toolbar);
        // The title starts at zero selected; updateTitle refreshes it after select-all.
        toolbar.setTitle(getString(string.selected, "0").toUpperCase());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        TypedValue typedValue = new TypedValue();
        // If the attribute does not resolve, menuIconColor keeps its earlier value, and the
        // initial 0 leaves both icons untinted.
        if (getTheme()
                .resolveAttribute(attr.toolbarIconMenuColor, typedValue, true)) {
            menuIconColor = typedValue.data;
        }
        // Item id 1 is select-all and id 2 is lock; onOptionsItemSelected branches on these same
        // ids.
        MenuItem selectAllItem = menu.add(0, 1, 0, getString(string.select).toLowerCase());
        selectAllItem.setIcon(DrawableResources.ic_select_all_black_24dp_private);
        // mutate gives this icon its own drawable state, so tinting it does not tint other users
        // of the same resource.
        selectAllItem.getIcon().mutate();

        if (menuIconColor != 0) {
            DrawableCompat.setTint(selectAllItem.getIcon(), menuIconColor);
        }

        MenuItemCompat.setShowAsAction(selectAllItem, MenuItem.SHOW_AS_ACTION_ALWAYS);

        MenuItem lockItem = menu.add(0, 2, 0, getString(string.done).toLowerCase());
        lockItem.setIcon(DrawableResources.ic_locked_folder);
        lockItem.getIcon().mutate();

        if (menuIconColor != 0) {
            DrawableCompat.setTint(lockItem.getIcon(), menuIconColor);
        }

        MenuItemCompat.setShowAsAction(lockItem, MenuItem.SHOW_AS_ACTION_ALWAYS);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId != 1) {
            if (itemId == 2) {
                if (selectedRecords == null) {
                    selectedRecords = new ArrayList<>();
                }
                // Selection is re-collected on each press, so records deselected since the last
                // press are not carried over.
                selectedRecords.clear();

                for (Record next : records) {
                    if (next.isSelect()) {
                        selectedRecords.add(next);
                    }
                }
                if (selectedRecords.size() > 0) {
                    AlertDialog dialog = new AlertDialog.Builder(this)
                            .setTitle(getString(selectedRecords.size() > 1
                                    ? string.lock_videos_title : string.lock_video_title, selectedRecords.size()))
                            .setMessage(getString(string.lock_video_desc).concat(" ").concat(getString(string.lock_video_desc2)))
                            .setPositiveButton(string.lock, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    ProgressDialogHelper.show(TwitterVideoActivity.this, TwitterVideoActivity.this.getString(string.lock).toLowerCase()+"...", false);
                                    // 加锁文件线程
                                    new Thread("select video activity lock file") {
                                        public void run() {
                                            // A false result from moveRecord only skips the count,
                                            // but an exception ends the loop, leaving the
                                            // remaining records unmoved. When the handler exists,
                                            // message 1 is sent on every exit: right before the
                                            // normal return, at the end after an Exception, or
                                            // before rethrowing any other Throwable.
                                            try {
                                                Iterator<Record> it = TwitterVideoActivity.this.selectedRecords.iterator();
                                                while (it.hasNext()) {
                                                    if (PrivateFolderHelper.moveRecord(TwitterVideoActivity.this, it.next(), false)) {
                                                         TwitterVideoActivity.this.lockedCount++;
                                                    }
                                                }
                                                if (TwitterVideoActivity.this.handler != null) {
                                                    TwitterVideoActivity.this.handler.sendEmptyMessage(1);
                                                    return;
                                                }
                                                return;
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                if (TwitterVideoActivity.this.handler == null) {
                                                    return;
                                                }
                                            } catch (Throwable th) {
                                                if (TwitterVideoActivity.this.handler != null) {
                                                    TwitterVideoActivity.this.handler.sendEmptyMessage(1);
                                                }
                                                throw th;
                                            }
                                            TwitterVideoActivity.this.handler.sendEmptyMessage(1);
                                        }
                                    }.start();
                                }
                            }).setNegativeButton(string.action_cancel, null).create();
                    // Button colors are set in onShow because the dialog's buttons are only
                    // available once it is shown.
                    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialogInterface) {
                            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(TwitterVideoActivity.this.getResources().getColor(color.white));
                            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(TwitterVideoActivity.this.getResources().getColor(color.white));
                        }
                    });
                    DialogHelper2.show(this, dialog, true);
                } else {
                    ToastUtils.showToast(this, getString(string.please_select_one), Toast.LENGTH_SHORT);
                }
            } else if (itemId == android.R.id.home) {
                finish();
            }

        } else {
            // count equals selectedCount when every record is selected, and also when the list is
            // empty (0 == 0), in which case the deselect loop changes nothing and only the refresh
            // runs.
            int selectedCount = 0;
            int count = 0;

            for (Record record : records) {
                count++;
                if (record.isSelect()) {
                    selectedCount++;
                }
            }
            // 已全选则取消全选 否则全选
            if (count == selectedCount) {

                Iterator<Record> it2 = records.iterator();
                while (it2.hasNext()) {
                    it2.next().setSelect(false);
                }

            } else {

                Iterator<Record> it3 = records.iterator();
                while (it3.hasNext()) {
                    it3.next().setSelect(true);
                }
            }
            adapter.notifyDataSetChanged();

            // The title is recounted after the toggle so it matches the new selection.
            updateTitle();
        }

        return true;
    }
}
