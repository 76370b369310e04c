package unnamed;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import hd.video.player.videoplayer.activity.BaseHomeActivity;
import hd.video.player.videoplayer.activity.BrowserActivityHost;
import hd.video.player.videoplayer.preference.PreferenceManager;
import hd.video.player.videoplayer.view.BrowserView;

import java.util.List;

/** Opens, switches and closes the tabs of a browser window and keeps the window's view of them in step. */
public class BrowserPresenter {
    @NonNull
    private final BaseHomeActivity view;
    @NonNull
    private final BrowserActivityHost tabsModel;
    private final boolean incognito;
    @Nullable
    private BrowserView currentTab;

    public BrowserPresenter(@NonNull BaseHomeActivity view, boolean incognito) {
        this.view = view;
        this.tabsModel = view.getTabModel();
        this.incognito = incognito;
    }

    /** The first tabs: the saved ones when the settings ask to restore them, then the opening intent's URL (or a home tab). */
    public void setupTabs(@Nullable Intent intent) {
        String url = intent != null ? intent.getDataString() : null;
        if (!incognito && new PreferenceManager(view).getRestoreTabs()) {
            List<String> saved = tabsModel.restoreSavedUrls(view);
            for (String savedUrl : saved) {
                newTab(savedUrl, url == null && savedUrl.equals(saved.get(saved.size() - 1)));
            }
        }
        if (url != null || tabsModel.size() == 0) {
            newTab(url, true);
        }
        view.openSavedUrl();
        view.notifyTabsInitialized();
        view.updateTabNumber(tabsModel.size());
    }

    /** Opens a tab for the URL (null: the home page); show makes it the current one. */
    public synchronized boolean newTab(@Nullable String url, boolean show) {
        BrowserView tab = tabsModel.newTab(view, url, incognito);
        view.notifyTabViewAdded();
        if (show) {
            switchToTab(tabsModel.indexOfTab(tab));
        } else {
            tab.pauseTab();
        }
        view.updateTabNumber(tabsModel.size());
        return true;
    }

    private void switchToTab(int position) {
        BrowserView tab = tabsModel.switchToTab(position);
        if (tab == null) {
            return;
        }
        if (currentTab != null && currentTab != tab) {
            currentTab.pauseTab();
        }
        currentTab = tab;
        if (tab.getContainerView() != null) {
            view.setTabView(tab.getContainerView());
        }
        view.updateUrl(tab.getUrl(), false);
        view.updateProgress(tab.getProgress());
        view.setBackButtonEnabled(tab.canGoBack());
        view.setForwardButtonEnabled(tab.canGoForward());
        view.notifyTabViewChanged(position);
    }

    /** Closes the tab; the last tab closed ends the window. */
    public synchronized void deleteTab(int position) {
        if (position < 0 || position >= tabsModel.size()) {
            return;
        }
        if (tabsModel.size() == 1) {
            view.closeBrowser();
            return;
        }
        boolean wasCurrent = tabsModel.deleteTab(position);
        if (wasCurrent) {
            currentTab = null;
            view.removeTabView();
            switchToTab(Math.min(position, tabsModel.last()));
        }
        view.notifyTabViewRemoved(position);
        view.updateTabNumber(tabsModel.size());
    }

    public synchronized void tabChanged(int position) {
        switchToTab(position);
    }

    /** Something of the tab changed (title, icon, progress): redraw it where the window shows it. */
    public void tabChangeOccurred(@Nullable BrowserView tab) {
        int position = tabsModel.indexOfTab(tab);
        if (position >= 0) {
            view.notifyTabViewChanged(position);
        }
    }

    public synchronized void closeAllOtherTabs() {
        while (tabsModel.last() != tabsModel.indexOfCurrentTab()) {
            deleteTab(tabsModel.last());
        }
        while (tabsModel.indexOfCurrentTab() != 0) {
            deleteTab(0);
        }
    }

    public void handleTabLongClick(int position) {
        view.showCloseTabDialog(position);
    }

    public void loadUrlInCurrentView(@NonNull String url) {
        BrowserView tab = tabsModel.getCurrentTab();
        if (tab != null) {
            tab.loadUrl(url);
        }
    }

    /** A VIEW intent while the window is open: its URL in a new tab. */
    public void onNewIntent(@Nullable Intent intent) {
        if (intent != null && Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getDataString() != null) {
            newTab(intent.getDataString(), true);
        }
    }

    public void onAutoCompleteItemPressed() {
        BrowserView tab = tabsModel.getCurrentTab();
        if (tab != null) {
            tab.clearSearchFocus();
        }
    }

    public void onAppLowMemory() {
        tabsModel.freeMemory();
    }

    public void shutdown() {
        currentTab = null;
    }
}
