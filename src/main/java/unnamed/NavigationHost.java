/*
 * Callbacks a browser screen implements. They cover placing the tab view, notices when tabs are
 * added, removed, changed or first loaded, and user actions on tabs, navigation buttons and
 * history.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

/** The browser window as the tab presenter and the tab list drive it. */
public interface NavigationHost {
    /**
     * Puts a tab's content view in place; removeTabView takes it out again.
     */
    void setTabView(@NonNull View view);

    void removeTabView();

    void notifyTabViewAdded();

    void notifyTabViewRemoved(int position);

    void notifyTabViewChanged(int position);

    void notifyTabsInitialized();

    void updateTabNumber(int number);

    void showCloseTabDialog(int position);

    void openSavedUrl();

    void closeBrowser();

    void closeDrawers();

    void closeOtherTabs();

    void newTabButtonClicked();

    void tabClicked(int position);

    void tabLongClicked(int position);

    void onBackButtonPressed();

    void onForwardButtonPressed();

    void onHistoryButtonPressed();

    void handleBookmarksChange();

    boolean isDarkTheme();

    void closeActivity();
}
