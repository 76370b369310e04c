/*
 * Shows saved bookmarks in a list where each can be opened, edited, shared, copied or deleted,
 * with a multi-select mode for bulk deletion. loadBookmarks starts a repository task off the main
 * thread. Its LoadCallback may chain a second getAll task before the adapter gets the list, and
 * the two handles are kept in loadTask and loadAllTask so new loads and onDestroy can cancel them.
 * selectionMode is the shared flag read by the options menu, Back handling and the adapter's
 * SelectionController. Each change to it is followed by a title update, an adapter redraw and a
 * menu invalidation. Deletes and edits end by reloading or trimming the list and posting a
 * BookmarkRefreshEvent.
 */
package hd.video.player.videoplayer.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.core.view.MenuItemCompat;

import hd.video.player.videoplayer.R;
import hd.video.player.videoplayer.app.BrowserApp;
import hd.video.player.videoplayer.five.activity.BasePermissionActivity;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import unnamed.ActivityStateUtils;
import unnamed.AdManager;
import unnamed.FaviconCache;
import unnamed.BookmarkNavigator;
import unnamed.BookmarkRepository;
import unnamed.BookmarkRefreshEvent;
import unnamed.CompletionCallback;
import unnamed.DialogHelper2;
import unnamed.Disposable;
import unnamed.IconTinter;
import unnamed.ReportUtils;
import unnamed.SchedulerProvider;
import unnamed.SelectableImageAdapter;
import unnamed.SettingsStore;
import unnamed.StringDecoder;
import unnamed.BookmarkItem;
import unnamed.Task;
import unnamed.TaskUtils;

public class BookmarkActivity extends BasePermissionActivity implements SelectableImageAdapter.ItemClickListener {
    // 0 = normal list, 1 = multi-selection mode
    public int selectionMode = 0;
    /**
     * Injected in onCreate. The helper classes in this package call it directly for delete,
     * deleteAll and getAll, so it must be set before any load or menu action.
     */
    @Inject
    BookmarkRepository bookmarkStore;
    /**
     * Handle for the second-stage getAll task started by LoadCallback. LoadAllCallback nulls it
     * when its result arrives, and onDestroy cancels it.
     */
    @Nullable
    Disposable loadAllTask;
    /**
     * Handle for the first-stage load. Each loadBookmarks call cancels the previous one before
     * replacing it, and LoadCallback clears it when the result arrives.
     */
    @Nullable
    Disposable loadTask;
    @Inject
    FaviconCache helper;
    /**
     * Package-visible so DeleteAllCallback can drop deleted rows directly.
     */
    SelectableImageAdapter adapter;
    private Bitmap fileIcon;
    private Bitmap folderIcon;
    private Toolbar toolbar;

    /**
     * Stops the adapter's image loads and cancels both load handles. The null check skips the
     * adapter step if onCreate never built one.
     */
    @Override
    protected void onDestroy() {
        if (adapter != null) {
            adapter.cancelLoads();
        }
        TaskUtils.cancel(loadTask);
        TaskUtils.cancel(loadAllTask);
        super.onDestroy();
    }

