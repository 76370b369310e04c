/*
 * Runs the main browser screen. It puts tab web views under a toolbar that can slide away, sends
 * search box input to the search engine chosen in preferences, and turns the floating download
 * button into a chain of checks that ends in a bottom sheet, a prompt or a redirect dialog.
 * BrowserPresenter and BrowserActivityHost own the tabs: this activity implements their callbacks
 * (setTabView, updateUrl, updateProgress, notifyTabView*) and passes user actions back to the
 * presenter. Download state arrives as EventBus events on the main thread, and a ClearEvent means
 * the open sheet is gone, so its adapters and views can be released. onCreate must build
 * tabsManager and presenter before initialize, and onResume must refresh preferences before it
 * decides where the toolbar sits.
 */
package hd.video.player.videoplayer.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.supprot.design.widgit.activity.CommonAdActivity;
import android.supprot.design.widgit.view.CommonSearchView;
import android.supprot.design.widgit.vo.Record;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebIconDatabase;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.BaseActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.AndroidBug5497Workaround;
import androidx.lifecycle.SettingLife;
import androidx.lifecycle.RateMainLife;
import androidx.palette.graphics.Palette;

import com.anthonycr.progress.AnimatedProgressBar;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.liulishuo.filedownloader.services.CoreService;
import com.orhanobut.logger.Logger;

import hd.video.player.videoplayer.app.BrowserApp;
import hd.video.player.videoplayer.dialog.BrowserDialog;
import hd.video.player.videoplayer.dialog.LightningDialogBuilder;
import hd.video.player.videoplayer.five.activity.HandleDownloadActivity;
import hd.video.player.videoplayer.five.life.IabLife;
import hd.video.player.videoplayer.five.view.DrawerRenameView;
import hd.video.player.videoplayer.receiver.NetworkReceiver;
import hd.video.player.videoplayer.view.BrowserView;
import hd.video.player.videoplayer.view.MainHandler;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ltd.sd.status.activity.StatusSaverActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityLauncher;
import unnamed.ActivityStateUtils;
import unnamed.ActivityTracker;
import unnamed.AdConfigProvider;
import unnamed.IntBox;
import unnamed.AdMobBannerManager;
import unnamed.AdRequest;
import unnamed.AdShowListener;
import unnamed.BannerAdManager;
import unnamed.BookmarkChangedEvent;
import unnamed.BookmarkRefreshEvent;
import unnamed.BookmarkRepository;
import unnamed.BottomSheet;
import unnamed.BrowserCallbacks;
import unnamed.BrowserPresenter;
import unnamed.ClearEvent;
import unnamed.ClientIds;
import unnamed.CloseEvent;
import unnamed.CloseTabEvent;
import unnamed.ConditionChecker;
import unnamed.ConfirmDialog;
import unnamed.ConnectivityUtils;
import unnamed.ConsentDialog;
import unnamed.Consumer;
import unnamed.DensityUtils;
import unnamed.DialogHelper;
import unnamed.DialogUtils;
import unnamed.DownloadAdapter;
import unnamed.DownloadCache;
import unnamed.DownloadManager;
import unnamed.DownloadNotifier;
import unnamed.DownloadInfo;
import unnamed.DownloadTask;
import unnamed.DownloadRecordAdapter;
import unnamed.DownloadStatusEvent;
import unnamed.HistoryManager;
import unnamed.ErrorCallback;
import unnamed.ErrorReporter2;
import unnamed.FanBannerManager;
import unnamed.LanguageSettings;
import unnamed.FlyAnimator;
import unnamed.TabListController;
import unnamed.GraphicsUtils;
import unnamed.HomeEvent;
import unnamed.TabsFragment;
import unnamed.HostHolder;
import unnamed.IconTinter;
import unnamed.InterstitialAdManager;
import unnamed.PublisherInterstitialAdManager;
import unnamed.JsInjectionConfig;
import unnamed.LayoutChangeEvent;
import unnamed.FileTypeHelper;
import unnamed.NativeAdManager;
import unnamed.NavigationHost;
import unnamed.Observable;
import unnamed.DownloadingCounter;
import unnamed.OpenTabEvent;
import unnamed.ParseUtils;
import unnamed.PauseEvent;
import unnamed.StoragePermissionHelper;
import unnamed.Preconditions;
import unnamed.PreloadAdManager;
import unnamed.PromptDialog;
import unnamed.RateDialogListener;
import unnamed.RatingChecker;
import unnamed.RecordActions;
import unnamed.RecordDao;
import unnamed.RecordLoader;
import unnamed.RecordOpener;
import unnamed.RemoteSettings;
import unnamed.ReportUtils;
import unnamed.RestartEvent;
import unnamed.Schedulers;
import unnamed.DownloadButtonHelper;
import unnamed.SessionCleaner;
import unnamed.SettingsManager;
import unnamed.SettingsStore;
import unnamed.ShareHelper;
import unnamed.SlideInterpolator;
import unnamed.SocialHostRegistry;
import unnamed.StartupTracker;
import unnamed.StringDecoder;
import unnamed.SuggestionAdapter;
import unnamed.SuggestionAdapterNew;
import unnamed.SwitchEvent;
import unnamed.TabCleaner;
import unnamed.BookmarkItem;
import unnamed.CountBadge;
import unnamed.Task;
import unnamed.ThemeEvent;
import unnamed.ThemeUtils;
import unnamed.TitleFormatter;
import unnamed.ToastUtils;
import unnamed.UrlEvent;
import unnamed.UrlUtils;
import unnamed.WarningDialog;
import unnamed.WebDownloadHelper;
import unnamed.TextNormalizer;
import unnamed.WebViewUtil;
import unnamed.WelcomeDialog;

/**
 * Subclasses supply isIncognito, updateCookiePreference and closeActivity. isIncognito is read
 * during initialize, before tabs are set up, to choose the theme and the tab fragment mode, so it
 * must not depend on state that initialize creates.
 */
public abstract class BaseHomeActivity extends ThemableBrowserActivity implements NavigationHost, BrowserCallbacks, View.OnClickListener {
    /**
     * Static, so the engine picked by initializePreferences is shared by every instance of this
     * class and its subclasses, and it keeps its value when a later preference read falls into the
     * default case. searchTheWeb appends a suffix to it and passes the result to
     * UrlUtils.formatQuery.
     */
    public static String searchEngineUrl;
    private static final String TAG = StringDecoder.decode("");
    private static final String ACTION_CLOSE_ALL = StringDecoder.decode("");
    /**
     * Tag used by initializePreferences to look up the home fragment and refresh it when it is a
     * TabsFragment.
     */
    private static final String TAG_HOME_FRAGMENT;
    /**
     * The single action in the IntentFilter that onResume registers for networkReceiver; onPause
     * unregisters it.
     */
    private static final String NETWORK_ACTION;
    private static final int API;
    /**
     * Shared layout params that setTabView uses to make each tab view fill browserFrame.
     */
    private static final ViewGroup.LayoutParams MATCH_PARENT_PARAMS;
    /**
     * Used twice in onShowCustomView: once for the black container added to the decor view and
     * once for the custom view inside it, so both cover the screen.
     */
    private static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS;

    private ImageView tabCountView;
    @Nullable
    private View currentTabView;
    private ClipboardManager clipboardManager;
    private FrameLayout fullscreenContainer;
    private ClipboardManager.OnPrimaryClipChangedListener clipChangedListener;
    private View customView;
    private PopupWindow pastePopup;
    private SuggestionAdapter suggestionsAdapter;
    private SuggestionAdapterNew suggestionsAdapterNew;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private ValueCallback<Uri[]> uploadMessageCallback;
    /**
     * Copied from preferences in initializePreferences. When true the toolbar floats over the web
     * view inside browserFrame and the tab view is shifted down by the toolbar height; when false
     * the toolbar sits in rootLayout and the tab view keeps a zero offset.
     */
    private boolean fullScreen;
    /**
     * Set in initialize: true for any non-zero theme choice or in incognito. It selects icon tints
     * and text colours and turns off favicon-based toolbar colouring in initializePreferences.
     */
    private boolean darkTheme;
    /**
     * Set to true in initialize. It decides whether the tab button shows a numbered badge and
     * whether tapping it opens the tab list instead of loading the home page.
     */
    boolean showTabCount;
    /**
     * Snapshot taken in initialize; onResume restarts the activity when the preference no longer
     * matches it, because colours are applied only during setup.
     */
    private boolean colorModeEnabled;
    /**
     * Requested orientation saved before a fullscreen custom view is shown, so onHideCustomView
     * can restore it.
     */
    private int originalOrientation;
    private int backgroundColor;
    private int iconColor;
    private int disabledIconColor;
    /**
     * Time of the last back key press; onKeyUp compares it with the long-press timeout to swallow
     * long presses.
     */
    private long keyDownStartTime;
    private String searchHint;
    /**
     * Location of the photo file the camera intent writes to. onActivityResult uses it when the
     * chooser returns no intent, which is the camera case.
     */
    private String cameraPhotoPath;
    /**
     * True between onPause and onResume; used with justCreated to ignore tab-button reselects
     * while the screen is not in the foreground.
     */
    private boolean paused;
    /**
     * Set in onCreate and cleared at the end of the first onResume, so a reselect event fired
     * while the navigation bar is first set up does not open the tab list.
     */
    private boolean justCreated;
    /**
     * Last keyboard state reported by the keyboard workaround; tabs are told only on a change, and
     * onPause hides the keyboard if it is up.
     */
    private boolean keyboardShown;
    @Inject
    BookmarkRepository bookmarkRepository;
    @Inject
    LightningDialogBuilder dialogBuilder;
    FrameLayout browserFrame;
    /**
     * Owns the open tabs. It is created in onCreate before the presenter and initialize, and many
     * methods here read its current tab without a null check, so they must not run before
     * onCreate.
     */
    private BrowserActivityHost tabsManager;
    ViewGroup rootLayout;
    /**
     * Tinted fallback image used to colour the toolbar when no favicon applies.
     */
    private Bitmap webpageBitmap;
    ViewGroup toolbarLayout;
    AnimatedProgressBar progressBar;
    private Drawable clearIcon;
    RelativeLayout searchBar;
    private Drawable searchIcon;
    private View reloadButton;
    private Drawable focusedClearIcon;
    private View arrowButton;
    /**
     * The drawable currently at the right end of the search box. onTouch uses its width to decide
     * whether a tap hit the icon, so it must change every time the compound drawable changes.
     */
    private Drawable currentSearchIcon;
    private View closeButton;
    /**
     * The exit confirmation shown by exitOrCloseTab. Several places pass whether it is showing to
     * the current tab, and onConfigurationChanged closes it on a switch to landscape.
     */
    private ConfirmDialog exitDialog;
    private View autoHideContainer;
    private BrowserPresenter presenter;
    private View rightLayout;
    /**
     * Assigned a TabsFragment in initialize; onClick, the reselect listener and closeDrawers cast
     * it back to TabsFragment to show or dismiss the tab list.
     */
    private TabListController fragmentController;
    private ImageView downloadAnimIcon;
    public IabLife iabLife = new IabLife();
    private ImageView downloadIcon;
    /**
     * The frame animation on downloadAnimIcon. It is started by handler message 1, which
     * updateDownloadIcon posts 100 ms after setting the drawable.
     */
    private AnimationDrawable downloadAnimation;
    private BottomNavigationViewEx navigation;
    private MenuItem backMenuItem;
    private CountBadge downloadingBadge;
    private MenuItem forwardMenuItem;
    private BottomNavigationItemView downloadingItem;
    /**
     * Used by handleDownloadClick to drop a second tap that comes within 500 ms of the previous
     * one.
     */
    private long lastDownloadClickTime;
    /**
     * Width of the downloading navigation item, saved on each layout pass; the badge is moved in
     * by 30 percent of it.
     */
    private float downloadingItemWidth;
    /**
     * The parse-progress sheet (showDownloadSheet type 0). onEventMainThread(DownloadStatusEvent)
     * reads it to decide what to show next, and ClearEvent sets it back to null.
     */
    private BottomSheet loadingSheet;
    private CountBadge downloadedBadge;
    /**
     * The sheet for types 1 and 2 that lists the found records.
     */
    private BottomSheet recordSheet;
    private BottomNavigationItemView downloadedItem;
    private DownloadAdapter downloadAdapter;
    private float downloadedItemWidth;
    /**
     * Banner slot in the open sheet. It is reset by ClearEvent, so the IntBox and configuration
     * handlers fill a banner only while a sheet is open.
     */
    private LinearLayout bannerContainer;
    Toolbar toolbar;
    DownloadRecordAdapter recordAdapter;
    private View searchContainer;
    private ImageView themeIcon;
    private CommonSearchView searchView;
    /**
     * Last state passed to setFullscreen; onWindowFocusChanged applies these again when the window
     * regains focus.
     */
    private boolean fullscreenEnabled = false;
    private boolean immersiveEnabled = false;
    /**
     * Color.BLACK means no colour has been set yet: changeToolbarBackground replaces it with the
     * default colour before generating a palette.
     */
    int uiColor = Color.BLACK;
    /**
     * Set in onCreate when the device is online and no WebView is available. The activity then
     * finishes at once, and onPause, onResume and onDestroy return early because nothing else was
     * set up.
     */
    private boolean webViewMissing = false;
    final ColorDrawable backgroundDrawable = new ColorDrawable();
    /**
     * In-memory copy of the bookmarks, replaced by loadBookmarks and added to by addBookmark;
     * isBookmark searches it.
     */
    private List<BookmarkItem> bookmarks = new ArrayList<>();
    /**
     * Last orientation seen by onConfigurationChanged; it starts at 1, the portrait value, so a
     * first landscape change triggers the language and status bar refresh.
     */
    int orientation = 1;
    /**
     * Runs the staged ad loading and the download animation start on the main thread; onCreate and
     * updateDownloadIcon post the messages.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                // Step 2 of the chain: banner load, then the interstitial.
                case 0:
                    try {
                        // The finally block queues message 2 even when this load throws, so the
                        // interstitial step still runs 300 ms later.
                        BannerAdManager.getInstance().load(CommonAdActivity.getOrStart(BaseHomeActivity.this));
                    } finally {
                        BaseHomeActivity.this.handler.sendEmptyMessageDelayed(2, 300);
                    }
                    break;
                case 1:
                    // Null check because message 1 can arrive before updateDownloadIcon has
                    // assigned an animation.
                    if (downloadAnimation != null) {
                        downloadAnimation.start();
                    }
                    break;
                case 2:
                    InterstitialAdManager.getInstance().load(CommonAdActivity.getOrStart(BaseHomeActivity.this));
                    break;
                // Step 1 of the chain on taller screens: native preload, then banner, then
                // interstitial.
                case 4:
                    try {
                        NativeAdManager.getInstance().preload(CommonAdActivity.getOrStart(BaseHomeActivity.this));
                    } finally {
                        // Scheduled in finally so the banner and interstitial steps follow even if
                        // the native preload throws. onCreate enters at 4 on screens taller than
                        // 800 and at 0 otherwise, skipping the native step.
                        BaseHomeActivity.this.handler.sendEmptyMessageDelayed(0, 300);
                    }
                    break;
                case 8:
                    // Message 8 goes to DownloadNotifier together with a callback; when it yields
                    // a record, RecordOpener opens it with the third argument set to true.
                    DownloadNotifier.handle(BaseHomeActivity.this, message, null, new DownloadNotifier.Callback() {
                        @Override
                        public void onRecord(Record record) {
                            RecordOpener.getInstance().open(BaseHomeActivity.this, record, true);
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    };
    private final NetworkReceiver networkReceiver = new NetworkReceiver() {
        @Override
        public void onNetworkChanged(boolean connected) {
            StringDecoder.decode("");
            String message = StringDecoder.decode("") + connected;
            // Passes the new connection state to the tab host. The receiver is registered on the
            // application context in onResume and removed in onPause, so no changes arrive while
            // paused.
            tabsManager.notifyConnectionStatus(connected);
        }
    };

    static {
        StringDecoder.decode("");
        TAG_HOME_FRAGMENT = StringDecoder.decode("");
        NETWORK_ACTION = StringDecoder.decode("");
        // Read once at class load; initialize opens the favicon database only when this is 18 or
        // lower.
        API = Build.VERSION.SDK_INT;
        MATCH_PARENT_PARAMS = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Returns "" instead of null when there is no tab host or current tab, so callers can call
     * string methods on the result directly. For a URL on the remote redirect host that ends with
     * one of three suffixes, everything from the last slash on is removed, so a/b/c becomes a/b
     * and the download checks see the parent page.
     */
    private String getCurrentUrl() {
        if (tabsManager == null) {
            return "";
        }

        if (tabsManager.getCurrentTab() == null) {
            return "";
        }

        String url = tabsManager.getCurrentTab().getUrl();
        if (!TextUtils.isEmpty(url) && url.contains(RemoteSettings.getRedirectHost(this))
                && (url.endsWith(StringDecoder.decode(""))
                || url.endsWith(StringDecoder.decode(""))
                || url.endsWith(StringDecoder.decode("")))) {
            return url.substring(0, url.lastIndexOf('/'));
        }

        return url;
    }

