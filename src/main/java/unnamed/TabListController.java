package unnamed;

/** The tab list of a browser window, told of each change to the tabs. */
public interface TabListController {
    void addTab();

    void removeTab(int position);

    void changeTab(int position);

    void onTabsReady();
}