    /**
     * Reverse of enterSelectionMode. It resets the flag, restores the plain title, clears every
     * selection, redraws the rows and invalidates the menu so onCreateOptionsMenu shows the single
     * select icon again.
     */
    public void exitSelectionMode() {
        selectionMode = 0;
        updateTitle(false);
        adapter.deselectAll();
        adapter.notifyDataSetChanged();
        supportInvalidateOptionsMenu();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come before the adapter is built below, because the adapter takes the
        // injected helper.
        BrowserApp.getAppComponent().inject(this);
        setContentView(2131558429);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Both bitmaps are tinted once here and handed to the adapter for its rows.
        folderIcon = IconTinter.getTintedBitmap(this, 2131231123, true);
        fileIcon = IconTinter.getTintedBitmap(this, 2131231023, true);

        ListView listView = findViewById(R.id.bookmarkList);
        listView.setEmptyView(findViewById(R.id.emptyView));

        // This listener does not check selectionMode itself. Popup actions arrive separately
        // through onItemClick2.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                BookmarkItem item = adapter.getItem(position);
                openBookmark(item);
            }
        });

        // Lets the adapter read the activity's selectionMode and ask for a title refresh.
        // setSelectionMode only updates the title and leaves the flag unchanged.
        SelectableImageAdapter.SelectionController selectionController = new SelectableImageAdapter.SelectionController() {
            @Override
            public boolean isSelectionMode() {
                return selectionMode == 1;
            }

            @Override
            public void setSelectionMode(boolean selecting) {
                updateTitle(selecting);
            }
        };

        adapter = new SelectableImageAdapter(this, helper, fileIcon, folderIcon);
        adapter.setSelectionController(selectionController);
        listView.setAdapter(adapter);

        // The ad is requested only when the ad-free check returns false.
        if (!ActivityStateUtils.isAdFree(this)) {
            AdManager.getInstance().showAd(this);
        }
    }

    /**
     * Reloads with a null query and then posts a BookmarkRefreshEvent. It runs after an edit
     * completes.
     */
    public void refreshBookmarks() {
        loadBookmarks(null, false);
        EventBus.getDefault().post(new BookmarkRefreshEvent());
    }

    /**
     * Reloads on every resume so the list reflects changes made elsewhere. The null check skips
     * loading when no adapter exists.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (adapter != null) {
            loadBookmarks(null, false);
        }
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, BookmarkActivity.class));
    }

    /**
     * Rebuilt from scratch on each invalidation. Mode 0 shows only item id 1, which enters
     * selection mode. Mode 1 shows ids 2 (select-all toggle) and 3 (delete) in group 1. These ids
     * are matched in onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.clear();

        if (selectionMode == 0) {
            MenuItem selectItem = menu.add(Menu.NONE, 1, Menu.NONE, "");
            selectItem.setIcon(2131230967);
            MenuItemCompat.setShowAsAction(selectItem, MenuItem.SHOW_AS_ACTION_ALWAYS);
        } else {
            MenuItem selectAllItem = menu.add(1, 2, Menu.NONE, getString(2131821175).toLowerCase());
            selectAllItem.setIcon(2131231097);
            MenuItemCompat.setShowAsAction(selectAllItem, MenuItem.SHOW_AS_ACTION_ALWAYS);

            MenuItem deleteItem = menu.add(1, 3, Menu.NONE, getString(2131820728).toLowerCase());
            deleteItem.setIcon(2131230999);
            MenuItemCompat.setShowAsAction(deleteItem, MenuItem.SHOW_AS_ACTION_ALWAYS);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case 1:
                enterSelectionMode();
                ReportUtils.sendReport(this, StringDecoder.decode(""), StringDecoder.decode(""));
                break;
            case 2:
                ReportUtils.sendReport(this, StringDecoder.decode(""), StringDecoder.decode(""));
                // Select-all works as a toggle. With 5 rows and 5 selected it clears the
                // selection; with 5 rows and 3 selected it selects all 5.
                if (adapter.getCount() == adapter.getSelectedCount()) {
                    adapter.resetSelection();
                } else {
                    adapter.selectAll();
                }
                updateTitle(true);
                adapter.notifyDataSetChanged();
                break;
            case 3:
                ReportUtils.sendReport(this, StringDecoder.decode(""), StringDecoder.decode(""));
                // The selected list goes to DeleteListener and is acted on only if the user
                // confirms. With nothing selected, the button just leaves selection mode.
                List<BookmarkItem> selectedItems = adapter.getSelectedItems();
                if (selectedItems.size() > 0) {
                    DialogHelper2.show(this, new AlertDialog.Builder(this).setMessage(getString(2131820731))
                            .setPositiveButton(2131820728,
                                    new DeleteListener(this, selectedItems))
                            .setNegativeButton(2131820582, null));
                } else {
                    exitSelectionMode();
                }
                break;
            case android.R.id.home:
                onBackPressed();
                break;
        }
        // Every id, including ones not matched above, is reported as handled.
        return true;
    }

    /**
     * In selection mode, Back only leaves that mode, so a second Back is needed to finish the
     * activity.
     */
    @Override
    public void onBackPressed() {
        if (selectionMode == 1) {
            exitSelectionMode();
        } else {
            finish();
        }
    }

    /**
     * Sets the flag read through the SelectionController, shows the count title, redraws the rows
     * and invalidates the menu so select-all and delete appear.
     */
    public void enterSelectionMode() {
        selectionMode = 1;
        updateTitle(true);
        adapter.notifyDataSetChanged();
        supportInvalidateOptionsMenu();
    }

    /**
     * With selecting true, the title is a formatted string filled with the selected count as text,
     * e.g. "3". Otherwise it is a fixed title.
     */
    public void updateTitle(boolean selecting) {
        if (selecting) {
            int selectedCount = adapter.getSelectedCount();
            toolbar.setTitle(getString(2131821178, selectedCount + ""));
            return;
        }
        toolbar.setTitle(getString(2131820581));
    }

    final void openBookmark(BookmarkItem bookmark) {
        BookmarkNavigator.open(this, bookmark);
    }

    /**
     * Called by the adapter for a row's secondary click. It opens a popup anchored at the view's
     * end edge, and a MenuItemListener bound to this bookmark handles its choices.
     */
    @Override
    public void onItemClick2(View view, BookmarkItem bookmark) {
        PopupMenu popupMenu = new PopupMenu(this, view, GravityCompat.END);
        popupMenu.inflate(2131623938);
        popupMenu.setOnMenuItemClickListener(new MenuItemListener(this, bookmark));
        popupMenu.show();
    }

    /**
     * Replaces the adapter contents with the given list. The reload flag does not affect this
     * method.
     */
    void showBookmarks(@NonNull List<BookmarkItem> list, boolean reload) {
        adapter.setItems(list);
    }

    /**
     * Cancels any pending first-stage load and then picks the source. View mode 1 uses
     * getAllBookmarks; any other mode runs search(query). Work is scheduled on io with delivery on
     * the main thread to a LoadCallback. With a null query, that callback also fetches getAll and
     * appends the result before display.
     */
    private void loadBookmarks(@Nullable String query, boolean reload) {
        TaskUtils.cancel(loadTask);
        Task<List<BookmarkItem>> search;
        if (SettingsStore.getInstance(this).getViewMode() == 1) {
            search = bookmarkStore.getAllBookmarks();
        } else {
            search = bookmarkStore.search(query);
        }
        search.subscribeOn(SchedulerProvider.io());
        search.observeOn(SchedulerProvider.mainThread());
        loadTask = search.subscribe(new LoadCallback(this, query, reload));
    }

    /**
     * A folder triggers a full reload through loadBookmarks, while a plain bookmark is only
     * removed from the adapter. In both cases a BookmarkRefreshEvent is posted afterwards.
     */
    public void removeBookmark(@NonNull BookmarkItem bookmark) {
        if (bookmark.isFolder()) {
            loadBookmarks(null, false);
        } else {
            adapter.removeItem(bookmark);
        }
        EventBus.getDefault().post(new BookmarkRefreshEvent());
    }

    /**
     * Shows title and URL fields prefilled from the bookmark, with only a positive button. On
     * confirm it sends the original and an edited copy to bookmarkStore.update, then refreshes the
     * list when the update completes.
     */
    void showEditDialog(@NonNull Activity activity, @NonNull BookmarkItem bookmark) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(2131821261);
        EditText titleEdit;
        EditText urlEdit;

        View dialogView = View.inflate(activity, 2131558497, null);
        titleEdit = dialogView.findViewById(R.id.bookmark_title);
        titleEdit.setText(bookmark.getTitle());
        urlEdit = dialogView.findViewById(R.id.bookmark_url);
        urlEdit.setText(bookmark.getUrl());
        builder.setView(dialogView);

        builder.setPositiveButton(activity.getString(2131820600),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Only the title and URL are set on the new item; its other fields keep
                        // BookmarkItem defaults.
                        BookmarkItem editedBookmark = new BookmarkItem();
                        editedBookmark.setTitle(titleEdit.getText().toString());
                        editedBookmark.setUrl(urlEdit.getText().toString());

                        Task<Boolean> update = bookmarkStore.update(bookmark, editedBookmark);
                        update.subscribeOn(SchedulerProvider.io());
                        update.observeOn(SchedulerProvider.mainThread());
                        update.subscribe(new CompletionCallback() {
                            @Override
                            public void onComplete() {
                                refreshBookmarks();
                            }
                        });
                    }
                });
        builder.show();
    }
}