    /**
     * Returns null when there is no tab host or current tab; WebDownloadHelper.injectScript
     * receives this value directly.
     */
    private WebView getCurrentWebView() {
        if (tabsManager == null) {
            return null;
        }

        if (tabsManager.getCurrentTab() == null) {
            return null;
        }

        return tabsManager.getCurrentTab().getWebView();
    }

    /**
     * Same guards as getCurrentUrl, returning "" when no tab is available.
     */
    private String getCurrentTitle() {
        if (tabsManager == null) {
            return "";
        }

        if (tabsManager.getCurrentTab() == null) {
            return "";
        }

        return tabsManager.getCurrentTab().getTitle();
    }

    /**
     * Decides what the floating download button does for the current page. Checks run in order and
     * the first match wins: the status host opens StatusSaverActivity or a prompt, the social host
     * shows prompt 1, a page with no cached downloads goes through parsing or redirect checks, and
     * a page with cached downloads opens a list sheet or a grid sheet.
     */
    private void handleDownloadClick() {
        // Debounce: a tap within 500 ms of the last accepted one is ignored, so one tap cannot
        // open two sheets. Example: taps at 1000 and 1300 ms leave only the first active.
        if (System.currentTimeMillis() - lastDownloadClickTime < 500) return;

        lastDownloadClickTime = System.currentTimeMillis();

        ReportUtils.sendReport(this, StringDecoder.decode(""), TextNormalizer.normalize(getCurrentUrl()));
        if (getCurrentUrl().toLowerCase().contains(SocialHostRegistry.getInstance().getStatusHost(this))) {
            if (ActivityStateUtils.isStatusSaverEnabled(this)) {
                new ActivityLauncher().launch(this, StatusSaverActivity.class, getString(2131820662));
            } else {
                new PromptDialog(0).show(this);
            }
            return;
        }
        if (getCurrentUrl().toLowerCase().contains(SocialHostRegistry.getInstance().getSocialHost(this))) {
            new PromptDialog(1).show(this);
            return;
        }
        // A count of zero means nothing is cached for this URL yet, so the code must either parse
        // the page or explain why it cannot.
        if (DownloadCache.getInstance().getCount(getCurrentUrl()) == 0) {
            // Prompt 2 is shown only while online, when that prompt is not marked as skipped and
            // one of two CoreService checks on the URL passes; in that case no script is injected
            // and nothing is parsed.
            if (!ActivityStateUtils.isPromptSkipped(this) && ConditionChecker.isOnline(this)
                    && (CoreService.P(this, getCurrentUrl()) || CoreService.O(this, getCurrentUrl()))) {
                new PromptDialog(2).show(this);
                return;
            }
            WebDownloadHelper.injectScript(getCurrentWebView(), getCurrentUrl());

            // On a page CoreService can parse, parsing starts at once. Then the primary and
            // secondary hosts, when their flags are still false, get a redirect or a prompt dialog
            // depending on stored state; otherwise a loading sheet opens or, when both of the last
            // two checks pass, a redirect dialog.
            if (CoreService.canParse(this, getCurrentUrl())) {
                CoreService.parsePage(this, getCurrentUrl(), "", getCurrentTitle());
                if (getCurrentUrl().contains(RemoteSettings.getPrimaryHost(this)) && !CoreService.primaryHostFound) {
                    if (ActivityStateUtils.isRedirectPreferred(this, StringDecoder.decode(""))) {
                        new DialogHelper().showRedirectDialog(this, getCurrentUrl());
                    } else {
                        new DialogHelper().showPromptDialog(this, getCurrentUrl(), false);
                    }
                } else if (getCurrentUrl().contains(RemoteSettings.getSecondaryHost(this)) && !CoreService.secondaryHostFound) {
                    if (ActivityStateUtils.isRedirectAllowed(this, StringDecoder.decode(""))) {
                        new DialogHelper().showRedirectDialog(this, getCurrentUrl());
                    } else {
                        new DialogHelper().showPromptDialog(this, getCurrentUrl(), true);
                    }
                } else if (!CoreService.p(this, getCurrentUrl()) && !CoreService.Q(this, getCurrentUrl())) {
                    // Type 0 opens the loading sheet, which stays until a DownloadStatusEvent for
                    // this URL arrives.
                    showDownloadSheet(2131558512, 0);
                } else {
                    new DialogHelper().showRedirectDialog(this, getCurrentUrl());
                }
            } else if (!TextUtils.isEmpty(RemoteSettings.getBlockedHost(this))
                    && (getCurrentUrl().toLowerCase().contains(RemoteSettings.getBlockedHost(this))
                    || getCurrentUrl().toLowerCase().contains(RemoteSettings.getAlternateBlockedHost(this)))) {
                new WarningDialog().show(this);
            } else {
                new DialogHelper().showRedirectDialog(this, getCurrentUrl());
            }
        } else if (!CoreService.canParse(this, getCurrentUrl()) && !JsInjectionConfig.isAllowed(this, getCurrentUrl())) {
            showDownloadSheet(2131558509, 2);
        } else if (ConditionChecker.isExcluded(this, getCurrentUrl())) {
            showDownloadSheet(2131558509, 2);
        } else {
            showDownloadSheet(2131558511, 1);
        }
    }

    /**
     * Re-reads preferences on every onResume: fullscreen mode, toolbar colour, status bar
     * visibility, the search engine URL and, on a worker thread, the cookie setting. onResume then
     * uses the fresh fullScreen value to place the toolbar, so this must run first.
     */
    private void initializePreferences() {
        final BrowserView currentTab = tabsManager.getCurrentTab();
        fullScreen = preferences.isFullScreen();

        // Uses a non-short-circuit AND, which gives the same result as && here because both sides
        // are plain booleans.
        boolean showFavicon = preferences.isFaviconShown()
                & !darkTheme;

        // Toolbar colouring is skipped in incognito and with a dark theme. The fallback bitmap is
        // used when favicons are off; otherwise the current tab's favicon; the last branch covers
        // no current tab with the bitmap available.
        if (!isIncognito() && !showFavicon && !darkTheme && webpageBitmap != null) {
            changeToolbarBackground(webpageBitmap, null);

        } else if (!isIncognito() && currentTab != null && !darkTheme) {
            changeToolbarBackground(currentTab.getFavicon(), null);

        } else if (!isIncognito() && !darkTheme && webpageBitmap != null) {
            changeToolbarBackground(webpageBitmap, null);

        }

        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG_HOME_FRAGMENT);
        if (fragment instanceof TabsFragment) {
            ((TabsFragment) fragment).refresh();
        }
        // Shows or hides the status bar without immersive mode, following the preference.
        setFullscreen(preferences.isStatusBarHidden(), false);
        // Choice 0 is a custom URL from preferences; it is kept only if it starts with one of two
        // prefixes and is replaced by a fixed URL otherwise. Choices 1 to 10 pick fixed URLs. Any
        // other value keeps the previous static value.
        switch (preferences.getSearchChoice()) {
            case 0:
                searchEngineUrl = preferences.getSearchUrl();
                if (!searchEngineUrl.startsWith(StringDecoder.decode(""))
                        && !searchEngineUrl.startsWith(StringDecoder.decode(""))) {
                    searchEngineUrl = StringDecoder.decode("");
                }
                break;
            case 1:
                searchEngineUrl = StringDecoder.decode("");
                break;
            case 2:
                searchEngineUrl = StringDecoder.decode("");
                break;
            case 3:
                searchEngineUrl = StringDecoder.decode("");
                break;
            case 4:
                searchEngineUrl = StringDecoder.decode("");
                break;
            case 5:
                searchEngineUrl = StringDecoder.decode("");
                break;
            case 6:
                searchEngineUrl = StringDecoder.decode("");
                break;
            case 7:
                searchEngineUrl = StringDecoder.decode("");
                break;
            case 8:
                searchEngineUrl = StringDecoder.decode("");
                break;
            case 9:
                searchEngineUrl = StringDecoder.decode("");
                break;
            case 10:
                searchEngineUrl = StringDecoder.decode("");
                break;
            default:
                break;
        }
        // The subclass builds the cookie task; it runs on the worker scheduler so preference work
        // stays off the main thread.
        final Task task = updateCookiePreference();
        task.subscribeOn(Schedulers.worker());
        task.start();
    }

    private void openHistory() {
        Intent intent = new Intent(this, HistoryActivity.class);
        // Request code 1053 is matched in onActivityResult, which loads the URL the history screen
        // returns into the current tab.
        startActivityForResult(intent, 1053);
    }

    /**
     * Moves the toolbar into browserFrame so it floats over the tab view. A view can have only one
     * parent, so it is removed from its current parent first. The tab view is then offset by the
     * toolbar height so the page starts below it.
     */
    private void overlayToolbarOnWebView() {
        if (toolbarLayout.getParent() != browserFrame) {
            if (toolbarLayout.getParent() != null) {
                ((ViewGroup) toolbarLayout.getParent()).removeView(toolbarLayout);
            }
            browserFrame.addView(toolbarLayout);
            browserFrame.requestLayout();

        }
        setWebViewTranslation((float) toolbarLayout.getHeight());
    }

    /**
     * Moves the toolbar back to the top of rootLayout (index 0, above other children) for
     * non-fullscreen mode. setWebViewTranslation then sets the tab offset to zero, since
     * fullScreen is false whenever onResume calls this.
     */
    private void putToolbarInRoot() {
        if (toolbarLayout.getParent() != rootLayout) {
            if (toolbarLayout.getParent() != null) {
                ((ViewGroup) toolbarLayout.getParent()).removeView(toolbarLayout);
            }
            rootLayout.addView(toolbarLayout, 0);
            rootLayout.requestLayout();

        }
        setWebViewTranslation(0.0F);
    }

    /**
     * Progress below 100 counts as still loading, so the button stops the load; at 100 it reloads.
     * Called when the search icon is tapped while the search box is not focused.
     */
    private void refreshOrStop() {
        final BrowserView currentTab = tabsManager.getCurrentTab();
        if (currentTab != null) {
            if (currentTab.getProgress() < 100) {
                currentTab.stopLoading();
            } else {
                currentTab.reload();
            }
        }
    }

    /**
     * Creates the clipboard manager and listener once and adds the listener on each onResume;
     * onPause removes it, so clipboard changes are handled only while the screen is in the
     * foreground.
     */
    private void registerClipboardListener() {
        if (clipboardManager == null) {
            clipboardManager = getApplication().getSystemService(ClipboardManager.class);
        }
        if (clipChangedListener == null) {
            clipChangedListener = new ClipboardManager.OnPrimaryClipChangedListener() {
                @Override
                public void onPrimaryClipChanged() {
                    try {
                        // The clip text is read only when a primary clip with at least one item
                        // exists. Empty text and social URLs are ignored.
                        if (clipboardManager.hasPrimaryClip()
                                && clipboardManager.getPrimaryClip().getItemCount() > 0) {
                            String url = ParseUtils.readClipboard(BaseHomeActivity.this, clipboardManager);
                            if (TextUtils.isEmpty(url)) {
                                return;
                            }
                            if (SocialHostRegistry.getInstance().isSocialUrl(BaseHomeActivity.this, url)) {
                                return;
                            }
                            // When the current page and the copied URL both pass the same
                            // CoreService check (either of two), the copied URL is passed to
                            // parsePage together with the current page, and a loading sheet opens
                            // unless one is already tracked.
                            if ((CoreService.g0(BaseHomeActivity.this, getCurrentUrl()) && CoreService.g0(BaseHomeActivity.this, url))
                                    || (CoreService.w(BaseHomeActivity.this, getCurrentUrl()) && CoreService.w(BaseHomeActivity.this, url))) {
                                CoreService.parsePage(BaseHomeActivity.this, getCurrentUrl(), "", getCurrentTitle(), url);
                                if (loadingSheet == null) {
                                    showDownloadSheet(2131558512, 0);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        }
        clipboardManager.addPrimaryClipChangedListener(clipChangedListener);
    }

    /**
     * On screens 480 wide or less the close button gets a 4 dp left margin and no right margin.
     */
    private void adjustCloseButtonMargin() {
        if (ConditionChecker.getScreenWidth(this) <= 480) {
            final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) closeButton.getLayoutParams();
            params.leftMargin = DensityUtils.dpToPx(this, 4.0F);
            params.rightMargin = 0;
            closeButton.setLayoutParams(params);
        }
    }

    /**
     * Installs the static HostHolder host only if none is set. onDestroy sets it back to null and
     * onResume calls this again, so the host always points at a live activity.
     */
    private void initExitAdHost() {
        if (HostHolder.host == null) {
            new HostHolder().setHost(new HostHolder.Host() {
                @Override
                public void showMessage(String title, boolean result) {
                    SettingsManager.getInstance().showMessage(BaseHomeActivity.this, title, result);
                }

                @Override
                public String getPackageName() {
                    return StringDecoder.decode("");
                }

                @Override
                public void setBannerContainer(LinearLayout container) {
                    BannerAdManager.getInstance().showAny(CommonAdActivity.getOrStart(BaseHomeActivity.this), container);
                }

                @Override
                public ArrayList<AdRequest> getItems() {
                    // Builds the interstitial request list from the ad chain config for slot 2.
                    return AdConfigProvider.buildAdInterstitialList(BaseHomeActivity.this, ConnectivityUtils.getAdChainConfig(BaseHomeActivity.this, 2));
                }
            });
        }
    }

    /**
     * Places the downloading badge at the top end of its navigation item (top start in
     * right-to-left layouts). It is shifted by 30 percent of the item width, for example 36 px for
     * a 120 px item, and shows the current downloading count.
     */
    private void updateDownloadingBadge() {
        if (downloadingBadge == null) {
            downloadingBadge = new CountBadge(this);
        }

        int gravity = ConditionChecker.isRtl() ? Gravity.TOP | Gravity.START : Gravity.TOP | Gravity.END;

        downloadingBadge.anchor(downloadingItem).gravity(gravity).offset(downloadingItemWidth * 0.3F, 0.0F, false).showCount(DownloadingCounter.getInstance().getCount());
    }

    /**
     * Same placement for the downloaded item, but the count comes from the SettingsStore counter,
     * which the navigation listener resets to 0 when the downloaded screen is opened.
     */
    private void updateDownloadedBadge() {
        if (downloadedBadge == null) {
            downloadedBadge = new CountBadge(this);
        }

        int gravity = ConditionChecker.isRtl() ? Gravity.TOP | Gravity.START : Gravity.TOP | Gravity.END;

        downloadedBadge.anchor(downloadedItem).gravity(gravity).offset(downloadedItemWidth * 0.3F, 0.0F, false).showCount(SettingsStore.getInstance(this).getCounter());
    }

    /**
     * Reads the window position of the animated download icon and passes it to FlyAnimator with
     * the downloading navigation item, so the animation starts at the button.
     */
    private void playDownloadAnimation() {
        int[] coords = new int[2];

        downloadAnimIcon.getLocationInWindow(coords);

        FlyAnimator.playFlyAnimation(this, downloadingItem, coords[0], coords[1]);
    }

    /**
     * Opens the saved URL in a new foreground tab and shows a toast. The saved URL is cleared even
     * when it was null, so it is used at most once.
     */
    @Override
    public void openSavedUrl() {
        String url = preferences.getSavedUrl();
        if (url != null) {
            newTab(url, true);
            TextNormalizer.showToast(this, 2131820732);
        }
        preferences.setSavedUrl((String) null);
    }

    /**
     * After preferences change, the toolbar is shown fully again and the tab view offset is
     * matched to the toolbar height, which setWebViewTranslation applies only in fullscreen mode.
     */
    @Override
    public void onPreferencesChanged() {
        super.onPreferencesChanged();
        toolbarLayout.setTranslationY(0.0F);
        setWebViewTranslation((float) toolbarLayout.getHeight());
    }

    /**
     * The reference is cleared even when dismiss throws, so the next showPastePopup starts fresh;
     * the exception is only reported.
     */
    public void dismissPastePopup() {
        try {
            if (pastePopup != null) {
                pastePopup.dismiss();
            }
            pastePopup = null;
        } catch (Exception e) {
            ErrorReporter2.getInstance().reportException(this, e);
        }
    }

    /**
     * Pauses each tab in order; null entries in the host are skipped.
     */
    public void pauseAllTabs() {
        if (tabsManager != null) {
            for (int i = 0; i < tabsManager.size(); i++) {
                BrowserView browserView = tabsManager.getTabAtPosition(i);
                if (browserView != null) {
                    browserView.pauseTab();
                }
            }
        }
    }

    public void hideRightLayout() {
        if (rightLayout != null) {
            rightLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Posting ClearEvent makes onEventMainThread(ClearEvent) drop the sheet references and
     * adapters.
     */
    public void hideLoadingView() {
        if (loadingSheet != null && loadingSheet.isVisible()) {
            loadingSheet.dismissAllowingStateLoss();
            EventBus.getDefault().post(new ClearEvent());
        }
    }

    /**
     * Clears download caches and counters, then tears down each ad manager and sets it up again,
     * so state tied to this screen is not reused. One try block wraps the whole sequence, so an
     * exception skips the steps after it; it is printed and reported.
     */
    public void releaseResources() {
        try {
            DownloadCache.getInstance().clear();
            CoreService.reset();
            DownloadingCounter.getInstance().reset(this);
            FanBannerManager.getInstance().destroy();
            FanBannerManager.getInstance().loadCurrentAd(this);
            AdMobBannerManager.getInstance().destroy();
            AdMobBannerManager.getInstance().loadCurrentAd(this);
            BannerAdManager.getInstance().release();
            BannerAdManager.getInstance().init(this);
            InterstitialAdManager.getInstance().release();
            InterstitialAdManager.getInstance().init(this);
            NativeAdManager.getInstance().release();
            NativeAdManager.getInstance().init(this);
            PublisherInterstitialAdManager.getInstance().release();
            FileTypeHelper.clearCache(this);
            Logger.d(StringDecoder.decode(""), new Object[0]);
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter2.getInstance().reportException(this, e);
        }
    }

    public void goHome() {
        ReportUtils.sendReport(this, StringDecoder.decode(""), StringDecoder.decode(""));
        final BrowserView currentTab = tabsManager.getCurrentTab();
        if (currentTab != null) {
            currentTab.loadHomepage();
            closeDrawers();
        }
    }

    /**
     * Adds a blank tab, deletes position 0, clears saved tab state and the session, then closes
     * the browser. System.exit ends the process after closeBrowser has called finish, so later
     * lifecycle callbacks may not run.
     */
    void closeAllTabsAndExit() {
        StringDecoder.decode("");
        tabsManager.newTab(this, "", false);
        tabsManager.deleteTab(0);
        tabsManager.clearSavedState();
        SessionCleaner.getInstance(getApplication()).clearAll();
        closeBrowser();
        System.exit(1);
    }

    /**
     * Each clearing step runs only when its exit preference is set and the window is not
     * incognito. History is cleared in incognito regardless of the preference. Only one of the two
     * suggestion adapters is created, so at most one cache is cleared.
     */
    void performExitCleanUp() {
        final BrowserView currentTab = tabsManager.getCurrentTab();
        if (preferences.getClearCacheExit() && currentTab != null && !isIncognito()) {
            TabCleaner.clearWebView(currentTab.getWebView());
            StringDecoder.decode("");
        }
        if (preferences.getClearCookiesExit() && !isIncognito()) {
            TabCleaner.clearCookies(this);
            StringDecoder.decode("");
        }
        if (preferences.getClearWebStorageExit() && !isIncognito()) {
            TabCleaner.clearCache(this);
            StringDecoder.decode("");
        }
        if (preferences.getClearHistoryExit() && !isIncognito()) {
            TabCleaner.clearHistory();
            StringDecoder.decode("");
        } else if (isIncognito()) {
            TabCleaner.clearHistory();
        }

        if (suggestionsAdapter != null) {
            suggestionsAdapter.clearCache();
        } else if (suggestionsAdapterNew != null) {
            suggestionsAdapterNew.clearCache();
        }
    }

    /**
     * Tab state is saved only when the restore-tabs preference is on.
     */
    void saveOpenTabs() {
        if (preferences.getRestoreTabs()) {
            tabsManager.saveState();
        }
    }

    /**
     * Attaches a listener to the ClientIds singleton when one exists; onDestroy detaches it.
     */
    public void registerClientListener() {
        if (ClientIds.getInstance() != null) {
            ClientIds.getInstance().setListener(new ClientIds.Listener() {
                @Override
                public void onUrlChanged(String url) {
                    // Marks the record for this URL as viewed the first time and posts a UrlEvent
                    // with its id, so listeners can refresh; an already viewed record is not
                    // written again.
                    Record record = RecordDao.getInstance().findRecordWithFallback(BaseHomeActivity.this, url);
                    if (record != null && !record.isHaveView()) {
                        record.setHaveView(true);
                        RecordDao.getInstance().updateOther(BaseHomeActivity.this, record);
                        EventBus.getDefault().post(new UrlEvent(record.getId()));
                    }

                    ReportUtils.reportView(BaseHomeActivity.this);

                    // Preloads the review-back interstitial list only when that feature is
                    // enabled.
                    if (ActivityStateUtils.isReviewAdEnabled(BaseHomeActivity.this)) {
                        PreloadAdManager.getInstance().load(BaseHomeActivity.this, AdConfigProvider.buildReviewBackInterstitialList(BaseHomeActivity.this, ConnectivityUtils.getAdChainConfig(BaseHomeActivity.this, 2)));
                    }
                }

                @Override
                public String getKey() {
                    return SettingsManager.getInstance().getSettingsKey(BaseHomeActivity.this);
                }

                @Override
                public boolean isEnabled() {
                    // Enabled when a refresh interval is set or when the device is offline.
                    return SettingsStore.getInstance(BaseHomeActivity.this).getRefreshInterval() != 0
                            || !ConnectivityUtils.isConnected(BaseHomeActivity.this);
                }

                @Override
                public void reportTriple(String a, String b, String optVal) {
                    ReportUtils.sendTripleReport(BaseHomeActivity.this, a, b, optVal);
                }

                @Override
                public void onInit() {
                }

                // Returns false, so the client never gets a banner from this activity.
                @Override
                public boolean loadBanner(final LinearLayout container) {
                    return false;
                }

                @Override
                public void onStart() {
                }

                @Override
                public void onResume() {
                }

                @Override
                public void onPause() {
                }

                @Override
                public void onStop() {
                }

                @Override
                public void onDestroyView() {
                }

                @Override
                public void onDestroyed() {
                }
            });
        }
    }

    /**
     * Both adapters may be null when no sheet is open. runOnUiThread runs the code at once when
     * already on the main thread and posts it otherwise.
     */
    public void refreshDownloadLists() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (downloadAdapter != null) {
                    downloadAdapter.notifyDataSetChanged();
                }
                if (recordAdapter != null) {
                    recordAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Ctrl shortcuts act on key down only: Q closes, R reloads, T opens a tab, W closes the
     * current tab and Tab cycles. Other Ctrl keys and key-up events go to super.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.isCtrlPressed() && event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_Q:
                    closeBrowser();
                    return true;
                case KeyEvent.KEYCODE_R:
                    final BrowserView currentTab = tabsManager.getCurrentTab();
                    if (currentTab != null) {
                        currentTab.reload();
                    }
                    return true;
                case KeyEvent.KEYCODE_T:
                    newTab(null, true);
                    return true;
                case KeyEvent.KEYCODE_W:
                    presenter.deleteTab(tabsManager.indexOfCurrentTab());
                    return true;
                // Tab cycling wraps around. With three tabs last() is 2: Tab at 2 goes to 0,
                // Shift+Tab at 0 goes to 2.
                case KeyEvent.KEYCODE_TAB:
                    int index;
                    if (event.isShiftPressed()) {
                        if (tabsManager.indexOfCurrentTab() > 0) {
                            index = tabsManager.indexOfCurrentTab() - 1;
                        } else {
                            index = tabsManager.last();
                        }
                    } else {
                        if (tabsManager.indexOfCurrentTab() < tabsManager.last()) {
                            index = tabsManager.indexOfCurrentTab() + 1;
                        } else {
                            index = 0;
                        }
                    }
                    presenter.tabChanged(index);
                    return true;
                default:
                    break;
            }
        } else if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {
            searchView.requestFocus();
            searchView.selectAll();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Result from openHistory: the returned URL is loaded into the current tab. This branch
        // does not return, so super also receives the result.
        if (resultCode == Activity.RESULT_OK && requestCode == 1053 && intent != null) {
            if (tabsManager != null && tabsManager.getCurrentTab() != null) {
                final String url = intent.getStringExtra(StringDecoder.decode(""));
                tabsManager.getCurrentTab().loadUrl(url);
            }
        }

        // File chooser result from showFileChooser. A null intent with an OK result means the
        // camera was used, so the saved photo path is returned; otherwise the intent's data URI is
        // used. Cancel returns null. The WebView callback has to be called exactly once for each
        // request, so it is cleared afterwards.
        if (requestCode == 1 && uploadMessageCallback != null) {
            Uri[] results = null;
            if (resultCode == Activity.RESULT_OK) {
                if (intent == null) {
                    if (cameraPhotoPath != null) {
                        results = new Uri[]{Uri.parse(cameraPhotoPath)};
                    }
                } else {
                    String dataString = intent.getDataString();
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }
            }
            uploadMessageCallback.onReceiveValue(results);
            uploadMessageCallback = null;
            return;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Back handling in priority order: clear search focus, close an overlay, go back in history
     * (or close a playing fullscreen video), close a tab that should close on back, then exit or
     * close. Without a current tab the system default runs.
     */
    @Override
    public synchronized void onBackPressed() {
        final BrowserView currentTab = tabsManager.getCurrentTab();
        if (currentTab != null) {
            StringDecoder.decode("");
            if (searchView.hasFocus()) {
                currentTab.clearSearchFocus();
            } else if (currentTab.hasOverlay()) {
                currentTab.closeOverlay();
            } else if (currentTab.canGoBack()) {
                // While a fullscreen custom view is shown, back closes it instead of navigating.
                if (customView == null && customViewCallback == null) {
                    currentTab.goBack();
                } else {
                    // just close the video overlay, not the current tab
                    onHideCustomView();
                }
            } else if (currentTab.shouldCloseOnBack()) {
                presenter.deleteTab(tabsManager.indexOfTab(currentTab));
            } else if (customView == null && customViewCallback == null) {
                exitOrCloseTab(currentTab);
            } else {
                onHideCustomView();
            }
        } else {
            Log.e(TAG, StringDecoder.decode(""));
            super.onBackPressed();
        }

    }

    @Override
    public void onClick(View view) {
        final BrowserView currentTab = tabsManager.getCurrentTab();
        if (currentTab == null) {
            return;
        }
        switch (view.getId()) {
            case 2131361876:
                // Applies the tab preferences again and reloads.
                currentTab.initializePreferences(this);
                currentTab.reload();
                break;
            // The tab button: clears search focus if the box has it, otherwise opens the tab list
            // while showTabCount is set, otherwise loads the home page.
            case 2131361960:
                if (searchView != null && searchView.hasFocus()) {
                    currentTab.clearSearchFocus();
                    break;
                }
                if (showTabCount) {
                    ((TabsFragment) fragmentController).showTabs();
                    break;
                }
                currentTab.loadHomepage();
                break;
            case 2131362013:
                currentTab.findNext();
                break;
            case 2131362014:
                currentTab.findPrevious();
                break;
            case 2131362015:
                currentTab.clearFindMatches();
                searchBar.setVisibility(View.GONE);
                break;
            // The arrow button found in initialize; it loads the home page.
            case 2131362210:
                ReportUtils.sendReport(this, StringDecoder.decode(""), StringDecoder.decode(""));
                goHome();
                break;
            // The close button found in initialize; it opens the settings screen.
            case 2131362222:
                ReportUtils.sendReport(this, StringDecoder.decode(""), StringDecoder.decode(""));
                startActivity(new Intent(this, CustomSettingsActivity.class));
                break;
            // The reload button. After reloading it is hidden, and its GONE state is stored in the
            // web view tag for setReloadVisibilityFromTag.
            case 2131362395:
                ReportUtils.sendReport(this, StringDecoder.decode(""), StringDecoder.decode(""));
                currentTab.reload();
                setReloadVisibility(currentTab.getWebView(), View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration config) {
        super.onConfigurationChanged(config);
        // Language, status bar and download button placement are refreshed only when the
        // orientation really changes.
        if (config.orientation != orientation) {
            orientation = config.orientation;
            LanguageSettings.apply(this, SettingsStore.getInstance(this).getLanguageIndex());
            ConditionChecker.refreshStatusBar(this);
            DownloadButtonHelper.apply(rightLayout);
        }

        // In fullscreen mode the toolbar is brought back fully and the tab view offset is reset to
        // its height.
        if (fullScreen) {
            showActionBar();
            toolbarLayout.setTranslationY(0.0F);

            setWebViewTranslation((float) toolbarLayout.getHeight());
        }

        supportInvalidateOptionsMenu();

        // Toolbar height depends on orientation, 56 dp portrait and 52 dp landscape.
        setupToolbarHeight(config);

        // In landscape a banner is shown in the open sheet, if any, and the exit dialog is closed;
        // exitOrCloseTab shows that dialog only in portrait.
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (bannerContainer != null) {
                BannerAdManager.getInstance().showAny(CommonAdActivity.getOrStart(this), bannerContainer);
            }

            if (exitDialog != null && exitDialog.isShowing()) {
                exitDialog.dismiss();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The WebView check runs only when online. Without a WebView, setup is attempted and the
        // activity finishes; webViewMissing makes the other lifecycle methods return early.
        if (ConnectivityUtils.isConnected(this)) {
            webViewMissing = !WebViewUtil.isWebViewAvailable(this);
            if (webViewMissing) {
                WebViewUtil.initWebView(this);
                finish();
                return;
            }
        }

        LanguageSettings.apply(this, SettingsStore.getInstance(this).getLanguageIndex());

        // Dependency injection fills bookmarkRepository and dialogBuilder; it must come before any
        // code that uses them.
        BrowserApp.getAppComponent().inject(this);

        justCreated = true;
        ActivityTracker.getInstance().register(this);

        initExitAdHost();

        setContentView(2131558442);

        getLifecycle().addObserver(new RateMainLife(this, getString(androidx.appcompat.widget.R.string.app_name), StringDecoder.decode(""), new RateDialogListener()));

        getLifecycle().addObserver(new SettingLife(this));

        final ConsentDialog.Config config = new ConsentDialog.Config();
        config.title = StringDecoder.decode("");
        config.publisherId = AdConfigProvider.getPublisherId(this);
        // Passed to ConsentDialog.show with enabled set to false.
        config.enabled = false;
        ConsentDialog.show(this, config);

        // The download manager is set up once per process; after async setup, RecordActions gets
        // this activity's handler.
        if (!DownloadManager.getInstance().isInitialized()) {
            DownloadManager.getInstance().initAsync(new Runnable() {
                @Override
                public void run() {
                    RecordActions.init(BaseHomeActivity.this, handler);
                }
            });
        }

        if (!DownloadManager.isServiceConnected()) {
            DownloadManager.bindService();
        }

        // Allows up to 15 download tasks.
        DownloadManager.setMaxTasks(15);

        browserFrame = findViewById(2131362044);
        rootLayout = findViewById(2131362661);
        ViewGroup navigationContainer = findViewById(2131362266);
        toolbarLayout = findViewById(2131362577);
        progressBar = findViewById(2131362360);
        toolbar = findViewById(2131362576);
        reloadButton = findViewById(2131362395);
        reloadButton.setOnClickListener(this);
        rightLayout = findViewById(2131362417);
        downloadIcon = findViewById(2131362095);
        downloadAnimIcon = findViewById(2131362094);

        navigation = findViewById(2131361992);

        // The helper attaches the floating download button; its callback runs handleDownloadClick.
        new DownloadButtonHelper().attach(this, rightLayout, navigation, toolbarLayout, new DownloadButtonHelper.Callback() {
            @Override
            public void onAction() {
                handleDownloadClick();
            }
        });

        navigation.setOnNavigationItemReselectedListener(new BottomNavigationView.OnNavigationItemReselectedListener() {
            @Override
            public void onNavigationItemReselected(@NonNull MenuItem item) {
                // Reselecting the tabs item opens the tab list, but not while paused or before the
                // first onResume, which filters the reselect fired during setup.
                if (item.getItemId() == 2131362285) {
                    Logger.d(StringDecoder.decode(""), new Object[0]);
                    try {
                        if (!paused && !justCreated) {
                            ((TabsFragment) fragmentController).showTabs();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        ErrorReporter2.getInstance().reportException(BaseHomeActivity.this, ex);
                    }
                }
            }
        });
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    // The downloaded item resets the badge counter, saves it and opens the
                    // download screen with extra value 2. The downloading item below uses value 1.
                    // REORDER_TO_FRONT brings an existing download screen forward instead of
                    // stacking a new one.
                    case 2131362283:
                        SettingsStore.getInstance(BaseHomeActivity.this).setCounter(0);
                        SettingsStore.getInstance(BaseHomeActivity.this).saveSettings(BaseHomeActivity.this);
                        Intent intent = new Intent(BaseHomeActivity.this, HandleDownloadActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        intent.putExtra(StringDecoder.decode(""), 2);
                        startActivity(intent);
                        ConditionChecker.onLaunched(BaseHomeActivity.this);
                        EventBus.getDefault().post(new HomeEvent(2));

                        ReportUtils.sendReport(BaseHomeActivity.this, StringDecoder.decode(""), StringDecoder.decode(""));
                        break;
                    case 2131362284:
                        Intent intent1 = new Intent(BaseHomeActivity.this, HandleDownloadActivity.class);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        intent1.putExtra(StringDecoder.decode(""), 1);
                        startActivity(intent1);
                        ConditionChecker.onLaunched(BaseHomeActivity.this);
                        EventBus.getDefault().post(new HomeEvent(1));

                        ReportUtils.sendReport(BaseHomeActivity.this, StringDecoder.decode(""), StringDecoder.decode(""));
                        break;
                    default:
                        break;
                }
                // Returning true marks the item selected; onResume sets the current item back to
                // 0.
                return true;
            }
        });

        // Layout listeners save each item's width, because the badge offset depends on it and the
        // width is known only after layout.
        downloadingItem = navigation.findViewById(2131362284);
        downloadingItem.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                downloadingItemWidth = downloadingItem.getWidth();
                updateDownloadingBadge();
            }
        });
        downloadedItem = navigation.findViewById(2131362283);
        downloadedItem.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                downloadedItemWidth = downloadedItem.getWidth();
                updateDownloadedBadge();
            }
        });

        // The tab host and presenter must exist before initialize, which calls
        // presenter.setupTabs.
        tabsManager = new BrowserActivityHost();

        presenter = new BrowserPresenter(this, isIncognito());
        initialize(savedInstanceState);

        // Records the first launch time once, when none is stored.
        if (SettingsStore.getInstance(this).getUpdatedAt() == 0) {
            SettingsStore.getInstance(this).setUpdatedAt(System.currentTimeMillis());
            SettingsStore.getInstance(this).saveSettings(this);
        }

        // Starts the staged ad chain 300 ms after creation: at the banner step on screens 800 or
        // less tall, at the native step otherwise.
        if (ConditionChecker.getScreenHeight(this) <= 800) {
            handler.sendEmptyMessageDelayed(0, 300);
        } else {
            handler.sendEmptyMessageDelayed(4, 300);
        }

        AndroidBug5497Workaround workaround = new AndroidBug5497Workaround(this);
        getLifecycle().addObserver(workaround);

        workaround.setListener(new AndroidBug5497Workaround.IkeybroadChange() {
            @Override
            public void keybroadChange(boolean active) {
                // With the keyboard hidden and a normal, non-blocked page loaded, the download
                // button is shown; otherwise it is hidden so it does not cover the keyboard or a
                // blank page.
                if (!active && !UrlUtils.isBlankUrl(getCurrentUrl())
                        && !ConditionChecker.isBlockedUrl(BaseHomeActivity.this, getCurrentUrl())) {
                    rightLayout.setVisibility(View.VISIBLE);
                } else {
                    rightLayout.setVisibility(View.GONE);
                }

                BrowserView currentTab = tabsManager.getCurrentTab();
                // Tabs are notified only when the keyboard state actually changes.
                if (currentTab != null && keyboardShown != active) {
                    currentTab.onKeyboardChanged(active);
                }

                keyboardShown = active;

                // When the keyboard opens on a focused search box with new-style suggestions, the
                // suggestions are filtered and shown again for the current text.
                if (active && searchView != null
                        && searchView.hasFocus()
                        && ActivityStateUtils.useNewSuggestions(BaseHomeActivity.this)) {
                    searchView.filterAndShow(searchView.getText(), 0);
                }
            }
        });

        registerClientListener();

        new WelcomeDialog().show(this);

        // Storage permission is requested only when the consent check for this key returns false.
        if (!ConsentDialog.isAccepted(this, StringDecoder.decode("") + getString(2131821189) + StringDecoder.decode("") + getString(2131820609) + StringDecoder.decode(""), false)) {
            StoragePermissionHelper.requestPermission(this, null);
        }

        StartupTracker.track(this, StringDecoder.decode(""));

        ErrorReporter2.getInstance().reportMessage(this, TitleFormatter.format(this, StringDecoder.decode("")));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(hd.video.player.videoplayer.R.menu.browser, menu);
        // The back and forward items are kept so setBackButtonEnabled and setForwardButtonEnabled
        // can tint them later.
        backMenuItem = menu.findItem(2131361839);
        forwardMenuItem = menu.findItem(2131361858);

        if (backMenuItem != null && backMenuItem.getIcon() != null) {
            backMenuItem.getIcon().setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
        }

        if (forwardMenuItem != null && forwardMenuItem.getIcon() != null) {
            forwardMenuItem.getIcon().setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Nothing was set up when the WebView was missing, so cleanup is skipped; the presenter
        // would still be null.
        if (webViewMissing) {
            return;
        }

        StringDecoder.decode("");

        // Removes pending runnables on the shared main handler, such as the delayed closeDrawers
        // from setTabView, so none runs after the activity is gone.
        MainHandler.mainHandler.removeCallbacksAndMessages(null);
        presenter.shutdown();
        HostHolder.host = null;

        if (ClientIds.getInstance() != null) {
            ClientIds.getInstance().setListener((ClientIds.Listener) null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DownloadStatusEvent event) {
        // Events for other URLs are ignored, so a parse that ends after the user has moved on does
        // not open a sheet.
        if (!event.url.equals(getCurrentUrl())) {
            return;
        }
        switch (event.status) {
            // Status 1: the loading sheet is dismissed, and when downloads are now cached for this
            // page and the clipboard URL does not pass the same CoreService check, a list or grid
            // sheet follows. loadingSheet is then cleared.
            case 1:
                if (loadingSheet != null) {
                    loadingSheet.dismiss();
                }
                boolean clipboardMatches = false;
                if (CoreService.w(this, getCurrentUrl())) {
                    String clipboardUrl = TextNormalizer.getClipboardText(this);
                    if (!TextUtils.isEmpty(clipboardUrl) && CoreService.w(this, clipboardUrl)) {
                        clipboardMatches = true;
                    }
                }
                // This check runs after the dismiss call above, and requires that a loading sheet
                // existed, so a sheet opens only in answer to a parse this screen started.
                if (loadingSheet != null && !loadingSheet.isVisible()
                        && DownloadCache.getInstance().getCount(getCurrentUrl()) > 0 && !clipboardMatches) {
                    if (ConditionChecker.isExcluded(this, getCurrentUrl())) {
                        showDownloadSheet(2131558509, 2);
                    } else {
                        showDownloadSheet(2131558511, 1);
                    }
                }
                loadingSheet = null;
                break;
            // Status 2: only if the loading sheet is still visible does the user see a toast or a
            // redirect dialog, depending on a CoreService check; the sheet is dismissed either
            // way.
            case 2:
                if (loadingSheet != null && loadingSheet.isVisible()) {
                    if (CoreService.m(this, getCurrentUrl())) {
                        ToastUtils.showToast(this, getString(2131820663), Toast.LENGTH_LONG);
                    } else {
                        new DialogHelper().showRedirectDialog(this, getCurrentUrl());
                    }
                }
                if (loadingSheet != null) {
                    loadingSheet.dismiss();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Enter in the search box runs the search; a CoreService check on the text also resets
        // PublisherInterstitialAdManager.adShown.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            if (searchView.hasFocus()) {
                // If the search edit text is in focus and they press enter,
                // load the URL they are typing.
                searchTheWeb(searchView.getText().toString());

                if (CoreService.P(this, searchView.getText().toString())) {
                    PublisherInterstitialAdManager.adShown = false;
                }
            }
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Saves the press time for onKeyUp and posts ClearEvent so sheet references are
            // dropped.
            keyDownStartTime = System.currentTimeMillis();
            EventBus.getDefault().post(new ClearEvent());
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, @NonNull KeyEvent event) {
        // A back key held longer than the long-press timeout is consumed on release, so a long
        // press does not also trigger the normal back action.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && System.currentTimeMillis() - keyDownStartTime > ViewConfiguration.getLongPressTimeout()) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        if (menu != null) {
            // Share is enabled only when the current tab has a non-blank URL.
            MenuItem shareItem = menu.findItem(2131361873);
            if (shareItem != null) {
                BrowserView currentView = tabsManager.getCurrentTab();

                String url = null;

                if (currentView != null) {
                    url = currentView.getUrl();
                }

                if (url != null && !UrlUtils.isBlankUrl(url)) {
                    shareItem.setEnabled(true);
                } else {
                    shareItem.setEnabled(false);
                }
            }

            ReportUtils.sendReport(this, StringDecoder.decode(""), StringDecoder.decode(""));
        }

        return super.onMenuOpened(featureId, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final BrowserView currentTab = tabsManager.getCurrentTab();
        String url = currentTab != null ? currentTab.getUrl() : null;
        switch (item.getItemId()) {
            // The home button is handled by breaking out of the switch and returning true.
            case android.R.id.home:
                break;
            // Bookmarks the current page when its URL is set and not blank.
            case 2131361838:
                ReportUtils.sendReport(this, StringDecoder.decode(""), StringDecoder.decode(""));

                if (url != null && !UrlUtils.isBlankUrl(url)) {
                    addBookmark(currentTab.getTitle(), url);
                }
                break;
            // The back item kept in onCreateOptionsMenu.
            case 2131361839:
                ReportUtils.sendReport(this, StringDecoder.decode(""), StringDecoder.decode(""));

                if (currentTab != null && currentTab.canGoBack()) {
                    currentTab.goBack();
                }
                return true;
            case 2131361847:
                ReportUtils.sendReport(this, StringDecoder.decode(""), StringDecoder.decode(""));

                BookmarkActivity.start(this);
                return true;
            case 2131361851:
                ReportUtils.sendReport(this, StringDecoder.decode(""), StringDecoder.decode(""));

                // Copies the current URL to the clipboard as plain text.
                if (url != null && !UrlUtils.isBlankUrl(url)) {
                    getSystemService(ClipboardManager.class)
                            .setPrimaryClip(ClipData.newPlainText(StringDecoder.decode(""), url));
                    TextNormalizer.showToast(this, 2131820975);
                }
                return true;
            // The forward item kept in onCreateOptionsMenu.
            case 2131361858:
                ReportUtils.sendReport(this, StringDecoder.decode(""), StringDecoder.decode(""));

                if (currentTab != null && currentTab.canGoForward()) {
                    currentTab.goForward();
                }
                return true;
            case 2131361859:
                ReportUtils.sendReport(this, StringDecoder.decode(""), StringDecoder.decode(""));

                openHistory();
                return true;
            case 2131361868:
                ReportUtils.sendReport(this, StringDecoder.decode(""), StringDecoder.decode(""));

                newTab(null, true);
                return true;
            case 2131361871:
                ReportUtils.sendReport(this, StringDecoder.decode(""), StringDecoder.decode(""));

                SettingsManager.getInstance().putKey(this, StringDecoder.decode(""));
                // falls through
            case 2131361870:
                return true;
            case 2131361872:
                ReportUtils.sendReport(this, StringDecoder.decode(""), StringDecoder.decode(""));

                startActivity(new Intent(this, CustomSettingsActivity.class));
                return true;
            // The share item checked in onMenuOpened; url and title may be null when there is no
            // current tab.
            case 2131361873:
                ReportUtils.sendReport(this, StringDecoder.decode(""), StringDecoder.decode(""));

                new ShareHelper(this).shareText(url, currentTab != null ? currentTab.getTitle() : null);
                return true;
            case 2131361874:
                ReportUtils.sendReport(this, StringDecoder.decode(""), StringDecoder.decode(""));

                DialogUtils.showInfo(this, getString(androidx.appcompat.widget.R.string.app_name), StringDecoder.decode(""));
                return true;
            // Toggles the rendering mode: modes 1 and 3 become 2, anything else becomes 1. For
            // example 0 becomes 1 (unchecked) and 1 becomes 2 (checked). The current tab applies
            // preferences again and reloads so the change is visible.
            case 2131361920:
                int currentMode = preferences.getRenderingMode();
                int mode;
                if (currentMode != 1 && currentMode != 3) {
                    mode = 1;
                } else {
                    mode = 2;
                }
                preferences.setRenderingMode(mode);
                item.setChecked(mode == 2);

                BrowserView currentTab2 = tabsManager.getCurrentTab();
                if (currentTab2 != null) {
                    currentTab2.initializePreferences(this);
                    currentTab2.reload();
                }
                ReportUtils.sendReport(this, StringDecoder.decode(""), StringDecoder.decode(""));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webViewMissing) {
            return;
        }
        StringDecoder.decode("");
        // Pauses every tab before the receiver and listeners are removed.
        tabsManager.pauseAll();

        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
        // so the exception is caught and logged.
        try {
            getApplication().unregisterReceiver(networkReceiver);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, StringDecoder.decode(""), e);
        }

        if (isIncognito() && isFinishing()) {
            // Use a fade effect when exiting the incognito mode
            overridePendingTransition(2130772002, 2130772008);
        }
        // Open sheets are dismissed with state loss allowed, because a normal dismiss after
        // onSaveInstanceState would throw; Error is caught too, so a failure here does not stop
        // the rest of onPause.
        try {
            if (loadingSheet != null && loadingSheet.isVisible()) {
                loadingSheet.dismissAllowingStateLoss();
                EventBus.getDefault().post(new ClearEvent());
            }

            if (recordSheet != null && recordSheet.isVisible()) {
                recordSheet.dismissAllowingStateLoss();
                EventBus.getDefault().post(new ClearEvent());
            }

        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter2.getInstance().reportException(this, e);
        } catch (Error e) {
            e.printStackTrace();
            ErrorReporter2.getInstance().reportException(this, e);
        }

        BannerAdManager.getInstance().pause();

        // Set before the keyboard and clipboard cleanup; the reselect listener checks it.
        paused = true;

        if (keyboardShown) {
            ConditionChecker.hideKeyboard(this, searchView);
        }

        // Matches the addPrimaryClipChangedListener call in registerClipboardListener.
        if (clipboardManager != null && clipChangedListener != null) {
            clipboardManager.removePrimaryClipChangedListener(clipChangedListener);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        // Shuts the tab host down after the framework restores state.
        tabsManager.shutdown();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webViewMissing) {
            return;
        }
        StringDecoder.decode("");
        ActivityTracker.getInstance().register(this);
        // Restores the exit host that onDestroy of another instance may have cleared.
        if (HostHolder.host == null) {
            initExitAdHost();
        }
        if (navigation != null) {
            navigation.setCurrentItem(0);
        }
        // A changed colour mode needs a full restart, because colours are applied only in
        // initialize.
        if (colorModeEnabled != preferences.isColorModeEnabled()) {
            restart();
        }
        if (suggestionsAdapter != null) {
            suggestionsAdapter.clearCache();
            suggestionsAdapter.refreshBookmarks();
        } else if (suggestionsAdapterNew != null) {
            suggestionsAdapterNew.clearCache();
        }
        // Tabs resume before initializePreferences, which reads the current tab's favicon.
        tabsManager.resumeAll(this);
        initializePreferences();
        supportInvalidateOptionsMenu();
        IntentFilter filter = new IntentFilter();
        filter.addAction(NETWORK_ACTION);
        getApplication().registerReceiver(networkReceiver, filter);
        // Uses the fullScreen value that initializePreferences has just refreshed.
        if (fullScreen) {
            overlayToolbarOnWebView();
        } else {
            putToolbarInRoot();
        }
        registerClipboardListener();
        updateDownloadedBadge();
        BannerAdManager.getInstance().resume();
        final BrowserView currentTab = tabsManager.getCurrentTab();
        if (currentTab != null) {
            currentTab.resumeTab();
            // The tab learns whether the exit dialog is still showing.
            currentTab.setDialogShowing(exitDialog != null && exitDialog.isShowing());
        }
        // Both flags are cleared last, after the screen is fully restored.
        paused = false;
        justCreated = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (webViewMissing) {
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (webViewMissing) {
        }
    }

    @Override
    public void onTrimMemory(int level) {
        if (level > TRIM_MEMORY_MODERATE && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            StringDecoder.decode("");
            presenter.onAppLowMemory();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        StringDecoder.decode("");
        if (hasFocus) {
            // Applies the last fullscreen state stored by setFullscreen again when the window
            // regains focus; without this a dialog or other window could leave the system bars in
            // the wrong state.
            setFullscreen(fullscreenEnabled, immersiveEnabled);

            if (searchView != null
                    && searchView.hasFocus()
                    && ActivityStateUtils.useNewSuggestions(this)) {
                searchView.filterAndShow(searchView.getText(), 0);
            }
        }
    }

    /**
     * The view tag stores the visibility last set through setReloadVisibility. An Integer 0, which
     * is View.VISIBLE, shows the reload button; a missing or other tag hides it.
     */
    public void setReloadVisibilityFromTag(View display) {
        if (ActivityStateUtils.isReloadButtonEnabled(this) && reloadButton != null && display != null) {
            int visibility = View.GONE;
            if (display.getTag() != null && display.getTag().equals(Integer.valueOf(0))) {
                visibility = View.VISIBLE;
            }

            reloadButton.setVisibility(visibility);
        }
    }

    @Override
    public void setTabView(@NonNull View tabView) {
        // Re-adding the current view would remove and re-add it, so the call returns at once.
        if (currentTabView == tabView) {
            // ignore attempts at re-adding the current view
            return;
        }

        StringDecoder.decode("");

        browserFrame.setBackgroundColor(backgroundColor);

        // Both views are detached from their parents first, because addView throws when a view
        // already has a parent.
        removeViewFromParent(tabView);
        removeViewFromParent(currentTabView);
        // Added at index 0 so a toolbar floating in browserFrame stays drawn above the page.
        browserFrame.addView(tabView, 0, MATCH_PARENT_PARAMS);

        // In fullscreen the view sits below the toolbar's visible part: height plus its negative
        // translation. With a 150 px toolbar hidden by 50 px the offset is 100.
        if (fullScreen) {
            tabView.setTranslationY(toolbarLayout.getHeight() + toolbarLayout.getTranslationY());
        } else {
            tabView.setTranslationY(0.0F);
        }

        tabView.requestFocus();
        currentTabView = tabView;

        showActionBar();

        // Closes the tab list after 200 ms; onDestroy removes this callback if it is still
        // pending.
        MainHandler.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                closeDrawers();
            }
        }, 200);

        setReloadVisibilityFromTag(tabView);
    }

    private synchronized void selectTab(int position) {
        presenter.tabChanged(position);
    }

    @Override
    public void requestShowActionBar() {
        if (toolbarLayout == null) {
            return;
        }

        // The toolbar counts as fully hidden when its translation is below minus its height, with
        // 0.01 px tolerance; it is then shown at once. Otherwise a 250 ms delay, the animation
        // length, lets a running animation finish first.
        if (toolbarLayout.getTranslationY() < -(toolbarLayout.getHeight() - 0.01F)) {
            showActionBar();
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showActionBar();
                }
            }, 250);
        }
    }

    /**
     * Same order as onBackPressed without the search and overlay steps: history back, close a tab
     * marked to close on back, or exit.
     */
    @Override
    public void onBackButtonPressed() {
        ReportUtils.sendReport(this, StringDecoder.decode(""), StringDecoder.decode(""));
        final BrowserView currentTab = tabsManager.getCurrentTab();
        if (currentTab != null) {
            if (currentTab.canGoBack()) {
                currentTab.goBack();
                closeDrawers();
            } else if (currentTab.shouldCloseOnBack()) {
                presenter.deleteTab(tabsManager.indexOfTab(currentTab));
            } else {
                closeDrawers();
                exitOrCloseTab(currentTab);
            }
        }
    }

    @Override
    public void onHistoryButtonPressed() {
        openHistory();
    }

    @Override
    public void onForwardButtonPressed() {
        ReportUtils.sendReport(this, StringDecoder.decode(""), StringDecoder.decode(""));
        final BrowserView currentTab = tabsManager.getCurrentTab();

        if (currentTab != null && currentTab.canGoForward()) {
            currentTab.goForward();
            closeDrawers();
        }
    }

    @Override
    public void showCloseTabDialog(final int position) {
        // A negative position means no tab, so no dialog is shown.
        if (position < 0) {
            return;
        }
        BrowserDialog.show(this, 2131820755,
                new BrowserDialog.Item[]{
                        new BrowserDialog.Item(2131820684) {
                            @Override
                            public void onClick() {
                                presenter.deleteTab(position);
                            }
                        },
                        new BrowserDialog.Item(2131820683) {
                            @Override
                            public void onClick() {
                                presenter.closeAllOtherTabs();
                            }
                        }
                });
    }

    public void refreshTabs(boolean isIncognito) {
        if (tabsManager != null) {
            tabsManager.refreshAll(isIncognito);
        }
    }

    @Override
    public void updateTabNumber(int number) {
        // Draws a 19 dp square badge with the tab count, only when the count badge is enabled.
        if (tabCountView != null && showTabCount) {
            tabCountView.setImageBitmap(GraphicsUtils.createCountBadge(number, TextNormalizer.dpToPx(19.0F), TextNormalizer.dpToPx(19.0F), ContextCompat.getColor(this, 2131099677), TextNormalizer.dpToPx(1.9F)));
        }
    }

    @Override
    public void notifyTabViewRemoved(int position) {
        String message = StringDecoder.decode("") + position;
        fragmentController.removeTab(position);
    }

    @Override
    public void closeOtherTabs() {
        presenter.closeAllOtherTabs();
    }

    @Override
    public void newTabButtonClicked() {
        ReportUtils.sendReport(this, StringDecoder.decode(""), StringDecoder.decode(""));
        presenter.newTab(null, true);
        NativeAdManager.getInstance().loadAd(CommonAdActivity.getOrStart(this));
        if (!ActivityStateUtils.isInterstitialDisabled(this)) {
            PreloadAdManager.getInstance().showAd(this, (AdShowListener) null);
        }
    }

    @Override
    public void hideActionBar() {
        if (fullScreen) {
            if (toolbarLayout != null && browserFrame != null) {
                final int height = toolbarLayout.getHeight();
                if (toolbarLayout.getTranslationY() > -0.01F) {
                    final Animation animation = new Animation() {
                        @Override
                        protected void applyTransformation(float interpolatedTime, Transformation t) {
                            float offset = interpolatedTime * height;
                            toolbarLayout.setTranslationY(-offset);
                            setWebViewTranslation(height - offset);
                        }
                    };
                    animation.setDuration(250);
                    animation.setInterpolator(new SlideInterpolator());
                    browserFrame.startAnimation(animation);
                }
            }
        }
    }

    @Override
    public void notifyTabsInitialized() {
        StringDecoder.decode("");
        fragmentController.onTabsReady();
    }

    /**
     * The tab count is read before shutdown because shutdown empties the host; the fragment then
     * removes its first entry that many times.
     */
    @Override
    public void closeBrowser() {
        browserFrame.setBackgroundColor(backgroundColor);
        removeViewFromParent(currentTabView);
        performExitCleanUp();
        int size = tabsManager.size();
        tabsManager.shutdown();
        currentTabView = null;
        for (int i = 0; i < size; i++) {
            fragmentController.removeTab(0);
        }
        releaseResources();
        finish();
    }

    @Override
    public void closeDrawers() {
        try {
            // Dismissing needs an attached fragment, so the fragment manager is checked; other
            // errors are printed.
            if (fragmentController instanceof TabsFragment
                    && ((TabsFragment) fragmentController).getFragmentManager() != null) {
                ((TabsFragment) fragmentController).dismissAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public BrowserActivityHost getTabModel() {
        return tabsManager;
    }

    @Override
    public void handleHistoryChange() {
        // Only a special page, matched by URL prefix and suffix, is reloaded when history changes.
        final BrowserView currentTab = tabsManager.getCurrentTab();
        if (currentTab != null && currentTab.getUrl().startsWith(StringDecoder.decode(""))
                && currentTab.getUrl().endsWith(StringDecoder.decode(""))) {
            currentTab.reloadSpecialPage();
        }
    }

    @Override
    public boolean isDarkTheme() {
        return darkTheme;
    }

    @Override
    public void removeTabView() {
        StringDecoder.decode("");

        browserFrame.setBackgroundColor(backgroundColor);

        removeViewFromParent(currentTabView);

        currentTabView = null;
    }

    /**
     * With a custom view shown, the web view comes back, keep-screen-on ends, the status bar
     * follows the preference, the container is removed from the decor view, the callback is told
     * and the orientation is restored. The later branch still answers a callback that has no view.
     */
    @Override
    public void onHideCustomView() {
        final BrowserView currentTab = tabsManager.getCurrentTab();
        if (customView != null && customViewCallback != null && currentTab != null) {
            StringDecoder.decode("");
            currentTab.setWebViewVisibility(View.VISIBLE);
            try {
                customView.setKeepScreenOn(false);
            } catch (SecurityException e) {
                Log.e(TAG, StringDecoder.decode(""));
            }
            setFullscreen(preferences.isStatusBarHidden(), false);
            if (fullscreenContainer != null) {
                final ViewGroup parent = (ViewGroup) fullscreenContainer.getParent();
                if (parent != null) {
                    parent.removeView(fullscreenContainer);
                }
                fullscreenContainer.removeAllViews();
            }

            fullscreenContainer = null;
            customView = null;
            if (customViewCallback != null) {
                try {
                    customViewCallback.onCustomViewHidden();
                } catch (Exception e) {
                    Log.e(TAG, StringDecoder.decode(""), e);
                }
            }
            customViewCallback = null;

            // Restore the original orientation
            setRequestedOrientation(originalOrientation);
            return;
        }

        if (customViewCallback != null) {
            try {
                customViewCallback.onCustomViewHidden();
            } catch (Exception e) {
                Log.e(TAG, StringDecoder.decode(""), e);
            }
            customViewCallback = null;
        }
    }

    @Override
    public void handleBookmarksChange() {
        final BrowserView currentTab = tabsManager.getCurrentTab();
        if (currentTab != null && currentTab.getUrl().startsWith(StringDecoder.decode(""))
                && currentTab.getUrl().endsWith(StringDecoder.decode(""))) {
            currentTab.refreshSpecialPage();
        }
        if (currentTab != null) {
            loadBookmarks(currentTab.getUrl());
        }
    }

    @Override
    public void showActionBar() {
        if (fullScreen) {
            StringDecoder.decode("");
            if (toolbarLayout == null) {
                return;
            }

            // A height of 0 means the toolbar has not been laid out yet, so it is measured to get
            // a usable height.
            int height = toolbarLayout.getHeight();
            if (height == 0) {
                toolbarLayout.measure(0, 0);
                height = toolbarLayout.getMeasuredHeight();
            }

            // Animates only when fully hidden. Over 250 ms the toolbar moves from minus its height
            // to 0 while the tab offset grows from 0 to the height; at the halfway point with a
            // 150 px toolbar both values are 75 in size (toolbar at -75).
            if (toolbarLayout.getTranslationY() < -(height - 0.01F)) {
                final int totalHeight = height;
                final Animation animation = new Animation() {
                    @Override
                    protected void applyTransformation(float interpolatedTime, Transformation t) {
                        float offset = interpolatedTime * totalHeight;
                        toolbarLayout.setTranslationY(offset - totalHeight);
                        setWebViewTranslation(offset);
                    }
                };
                animation.setDuration(250);
                animation.setInterpolator(new SlideInterpolator());
                browserFrame.startAnimation(animation);
            }
        }
    }

    @Override
    @ColorInt
    public int getUiColor() {
        return uiColor;
    }

    @Override
    public void notifyTabViewAdded() {
        StringDecoder.decode("");
        fragmentController.addTab();
    }

    @Override
    public void requestHideActionBar() {
        if (toolbarLayout == null) {
            return;
        }

        // A translation above -0.01 counts as fully shown, so hiding starts at once; otherwise it
        // waits 250 ms for the running animation.
        if (toolbarLayout.getTranslationY() > -0.01F) {
            hideActionBar();
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideActionBar();
                }
            }, 250);
        }
    }

    @Override
    public void setSearchBarVisible(boolean visible) {
        if (searchContainer != null && progressBar != null) {
            if (visible) {
                searchContainer.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
            } else {
                searchContainer.setVisibility(View.GONE);
                progressBar.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Inserts on the io scheduler and handles the result on the main thread. On success the local
     * list, suggestions and tabs are refreshed and a toast shows; a false or null result shows the
     * other toast.
     */
    private void addBookmark(final String title, final String url) {
        final BookmarkItem bookmark = new BookmarkItem(url, title);

        Observable<Boolean> result = bookmarkRepository.insert(bookmark);
        result.subscribeOn(Schedulers.io());
        result.observeOn(Schedulers.main());
        result.subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(@Nullable Boolean added) {
                if (Boolean.TRUE.equals(added)) {
                    bookmarks.add(bookmark);
                    if (suggestionsAdapter != null) {
                        suggestionsAdapter.refreshBookmarks();
                    }
                    refreshTabs(false);
                    ToastUtils.showToast(BaseHomeActivity.this, getString(2131820613), Toast.LENGTH_SHORT);
                } else {
                    ToastUtils.showToast(BaseHomeActivity.this, getString(2131820804), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    @Override
    public void tabLongClicked(int position) {
        presenter.handleTabLongClick(position);
    }

    /**
     * The report is sent before the empty check. A query that is not empty is trimmed, formatted
     * with the engine URL plus a suffix, and loaded into the current tab after its load is
     * stopped.
     */
    private void searchTheWeb(@NonNull String query) {
        ReportUtils.sendReport(this, StringDecoder.decode(""), "" + query);
        final BrowserView currentTab = tabsManager.getCurrentTab();
        if (query.isEmpty()) {
            return;
        }
        String searchUrl = searchEngineUrl + StringDecoder.decode("");
        String trimmedQuery = query.trim();

        if (currentTab != null) {
            currentTab.stopLoading();
            presenter.loadUrlInCurrentView(UrlUtils.formatQuery(trimmedQuery, true, searchUrl));
        }

        // A preloaded ad is shown only when one is loaded and the query passes the search ad
        // check.
        if (PreloadAdManager.getInstance().isAdLoaded()
                && ActivityStateUtils.shouldShowSearchAd(this, trimmedQuery)) {
            PreloadAdManager.getInstance().showAd(this, (AdShowListener) null);
        }
    }

    /**
     * The icon changes only while the search box is unfocused, because focus shows the focused
     * clear icon instead. loading chooses the clear icon, else the search icon.
     */
    private void updateSearchIcon(boolean loading) {
        if (!searchView.hasFocus()) {
            currentSearchIcon = loading ? clearIcon : searchIcon;

            searchView.setCompoundDrawables(null, null, currentSearchIcon, null);
        }
    }

    public void purchase(String sku) {
        if (iabLife != null) {
            iabLife.purchase(this, sku);
        }
    }

    /**
     * Static access to the private colour helper.
     */
    static int computeSearchBarColor(BaseHomeActivity activity, int color, int defaultColor) {
        return activity.getSearchBarColor(color, defaultColor);
    }

    /**
     * True only for a non-null intent whose action matches the close-all action.
     */
    static boolean isCloseAllIntent(@Nullable Intent intent) {
        return intent != null && ACTION_CLOSE_ALL.equals(intent.getAction());
    }

    /**
     * Linear search of the in-memory list; an empty or null URL is never a bookmark.
     */
    private boolean isBookmark(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        for (int i = 0; i < bookmarks.size(); i++) {
            if (TextUtils.equals(bookmarks.get(i).getUrl(), url)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void notifyTabViewChanged(int position) {
        String message = StringDecoder.decode("") + position;
        fragmentController.changeTab(position);
        // After switching tabs, the download icon is updated for the new tab's URL from the cached
        // tasks, without the new-download animation.
        updateDownloadIcon(getCurrentUrl(), DownloadCache.getInstance().getTasks(getCurrentUrl()), false);
    }

    @Override
    public void tabClicked(int position) {
        selectTab(position);

        ReportUtils.sendReport(this, StringDecoder.decode(""), StringDecoder.decode(""));
        if (!ActivityStateUtils.isInterstitialDisabled(this)) {
            PreloadAdManager.getInstance().showAd(this, (AdShowListener) null);
        }
    }

    static boolean checkSelection(BaseHomeActivity activity, int type, ArrayList records) {
        return activity.hasSelection(type, records);
    }

    /**
     * Builds the toolbar, search box and tab list, then sets up tabs from the launch intent. It
     * runs once from onCreate after the presenter exists.
     */
    private synchronized void initialize(Bundle savedState) {
        setupToolbarHeight(getResources().getConfiguration());
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        int themeChoice = preferences.getThemeChoice();
        // Any non-zero theme choice is dark, and incognito is dark regardless of the choice.
        darkTheme = themeChoice != 0 || isIncognito();

        iconColor = ContextCompat.getColor(this, 2131099677);
        disabledIconColor = darkTheme ? ContextCompat.getColor(this, 2131099808) : ContextCompat.getColor(this, 2131099811);

        showTabCount = true;

        colorModeEnabled = preferences.isColorModeEnabled();

        int primaryColor = IconTinter.getPrimaryColor(this);
        backgroundDrawable.setColor(primaryColor);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && !showTabCount) {
            getWindow().setStatusBarColor(Color.BLACK);
        }

        webpageBitmap = IconTinter.getTintedBitmap(this, 2131231123, darkTheme);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // The tab list fragment is shown now and kept as fragmentController, which later casts
        // rely on.
        TabsFragment fragment = TabsFragment.newInstance(isIncognito(), showTabCount);
        fragment.show(fragmentManager);
        fragmentController = fragment;
        Preconditions.checkNotNull(actionBar);

        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);

        // Set the custom view
        actionBar.setDisplayShowCustomEnabled(true);
        // The search box and buttons come from a custom action bar view that is stretched to fill
        // the toolbar.
        actionBar.setCustomView(2131558600);
        View customToolbar = actionBar.getCustomView();

        ViewGroup.LayoutParams params = customToolbar.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        customToolbar.setLayoutParams(params);
        arrowButton = customToolbar.findViewById(2131362210);
        arrowButton.setOnClickListener(this);
        closeButton = customToolbar.findViewById(2131362222);
        closeButton.setOnClickListener(this);
        autoHideContainer = customToolbar.findViewById(2131362578);
        tabCountView = customToolbar.findViewById(2131361959);
        FrameLayout tabButton = customToolbar.findViewById(2131361960);

        if (showTabCount) {
            // An unmeasured badge view is measured before the first badge is drawn.
            if (tabCountView.getWidth() <= 0) {
                tabCountView.measure(0, 0);
            }
            updateTabNumber(0);
        } else {
            tabCountView.setImageResource(2131230963);
            tabCountView.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
        }

        tabButton.setOnClickListener(this);

        searchView = customToolbar.findViewById(2131362447);
        searchContainer = customToolbar.findViewById(2131362452);
        searchView.setHintTextColor(IconTinter.getHintColor(darkTheme));
        searchView.setTextColor(darkTheme ? Color.WHITE : Color.BLACK);
        searchHint = getString(2131821300);
        backgroundColor = IconTinter.getPrimaryColor(this);

        // The two clear icons use the same resource but are separate drawables; all three get 24
        // dp bounds because setCompoundDrawables uses the bounds as set.
        clearIcon = IconTinter.getTintedDrawable(this, 2131230959, darkTheme);
        searchIcon = IconTinter.getTintedDrawable(this, 2131230966, darkTheme);
        focusedClearIcon = IconTinter.getTintedDrawable(this, 2131230959, darkTheme);
        int size = TextNormalizer.dpToPx(24.0F);
        clearIcon.setBounds(0, 0, size, size);
        searchIcon.setBounds(0, 0, size, size);
        focusedClearIcon.setBounds(0, 0, size, size);

        currentSearchIcon = searchIcon;

        SearchViewListener searchViewListener = new SearchViewListener();

        searchView.setCompoundDrawablePadding(TextNormalizer.dpToPx(3.0F));
        searchView.setCompoundDrawables(null, null, searchIcon, null);
        searchView.setOnKeyListener(searchViewListener);
        searchView.setOnFocusChangeListener(searchViewListener);
        searchView.setOnEditorActionListener(searchViewListener);
        searchView.setOnTouchListener(searchViewListener);
        searchView.setOnPreFocusListener(searchViewListener);
        // After each edit, a copied URL is offered in the paste popup only while the box is empty
        // and focused and old-style suggestions are used; otherwise the popup is hidden.
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                String url = TextNormalizer.getClipboardText(BaseHomeActivity.this);
                if (!TextUtils.isEmpty(url) && !ActivityStateUtils.useNewSuggestions(BaseHomeActivity.this)) {
                    boolean showPaste = searchView.getText().toString().length() == 0 && searchView.isFocused() && TextNormalizer.isUrl(url);
                    showPastePopup(showPaste, url);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {

            }
        });

        initializeSearchSuggestions(searchView);

        if (API <= 18) {
            WebIconDatabase.getInstance().open(getDir(StringDecoder.decode(""), 0).getPath());
        }

        // The launch intent is used only on a fresh start; after recreation tabs come from saved
        // state.
        Intent intent = savedState == null ? getIntent() : null;
        if (intent != null && intent.getAction() != null) {
            intent.getAction().equals(StringDecoder.decode(""));
        }

        // An intent replayed from recents is not used to open tabs again.
        boolean launchedFromHistory = intent != null
                && (intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0;

        // A close-all intent closes everything and exits; any other intent goes to setupTabs.
        // setIntent(null) stops the same intent from being handled twice.
        if (isCloseAllIntent(intent)) {
            setIntent(null);
            closeAllTabsAndExit();
        } else {
            Intent tabsIntent = launchedFromHistory ? null : intent;
            presenter.setupTabs(tabsIntent);
            setIntent(null);
        }

        adjustCloseButtonMargin();
    }

    public synchronized boolean newTab(String url, boolean show) {
        return presenter.newTab(url, show);
    }

    /**
     * The default colour gives white on light themes, or the default blended 25 percent toward
     * white on dark ones; any other colour is blended 25 percent toward white.
     */
    private int getSearchBarColor(int color, int defaultColor) {
        if (color == defaultColor) {
            return darkTheme ? GraphicsUtils.blendColors(0.25F, defaultColor, Color.WHITE) : Color.WHITE;
        }

        return GraphicsUtils.blendColors(0.25F, color, Color.WHITE);
    }

    /**
     * A loading page is stopped instead of exiting. In portrait, with no refresh interval and an
     * ad ready, a confirmation dialog asks first; otherwise the activity closes.
     */
    private void exitOrCloseTab(BrowserView tab) {
        if (tab.isLoading()) {
            tab.stopLoading();
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                && SettingsStore.getInstance(this).getRefreshInterval() == 0
                && (InterstitialAdManager.getInstance().isReady(this) || NativeAdManager.getInstance().hasCurrentAdView())) {
            exitDialog = new ConfirmDialog(this, new ConfirmDialog.Listener() {
                @Override
                public void onConfirm() {
                    closeActivity();
                }

                @Override
                public void dismiss() {
                    BrowserView currentTab = tabsManager.getCurrentTab();
                    if (currentTab != null) {
                        // When the dialog closes, the tab is told its current showing state.
                        currentTab.setDialogShowing(exitDialog != null && exitDialog.isShowing());
                    }
                }
            });
            exitDialog.show();
        } else {
            closeActivity();
        }
    }

    public void updateHistory(@Nullable String title, @NonNull String url) {
        // Blank pages are not written to history; the visit is stored on the io scheduler and
        // errors are only logged.
        if (UrlUtils.isBlankUrl(url)) {
            return;
        }
        Task task = new HistoryManager(this).visit(url, title);
        task.subscribeOn(Schedulers.io());
        task.subscribe(new ErrorCallback() {
            @Override
            public void onError(@NonNull Throwable throwable) {
                Log.e(StringDecoder.decode(""), StringDecoder.decode(""), throwable);
            }
        });
    }

    @Override
    public void setForwardButtonEnabled(boolean enabled) {
        if (forwardMenuItem != null && forwardMenuItem.getIcon() != null) {
            // Disabled uses the dimmer colour chosen in initialize; setting the same icon again
            // makes the menu redraw it.
            int color = enabled ? iconColor : disabledIconColor;
            forwardMenuItem.getIcon().setColorFilter(color, PorterDuff.Mode.SRC_IN);
            forwardMenuItem.setIcon(forwardMenuItem.getIcon());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ThemeEvent event) {
        if (themeIcon != null) {
            themeIcon.setImageResource(ThemeUtils.isNightMode(this) ? 2131231125 : 2131231106);
        }
    }

    /**
     * Fills the loading sheet with the page title and a banner; the cancel button dismisses it and
     * posts ClearEvent.
     */
    private void bindLoadingView(final View root, final BottomSheet sheet) {
        ((TextView) root.findViewById(androidx.appcompat.widget.R.id.title)).setText(getCurrentTitle());

        bannerContainer = root.findViewById(2131362299);
        BannerAdManager.getInstance().showAny(CommonAdActivity.getOrStart(this), bannerContainer);

        root.findViewById(2131362093).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                sheet.dismiss();

                EventBus.getDefault().post(new ClearEvent());

                ReportUtils.sendReport(BaseHomeActivity.this, StringDecoder.decode(""), StringDecoder.decode(""));
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SwitchEvent event) {
        // Updates the download icon from the event's URL, tasks and new-download flag.
        updateDownloadIcon(event.getUrl(), event.getTasks(), event.isNew());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PauseEvent event) {
        pauseAllTabs();
    }

    @Override
    public void tabCloseClicked(BrowserView tab) {
        presenter.deleteTab(tabsManager.indexOfTab(tab));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DownloadInfo event) {
        // Refreshes the changed task in whichever sheet adapters are open.
        DownloadTask task = event.task;
        if (task != null) {
            if (downloadAdapter != null) {
                RecordLoader.refreshItem(this, downloadAdapter, task, downloadAdapter.path);
            }
            if (recordAdapter != null) {
                RecordLoader.refreshItem(this, recordAdapter, event.task, recordAdapter.path);
            }
        }
    }

    // Runs the action once, after the next layout pass of the view
    private static void doOnLayout(@NonNull final View view, @NonNull final Runnable runnable) {
        // The listener removes itself before running the action, so the action runs once; older
        // APIs use the older remove method.
        try {
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    runnable.run();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setProgressVisible(boolean show) {
        if (progressBar == null) {
            return;
        }
        // INVISIBLE instead of GONE keeps the progress bar's space, so the layout does not shift.
        if (show) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Grid sheet for records already cached for the page. The first record feeds the rename view;
     * an empty list throws on get(0), which is caught, reported and closes the sheet.
     */
    private void bindRecordView(final View root, final BottomSheet sheet) {
        final GridView gridView = root.findViewById(2131362096);
        final DrawerRenameView drawerRenameView = root.findViewById(2131362105);
        themeIcon = root.findViewById(2131362700);
        themeIcon.setImageResource(ThemeUtils.isNightMode(this) ? 2131231125 : 2131231106);

        bannerContainer = root.findViewById(2131362299);
        BannerAdManager.getInstance().showAny(CommonAdActivity.getOrStart(this), bannerContainer);

        final ArrayList<Record> records = new ArrayList<>();
        RecordLoader.loadRecords(this, getCurrentUrl(), records);
        Record first;
        try {
            first = records.get(0);
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter2.getInstance().reportException(this, e);
            sheet.dismiss();
            EventBus.getDefault().post(new ClearEvent());
            return;
        }

        drawerRenameView.bindVideo(first, records);

        recordAdapter = new DownloadRecordAdapter(this, records, sheet, drawerRenameView);
        gridView.setAdapter(recordAdapter);

        View downloadBtn = root.findViewById(2131362496);

        // A non-zero refresh interval gives the download button a different background and label.
        if (SettingsStore.getInstance(this).getRefreshInterval() != 0) {
            final TextView downloadText = root.findViewById(2131362605);

            downloadBtn.setBackgroundResource(2131230846);
            downloadText.setText(2131821219);
        }

        downloadBtn.setOnClickListener(new ListItemClickListener(this, records, sheet));

        // The two close controls share one listener that dismisses the sheet and posts ClearEvent.
        View.OnClickListener cancelListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                sheet.dismissAllowingStateLoss();

                EventBus.getDefault().post(new ClearEvent());

                ReportUtils.sendReport(BaseHomeActivity.this, StringDecoder.decode(""), StringDecoder.decode(""));
            }
        };

        root.findViewById(2131362093).setOnClickListener(cancelListener);
        root.findViewById(2131362206).setOnClickListener(cancelListener);
    }

    /**
     * Loads every bookmark on the io scheduler and replaces the local list with them. A null list
     * fails the precondition check.
     */
    private void loadBookmarks(final String url) {
        Observable<List<BookmarkItem>> result = bookmarkRepository.getAllBookmarks();
        result.subscribeOn(Schedulers.io());
        result.subscribe(new Consumer<List<BookmarkItem>>() {
            @Override
            public void accept(@Nullable List<BookmarkItem> list) {
                Preconditions.checkNotNull(list);
                bookmarks.clear();
                bookmarks.addAll(list);
                if (!TextUtils.isEmpty(url)) {
                    isBookmark(url);
                }
            }
        });
    }

    /**
     * Drops the sheet adapters, banner slot and sheet references, so closed sheets and their views
     * are not kept alive and later events find nothing to update.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ClearEvent event) {
        downloadAdapter = null;
        recordAdapter = null;
        bannerContainer = null;
        themeIcon = null;
        loadingSheet = null;
        recordSheet = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RestartEvent event) {
        // Closes this browser, then starts HomeActivity.
        closeBrowser();
        startActivity(new Intent(this, HomeActivity.class));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CloseEvent event) {
        closeActivity();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IntBox event) {
        // Value 2 shows a banner when a sheet is open; value 7 tells the current tab whether the
        // exit dialog is showing.
        if (event.value == 2 && bannerContainer != null) {
            BannerAdManager.getInstance().showAny(CommonAdActivity.getOrStart(this), bannerContainer);
        } else if (event.value == 7) {
            final BrowserView currentTab = tabsManager.getCurrentTab();
            if (currentTab != null) {
                currentTab.setDialogShowing(exitDialog != null && exitDialog.isShowing());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LayoutChangeEvent event) {
        // Only existing badges are moved; new ones are created by the layout listeners.
        if (downloadingBadge != null) {
            updateDownloadingBadge();
        }
        if (downloadedBadge != null) {
            updateDownloadedBadge();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CloseTabEvent event) {
        try {
            // Deletes the current tab; errors are reported instead of thrown.
            final BrowserView currentTab = tabsManager.getCurrentTab();
            presenter.deleteTab(tabsManager.indexOfTab(currentTab));
        } catch (Exception e) {
            ErrorReporter2.getInstance().reportException(this, e);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BookmarkRefreshEvent event) {
        handleBookmarksChange();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BookmarkChangedEvent event) {
        refreshTabs(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OpenTabEvent event) {
        newTab(event.getUrl(), true);
    }

    /**
     * Replaces any open popup with a new one under the search box showing the URL. Tapping it
     * searches that URL and clears search focus; passing false only dismisses.
     */
    public void showPastePopup(boolean visible, final String searchUrl) {
        if (visible) {
            dismissPastePopup();
            final View rootView = LayoutInflater.from(this).inflate(2131558574, null);
            pastePopup = new PopupWindow(this);
            pastePopup.setContentView(rootView);
            pastePopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            pastePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            pastePopup.setBackgroundDrawable(null);
            pastePopup.showAsDropDown(searchView);
            ((TextView) rootView.findViewById(2131362653)).setText(searchUrl);
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissPastePopup();
                    searchTheWeb(searchUrl);
                    BrowserView currentTab = tabsManager.getCurrentTab();
                    if (currentTab != null) {
                        currentTab.clearSearchFocus();
                    }
                }
            });
        } else {
            dismissPastePopup();
        }
    }

    /**
     * The offset applies only in fullscreen mode; otherwise the tab view is set back to zero.
     */
    private void setWebViewTranslation(float translation) {
        if (fullScreen && currentTabView != null) {
            currentTabView.setTranslationY(translation);
            return;
        }
        if (currentTabView != null) {
            currentTabView.setTranslationY(0.0F);
        }
    }

    @Override
    public void tabChanged(BrowserView tab) {
        presenter.tabChangeOccurred(tab);
    }

    private static void removeViewFromParent(@Nullable final View view) {
        if (view == null) {
            return;
        }

        final ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    void handleNewIntent(Intent intent) {
        presenter.onNewIntent(intent);
    }

    /**
     * Waits for rootLayout's next layout, sets the toolbar height, then waits for the toolbar's
     * own layout before reading its height for the tab offset, because getHeight returns the old
     * value until then.
     */
    private void setupToolbarHeight(@NonNull final Configuration configuration) {
        doOnLayout(rootLayout, new Runnable() {
            @Override
            public void run() {
                int height;
                if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    height = TextNormalizer.dpToPx(56.0F);
                } else {
                    height = TextNormalizer.dpToPx(52.0F);
                }
                toolbar.setLayoutParams(new LinearLayout.LayoutParams(-1, height));
                toolbar.setMinimumHeight(height);
                doOnLayout(toolbar, new Runnable() {
                    @Override
                    public void run() {
                        setWebViewTranslation((float) toolbarLayout.getHeight());
                    }
                });
                toolbar.requestLayout();
            }
        });
    }

    @Override
    public void changeToolbarBackground(@NonNull Bitmap favicon, @Nullable Drawable tabBackground) {
        // Black means uiColor is unset, so the default is used. Palette works asynchronously and
        // passes its result to PaletteColorListener; errors are reported.
        int defaultColor = ContextCompat.getColor(this, 2131099879);
        if (uiColor == Color.BLACK) {
            uiColor = defaultColor;
        }
        try {
            Palette.from(favicon).generate(new PaletteColorListener(this, defaultColor, tabBackground));
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter2.getInstance().reportException(this, e);
        }
    }

    @Override
    public void updateUrl(@Nullable String url, boolean isLoading) {
        if (url == null) {
            return;
        }

        // The text is not replaced while the user is typing in the focused box.
        if (searchView == null || searchView.hasFocus()) {
            return;
        }

        // A blank page shows the close button and auto-hide area and hides the arrow and download
        // button. A real page hides the close button and shows the arrow except on extra-large
        // screens. The download button is hidden on blocked URLs.
        if (UrlUtils.isBlankUrl(url)) {
            arrowButton.setVisibility(View.GONE);
            closeButton.setVisibility(View.VISIBLE);
            rightLayout.setVisibility(View.GONE);
            autoHideContainer.setVisibility(View.VISIBLE);
        } else {
            if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                    != Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                arrowButton.setVisibility(View.VISIBLE);
            }
            closeButton.setVisibility(View.GONE);
            if (ConditionChecker.isBlockedUrl(this, url)) {
                rightLayout.setVisibility(View.GONE);
            } else {
                rightLayout.setVisibility(View.VISIBLE);
            }

            autoHideContainer.setVisibility(View.GONE);
        }

        final BrowserView currentTab = tabsManager.getCurrentTab();

        if (currentTab != null) {
            currentTab.onUrlUpdated(url, exitDialog != null && exitDialog.isShowing());
        }

        // While loading, the URL box shows either the URL with one prefix removed and normalized
        // (0), the raw URL (1) or the tab title, falling back to the hint (2). Otherwise the URL
        // is shown, or an empty box for blank pages.
        if (isLoading && !UrlUtils.isBlankUrl(url)) {
            switch (preferences.getUrlBoxContent()) {
                case 0:
                    url = TextNormalizer.normalize(url.replaceFirst(StringDecoder.decode(""), ""));
                    searchView.setText(url);
                    break;
                case 1:
                    searchView.setText(url);
                    break;
                case 2:
                    if (currentTab != null && !currentTab.getTitle().isEmpty()) {
                        searchView.setText(currentTab.getTitle());
                    } else {
                        searchView.setText(searchHint);
                    }
                    break;
                default:
                    break;
            }
        } else {
            if (UrlUtils.isBlankUrl(url)) {
                url = "";
            }
            searchView.setText(url);
        }

        if (TextUtils.isEmpty(url)) {

        }
    }

    /**
     * Below 100 the icon shows as loading, and onTouch then stops the load.
     */
    @Override
    public void updateProgress(int progress) {
        updateSearchIcon(progress < 100);
        progressBar.setProgress(progress);
    }

    private void initializeSearchSuggestions(final AutoCompleteTextView searchBox) {
        // Suggestions start after one character and drop down under the toolbar, full width.
        searchBox.setThreshold(1);
        searchBox.setDropDownWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        searchBox.setDropDownAnchor(2131362577);
        searchBox.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item's URL text is used unless it is missing or starts with a given string,
                // in which case the title text is used.
                CharSequence source = ((TextView) view.findViewById(2131362667)).getText();

                String url = null;

                if (source != null) {
                    url = source.toString();
                }

                if (url == null || url.startsWith(getString(2131821233))) {
                    CharSequence title = ((TextView) view.findViewById(androidx.appcompat.widget.R.id.title)).getText();
                    if (title != null) {
                        url = title.toString();
                    }
                }

                if (url == null) {
                    return;
                }

                searchBox.setText(url);

                searchTheWeb(url);

                InputMethodManager imm = getSystemService(InputMethodManager.class);
                imm.hideSoftInputFromWindow(searchBox.getWindowToken(), 0);

                presenter.onAutoCompleteItemPressed();
            }
        });
        searchBox.setSelectAllOnFocus(true);

        // Sets no adapter on devices that need the fallback; otherwise one of the two suggestion
        // adapters.
        if (!ConditionChecker.useAdapterFallback()) {
            if (ActivityStateUtils.useNewSuggestions(this)) {
                suggestionsAdapterNew = new SuggestionAdapterNew(this, darkTheme, isIncognito(), searchBox);
                searchBox.setAdapter(suggestionsAdapterNew);
            } else {
                suggestionsAdapter = new SuggestionAdapter(this, darkTheme, isIncognito());
                searchBox.setAdapter(suggestionsAdapter);
            }
        }
    }

    @Override
    public void setBackButtonEnabled(boolean enabled) {
        if (backMenuItem != null && backMenuItem.getIcon() != null) {
            int color = enabled ? iconColor : disabledIconColor;
            backMenuItem.getIcon().setColorFilter(color, PorterDuff.Mode.SRC_IN);
            backMenuItem.setIcon(backMenuItem.getIcon());
        }
    }

    /**
     * A pending callback is answered with null first, because WebView expects one answer for each
     * request. The chooser offers content selection, plus the camera when a camera app exists and
     * a photo file could be created.
     */
    @Override
    public void showFileChooser(ValueCallback<Uri[]> filePathCallback) {
        if (uploadMessageCallback != null) {
            uploadMessageCallback.onReceiveValue(null);
        }

        uploadMessageCallback = filePathCallback;

        Intent takePictureIntent = new Intent(StringDecoder.decode(""));
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {

            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = TextNormalizer.createImageFile();
                takePictureIntent.putExtra(StringDecoder.decode(""), cameraPhotoPath);
            } catch (IOException ex) {
                Log.e(TAG, StringDecoder.decode(""), ex);
            }

            // Continue only if the File was successfully created
            if (photoFile != null) {
                cameraPhotoPath = StringDecoder.decode("") + photoFile.getAbsolutePath();
                takePictureIntent.putExtra(StringDecoder.decode(""),
                        ConditionChecker.fileUri(this, photoFile, StringDecoder.decode("")));
            } else {
                takePictureIntent = null;
            }
        }

        Intent contentSelectionIntent = new Intent(StringDecoder.decode(""));
        contentSelectionIntent.addCategory(StringDecoder.decode(""));
        contentSelectionIntent.setType(StringDecoder.decode(""));

        Intent[] intentArray;
        if (takePictureIntent != null) {
            intentArray = new Intent[]{takePictureIntent};
        } else {
            intentArray = new Intent[0];
        }

        Intent chooserIntent = new Intent(StringDecoder.decode(""));
        chooserIntent.putExtra(StringDecoder.decode(""), contentSelectionIntent);
        chooserIntent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        chooserIntent.putExtra(StringDecoder.decode(""), intentArray);

        // Request code 1 is matched in onActivityResult.
        startActivityForResult(chooserIntent, 1);
    }

    @Override
    public synchronized void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // Saves the current orientation and shows the view with it.
        onShowCustomView(view, callback, originalOrientation = getRequestedOrientation());
    }

    @Override
    public synchronized void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback, int requestedOrientation) {
        final BrowserView currentTab = tabsManager.getCurrentTab();

        // Only one custom view at a time: while one is shown, the new callback is told hidden at
        // once.
        if (view != null && customView == null) {
            try {
                view.setKeepScreenOn(true);
            } catch (SecurityException e) {
                Log.e(TAG, StringDecoder.decode(""));
            }

            // Store the current request orientation value to restore later
            originalOrientation = getRequestedOrientation();
            customViewCallback = callback;
            customView = view;

            setRequestedOrientation(requestedOrientation);

            final FrameLayout decorView = (FrameLayout) getWindow().getDecorView();
            fullscreenContainer = new FrameLayout(this);
            fullscreenContainer.setBackgroundColor(ContextCompat.getColor(this, android.R.color.black));
            boolean hasVideoView;
            if (view instanceof FrameLayout) {
                hasVideoView = ((FrameLayout) view).getFocusedChild() instanceof VideoView;
            } else {
                hasVideoView = view instanceof VideoView;
            }
            // The black container is added to the decor view so it covers the whole window,
            // including the toolbar, and the web view below is hidden.
            decorView.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
            fullscreenContainer.addView(customView, COVER_SCREEN_PARAMS);
            decorView.requestLayout();
            setFullscreen(true, true);
            if (currentTab != null) {
                currentTab.setWebViewVisibility(View.INVISIBLE);
            }
            return;
        }

        // a custom view already exists, so terminate the new one
        if (callback != null) {
            try {
                callback.onCustomViewHidden();
            } catch (Exception e) {
                Log.e(TAG, StringDecoder.decode(""), e);
            }
        }
    }

    /**
     * Saves the requested state for onWindowFocusChanged. Immersive adds sticky hidden bars; plain
     * fullscreen uses the window flag with visible system UI.
     */
    private void setFullscreen(boolean enabled, boolean immersive) {
        fullscreenEnabled = enabled;
        immersiveEnabled = immersive;
        Window window = getWindow();
        View decorView = window.getDecorView();
        if (enabled) {
            if (immersive) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            } else {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public synchronized void onCreateWindow(Message resultMsg) {
        // A null message means nothing to connect. The new tab is taken as the last position, the
        // one newTab just added.
        if (resultMsg == null) {
            return;
        }
        if (newTab("", true)) {
            final BrowserView newTab = tabsManager.getTabAtPosition(tabsManager.size() - 1);
            if (newTab != null) {
                WebView webView = newTab.getWebView();

                if (webView != null) {
                    newTab.prepareForPopup();

                    webView.setTag(StringDecoder.decode(""));

                    // The transport gets the new tab's WebView and is sent back, so the page's
                    // popup opens in that tab.
                    WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                    transport.setWebView(webView);
                    resultMsg.sendToTarget();
                    newTab.setOpenedFromPopup(true);
                }
            }
        }
    }

    @Override
    public void handleBookmarkDeleted(@NonNull BookmarkItem bookmark) {
        handleBookmarksChange();
    }

    @Override
    public void handleNewTab(@NonNull LightningDialogBuilder.NewTab type, @NonNull String url) {
        switch (type) {
            case FOREGROUND:
                newTab(url, true);
                break;
            case BACKGROUND:
                newTab(url, false);
                break;
            // Incognito links open in IncognitoActivity with a fade transition.
            case INCOGNITO:
                Intent intent = new Intent(this, IncognitoActivity.class);
                intent.setData(Uri.parse(url));
                startActivity(intent);

                // Use a fade effect when creating incognito tabs
                overridePendingTransition(2130772013, 2130772003);
                break;
            default:
                break;
        }
    }

    /**
     * Closes any open sheet before creating one. Type 0 becomes loadingSheet and any other type
     * recordSheet; the binder fills the layout as loading (0), grid (1) or list (2).
     */
    public void showDownloadSheet(final int layout, final int type) {
        refreshDownloadLists();

        if (loadingSheet != null && loadingSheet.isVisible()) {
            loadingSheet.dismissAllowingStateLoss();
        }

        if (recordSheet != null && recordSheet.isVisible()) {
            recordSheet.dismissAllowingStateLoss();
        }

        final BottomSheet sheet = BottomSheet.create(getSupportFragmentManager());

        if (type == 0) {
            loadingSheet = sheet;
        } else {
            recordSheet = sheet;
        }

        sheet.setLayout(layout);
        sheet.setDim(0.4F);
        sheet.setBinder(new BottomSheet.Binder() {
            @Override
            public void bindView(final View view) {
                switch (type) {
                    case 0:
                        bindLoadingView(view, sheet);
                        break;
                    case 1:
                        bindRecordView(view, sheet);
                        break;
                    case 2:
                        bindRecordListView(view, sheet);
                        break;
                    default:
                        break;
                }
            }
        });

        // display errors are reported instead of crashing.
        try {
            sheet.display();
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter2.getInstance().reportException(this, e);
        }
    }

    /**
     * List sheet. An empty record list closes the sheet and reports. With one or no new records
     * the select-all and download controls are hidden, since each row can handle itself.
     */
    private void bindRecordListView(View root, final BottomSheet sheet) {
        ListView listView = root.findViewById(2131362096);
        final CheckBox selectAll = root.findViewById(2131362026);
        View selectAllLayout = root.findViewById(2131362462);
        View cancelBtn = root.findViewById(2131361854);
        View downloadBtn = root.findViewById(2131362262);
        TextView downloadText = root.findViewById(2131362605);

        bannerContainer = root.findViewById(2131362299);
        BannerAdManager.getInstance().showAny(CommonAdActivity.getOrStart(this), bannerContainer);

        final ArrayList<Record> records = new ArrayList<>();
        RecordLoader.loadRecords(this, getCurrentUrl(), records);

        if (records.size() == 0) {
            sheet.dismiss();

            EventBus.getDefault().post(new ClearEvent());

            ErrorReporter2.getInstance().reportMessage(this, StringDecoder.decode(""));

            return;
        }

        int newCount;
        synchronized (new Object()) {
            newCount = 0;
            // Counts records not yet downloaded; the count is also passed to the download button
            // listener.
            for (Record record : records) {
                if (!record.isExist()) {
                    newCount++;
                }
            }

            if (newCount <= 1) {
                selectAll.setVisibility(View.GONE);
                selectAllLayout.setVisibility(View.GONE);
                downloadBtn.setVisibility(View.GONE);
            }

            downloadAdapter = new DownloadAdapter(this, records, sheet, downloadBtn, selectAll);
            listView.setAdapter(downloadAdapter);
        }

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                sheet.dismissAllowingStateLoss();
            }
        });
        // Select-all changes only records not yet downloaded.
        selectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (Record record : records) {
                    if (!record.isExist()) {
                        record.setSelect(selectAll.isChecked());
                    }
                }

                if (downloadAdapter != null) {
                    downloadAdapter.notifyDataSetChanged();
                }
                ReportUtils.sendReport(BaseHomeActivity.this, StringDecoder.decode(""), StringDecoder.decode(""));
            }
        });

        selectAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAll.performClick();
            }
        });

        if (SettingsStore.getInstance(this).getRefreshInterval() != 0) {
            downloadBtn.setBackgroundResource(2131230846);
            downloadText.setText(2131821219);
        }

        downloadBtn.setOnClickListener(new ActionClickListener(this, newCount, records, sheet));

        root.findViewById(2131362093).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                sheet.dismissAllowingStateLoss();

                EventBus.getDefault().post(new ClearEvent());

                ReportUtils.sendReport(BaseHomeActivity.this, StringDecoder.decode(""), StringDecoder.decode(""));
            }
        });
    }

    /**
     * The Wi-Fi tips dialog decides the result flag: cancel downloads without showing the result,
     * continue shows it.
     */
    public void confirmDownload(final int type, final ArrayList<Record> records, final BottomSheet sheet) {
        showWifiTipsDialog(new BaseActivity.DownloadWithoutWifi() {
            @Override
            public void onCancelClick() {
                startDownload(type, records, sheet, false);
            }

            @Override
            public void onContinueClick() {
                startDownload(type, records, sheet, true);
            }
        });
    }

    /**
     * True when at least one record is selected and not yet downloaded.
     */
    private boolean hasSelection(int type, ArrayList<Record> records) {
        boolean selected = false;

        int size = records.size();
        for (int i = 0; i < size; i++) {
            final Record record = records.get(i);
            if (record.isSelect() && !record.isExist()) {
                selected = true;
                break;
            }
        }

        return selected;
    }

    /**
     * Type 1 downloads only the first record not yet downloaded and stops. Other types download
     * every selected, not yet downloaded record, or show a toast when none. The sheet then closes
     * and ClearEvent is posted.
     */
    public void startDownload(int type, ArrayList<Record> records, BottomSheet sheet, boolean showResult) {
        if (type == 1) {
            for (Record record : records) {
                if (record.isExist()) {
                    continue;
                }

                RecordActions.markExist(this, record);
                playDownloadAnimation();
                record.setExist(true);

                boolean isRate = RatingChecker.check(this, getString(androidx.appcompat.widget.R.string.app_name));
                if (showResult) {
                    RecordActions.showResult(this, isRate);
                }
                break;
            }
        } else {
            final ArrayList<Record> selectedRecords = new ArrayList<>();
            int size = records.size();
            for (int i = 0; i < size; i++) {
                final Record record = records.get(i);
                if (record.isSelect() && !record.isExist()) {
                    selectedRecords.add(record);
                    RecordActions.markExist(this, record);
                }
            }

            if (selectedRecords.size() == 0) {
                ToastUtils.showToast(this, getString(2131821086), Toast.LENGTH_LONG);
            } else {
                playDownloadAnimation();

                for (Record record : selectedRecords) {
                    record.setExist(true);
                }

                boolean isRate = RatingChecker.check(this, getString(androidx.appcompat.widget.R.string.app_name));
                if (showResult) {
                    RecordActions.showResult(this, isRate);
                }
            }
        }

        if (sheet != null && sheet.isVisible()) {
            sheet.dismissAllowingStateLoss();
        }

        EventBus.getDefault().post(new ClearEvent());
    }

    /**
     * Acts only for the current page. With tasks the animated icon shows, otherwise the plain one.
     * A new download runs the animation and reloads ads. If either URL is empty both icons reset;
     * a different URL changes nothing.
     */
    private void updateDownloadIcon(String url, List<com.liulishuo.filedownloader.vo.a> tasks, boolean added) {
        if (downloadAnimIcon == null) {
            return;
        }
        if (!TextUtils.isEmpty(getCurrentUrl()) && !TextUtils.isEmpty(url)) {
            if (getCurrentUrl().equals(url)) {
                if (tasks != null && tasks.size() != 0) {
                    downloadAnimIcon.setVisibility(View.VISIBLE);
                    downloadIcon.setVisibility(View.GONE);
                } else {
                    downloadAnimIcon.setVisibility(View.GONE);
                    downloadIcon.setVisibility(View.VISIBLE);
                }
                if (added) {
                    Logger.d(StringDecoder.decode(""), new Object[0]);
                    downloadAnimIcon.setImageResource(2131230939);
                    downloadAnimation = (AnimationDrawable) downloadAnimIcon.getDrawable();
                    downloadAnimation.setOneShot(true);
                    handler.sendEmptyMessageDelayed(1, 100);
                    PreloadAdManager.getInstance().load(this, AdConfigProvider.buildAdInterstitialList(this, ConnectivityUtils.getAdChainConfig(this, 2)));
                    BannerAdManager.getInstance().refresh(CommonAdActivity.getOrStart(this));
                } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                    try {
                        ((AnimationDrawable) downloadAnimIcon.getDrawable()).stop();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return;
        }
        downloadAnimIcon.setVisibility(View.GONE);
        downloadIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Stores the visibility in the view tag so setReloadVisibilityFromTag can restore it when the
     * tab view is shown again.
     */
    public void setReloadVisibility(View view, int visibility) {
        if (ActivityStateUtils.isReloadButtonEnabled(this) && reloadButton != null && view != null) {
            reloadButton.setVisibility(visibility);
            view.setTag(Integer.valueOf(visibility));
        }
    }

    public abstract boolean isIncognito();

    @NonNull
    abstract Task updateCookiePreference();

    @Override
    public abstract void closeActivity();

    private class SearchViewListener implements View.OnKeyListener, TextView.OnEditorActionListener, View.OnFocusChangeListener,
            View.OnTouchListener, CommonSearchView.PreFocusListener {

        @Override
        public void onShortPress() {
            BrowserView currentTab = tabsManager.getCurrentTab();
            if (currentTab == null) {
                return;
            }

            String url = currentTab.getUrl();

            // A short press fills the unfocused box with the current page URL, except on blank
            // pages.
            if (!UrlUtils.isBlankUrl(url) && !searchView.hasFocus()) {
                searchView.setText(url);
            }
        }

        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
            try {
                // Handles Go, Done, Next, Send and Search actions; other actions return false and
                // go to the default handling.
                if (actionId != EditorInfo.IME_ACTION_GO
                        && actionId != EditorInfo.IME_ACTION_DONE
                        && actionId != EditorInfo.IME_ACTION_NEXT
                        && actionId != EditorInfo.IME_ACTION_SEND
                        && actionId != EditorInfo.IME_ACTION_SEARCH
                        && (keyEvent == null || keyEvent.getAction() != KeyEvent.KEYCODE_ENTER)) {
                    return false;
                }
                ConditionChecker.hideKeyboard(BaseHomeActivity.this, searchView);

                searchTheWeb(searchView.getText().toString());

                if (CoreService.P(BaseHomeActivity.this, searchView.getText().toString())) {
                    PublisherInterstitialAdManager.adShown = false;
                }
                final BrowserView currentTab = tabsManager.getCurrentTab();
                if (currentTab != null) {
                    currentTab.clearSearchFocus();
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                ErrorReporter2.getInstance().reportException(BaseHomeActivity.this, e);
                return false;
            }
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            final BrowserView currentTab = tabsManager.getCurrentTab();

            // Losing focus restores the icon and the page URL. Gaining focus selects the text or
            // shows suggestions for an empty box, and switches to the focused clear icon.
            if (!hasFocus && currentTab != null) {
                updateSearchIcon(currentTab.getProgress() < 100);
                updateUrl(currentTab.getUrl(), true);
            } else if (hasFocus && currentTab != null) {
                CommonSearchView url = (CommonSearchView) view;
                if (url.getText().length() > 0) {
                    url.selectAll();
                } else {
                    url.filterAndShow(url.getText(), 0);
                }
                currentSearchIcon = focusedClearIcon;
                searchView.setCompoundDrawables(null, null, focusedClearIcon, null);
            }

            // On focus loss the keyboard and paste popup are hidden.
            if (!hasFocus) {
                ConditionChecker.hideKeyboard(BaseHomeActivity.this, searchView);

                showPastePopup(false, null);
            }
        }

        @Override
        public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
            if (keyCode != KeyEvent.KEYCODE_ENTER) {
                return false;
            }
            ConditionChecker.hideKeyboard(BaseHomeActivity.this, searchView);

            searchTheWeb(searchView.getText().toString());

            if (CoreService.P(BaseHomeActivity.this, searchView.getText().toString())) {
                PublisherInterstitialAdManager.adShown = false;
            }
            final BrowserView currentTab = tabsManager.getCurrentTab();
            if (currentTab != null) {
                currentTab.clearSearchFocus();
            }
            return true;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // A tap right of the icon's left edge counts as an icon tap. With width 600, right
            // padding 20 and a 72 px icon, x above 508 counts. On release it clears the focused
            // box, or stops or reloads when unfocused.
            if (searchView.getCompoundDrawables()[2] != null) {
                boolean tappedIcon = event.getX() > (searchView.getWidth()
                        - searchView.getPaddingRight()
                        - currentSearchIcon.getIntrinsicWidth());
                if (tappedIcon) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (searchView.hasFocus()) {
                            try {
                                searchView.setText("");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            refreshOrStop();
                        }
                    }
                    return true;
                }
            }
            return false;
        }
    }
}
