/*
 * Builds one browser tab: it inflates a container holding a search box, a home panel with an ad
 * slot, a guide banner and a shortcut grid, plus the WebView that shows pages. The constructor
 * wires the listeners, applies cache and preference settings to the WebView, and then loads the
 * given URL, or a blank page when none is given; most public methods forward to the WebView and do
 * nothing once destroyWebView has set it to null. Vertical drags and flings on the WebView show or
 * hide the host's action bar through BrowserCallbacks. A long press asks the WebView for the link
 * under the finger, which comes back through HitTestHandler to handleHitTest to choose a link
 * dialog. onUrlUpdated switches between the home ad panel and the WebView, and extraHeaders,
 * filled by initializePreferences, is sent with every load made through loadUrl.
 */
package hd.video.player.videoplayer.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.supprot.design.widgit.activity.CommonAdActivity;
import android.supprot.design.widgit.view.AtMostGridView;
import android.supprot.design.widgit.view.CommonSearchView;
import android.supprot.design.widgit.vo.AppItem;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.collection.ArrayMap;
import androidx.fragment.app.FragmentActivity;

import hd.video.player.videoplayer.R;
import hd.video.player.videoplayer.activity.BaseHomeActivity;
import hd.video.player.videoplayer.app.BrowserApp;
import hd.video.player.videoplayer.dialog.LightningDialogBuilder;
import hd.video.player.videoplayer.five.activity.GuideActivity;
import hd.video.player.videoplayer.five.activity.RemoveAdPlanBActivity;
import hd.video.player.videoplayer.preference.PreferenceManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import ltd.sd.status.activity.StatusSaverActivity;

import unnamed.AdManagerBase;
import unnamed.AdPlanHelper;
import unnamed.AdShowListener;
import unnamed.PreloadAdManager;
import unnamed.AppItemFactory;
import unnamed.ActivityStateUtils;
import unnamed.BaseConfig;
import unnamed.BrowserCallbacks;
import unnamed.WebViewDownloadListener;
import unnamed.ConditionChecker;
import unnamed.ConnectivityUtils;
import unnamed.DefaultUrlProvider;
import unnamed.DensityUtils;
import unnamed.Emitter;
import unnamed.EnvironmentChecker;
import unnamed.Preconditions;
import unnamed.HomeUrlProvider;
import unnamed.InterstitialAdManager;
import unnamed.JsInterface;
import unnamed.NativeAdManager;
import unnamed.PrefsUtil;
import unnamed.RecordActions;
import unnamed.ReportUtils;
import unnamed.ReviewDialog;
import unnamed.SchedulerProvider;
import unnamed.SuggestionAdapterNew;
import unnamed.HistoryManager;
import unnamed.SettingsManager;
import unnamed.SettingsStore;
import unnamed.StringDecoder;
import unnamed.Task;
import unnamed.TaskAction;
import unnamed.TaskObserver;
import unnamed.FaviconCache;
import unnamed.TextNormalizer;
import unnamed.UrlUtils;
import unnamed.WebSetupHelper;

public class BrowserView {
    /**
     * The log tag and the three header names are decoded once, in the static block below; the two
     * public header names can also be read by other classes.
     */
    private static final String logTag;
    public static final String acceptLanguageHeader;
    public static final String doNotTrackHeader;
    private static final String requestedWithHeader;
    /**
     * Static, so it is shared by all tabs and overwritten by each constructor call with the
     * device's scaled maximum fling velocity; GestureListener measures fling speed as a share of
     * it.
     */
    private static float maxFlingVelocity;
    /**
     * Cached platform level used by the version branches in initCacheSettings and
     * initializePreferences.
     */
    private static final int sdkVersion = Build.VERSION.SDK_INT;
    /**
     * Minimum vertical drag, in pixels converted from 10 dp, that TouchListener treats as a swipe;
     * it is also the scroll offset below which a downward swipe counts as starting at the top of
     * the page.
     */
    private static final int swipeThreshold = TextNormalizer.dpToPx(10.0f);
    // Color matrices applied to the hardware layer paint for the rendering modes
    private static final float[] grayscaleMatrix = {
            -1.0f, 0.0f, 0.0f, 0.0f, 255.0f,
            0.0f, -1.0f, 0.0f, 0.0f, 255.0f,
            0.0f, 0.0f, -1.0f, 0.0f, 255.0f,
            0.0f, 0.0f, 0.0f, 1.0f, 0.0f
    };
    /**
     * Each colour channel becomes twice its value minus 160, clamped to 0..255, which stretches
     * contrast: 80 maps to 0, 128 to 96 and 200 to 240; applyColorFilter uses it in mode 4.
     */
    private static final float[] invertMatrix = {
            2.0f, 0.0f, 0.0f, 0.0f, -160.0f,
            0.0f, 2.0f, 0.0f, 0.0f, -160.0f,
            0.0f, 0.0f, 2.0f, 0.0f, -160.0f,
            0.0f, 0.0f, 0.0f, 1.0f, 0.0f
    };
    
    /**
     * Injected by the app component at the start of the constructor; initializePreferences and
     * refreshUserAgent read it, so injection must come before either runs.
     */
    @Inject
    PreferenceManager preferences;
    @Inject
    HistoryManager historyManager;
    /**
     * Used by handleHitTest to show the dialog that matches the long-pressed link or image.
     */
    @Inject
    LightningDialogBuilder dialogBuilder;
    @Inject
    FaviconCache faviconCache;
    
    /**
     * Set only by onKeyboardChanged; the tab does not measure the keyboard itself.
     */
    private boolean keyboardVisible;
    /**
     * Set on every touch of the WebView and cleared by setAdShown(false); it is public so the host
     * can read it.
     */
    public boolean touched;
    /**
     * Whether the home ad panel currently counts as shown; showInterstitialAd, setDialogShowing
     * and onUrlUpdated act on the ad only while it is true.
     */
    private boolean adShown;
    
    /**
     * Carries the colour filter chosen by applyColorFilter; the filter reaches the screen only
     * while enableHardwareLayer has put the WebView on a hardware layer drawn with this paint.
     */
    @NonNull
    private final Paint layerPaint;
    /**
     * True for rendering modes 1 and 3 and false for every other mode; isGrayscale reports it.
     */
    private boolean grayscaleEnabled;
    @NonNull
    private final FragmentActivity activity;
    /**
     * The host activity cast to BrowserCallbacks; the constructor throws ClassCastException if the
     * activity does not implement that interface.
     */
    @NonNull
    private final BrowserCallbacks callback;
    
    /**
     * Receives the link data that requestFocusNodeHref sends after a long press.
     */
    @NonNull
    private final HitTestHandler handler;
    /**
     * Extra request headers sent with the constructor's first load and with every loadUrl call;
     * initializePreferences adds and removes entries in place, so changes apply from the next
     * load.
     */
    @NonNull
    private final Map<String, String> extraHeaders;
    /**
     * Reset to false by the constructor and by loadHomepage; isVideoPage answers true only while
     * it is set.
     */
    private boolean homeLoaded;
    /**
     * Set from outside through setLoadingHome and reported by isLoading; it does not follow the
     * WebView's own progress.
     */
    private boolean loadingHome;
    /**
     * Set by setOpenedFromPopup and returned by shouldCloseOnBack.
     */
    private boolean overviewMode;
    /**
     * Shortcut entries for the grid, cleared and rebuilt by loadShortcuts; the grid's click
     * handler indexes into it by position.
     */
    private List<AppItem> menuItems;
    private View mainView;
    /**
     * Home panel holding the ad slot; onUrlUpdated shows either this panel or the WebView, never
     * both.
     */
    private View adView;
    /**
     * Visible only while the search box has focus; tapping it closes the search.
     */
    private View overlayView;
    private CommonSearchView searchView;
    /**
     * An invisible focusable view; closeOverlay moves focus onto it so the search box loses focus
     * and its listener hides the overlay.
     */
    private View focusTarget;
    private LinearLayout adContainer;
    private LinearLayout guideBanner;
    private AtMostGridView shortcutGrid;
    private ItemAdapter shortcutAdapter;
    /**
     * Set to null by destroyWebView; the methods that use it after construction check for null
     * first.
     */
    private WebView webView;
    /**
     * Assigned in the constructor before initCacheSettings and initializePreferences run, because
     * both branch on it.
     */
    private final boolean incognito;
    @NonNull
    private final TabHeader webTabHelper;
    
    @NonNull
    private final GestureDetector gestureDetector;
    
    static {
        logTag = StringDecoder.decode("");
        acceptLanguageHeader = StringDecoder.decode("");
        doNotTrackHeader = StringDecoder.decode("");
        requestedWithHeader = StringDecoder.decode("");
    }

    /**
     * Compares the finger-down and finger-up positions to show or hide the action bar, then
     * forwards each event to gestureDetector; it returns false in every case, so the WebView still
     * gets the event for scrolling and clicks.
     */
    private class TouchListener implements View.OnTouchListener {
        float downY;
        float currentY;
        int action;
        private TouchListener() {
        }
        @SuppressLint({"ClickableViewAccessibility"})
        @Override
        public boolean onTouch(@Nullable View v, @NonNull MotionEvent event) {
            if (v == null) {
                return false;
            }
            touched = true;
            // Giving the WebView focus on touch takes focus away from the search box, whose focus
            // listener then hides the overlay and keyboard.
            if (!v.hasFocus()) {
                v.requestFocus();
            }
            action = event.getAction();
            currentY = event.getY();
            
            // Action 0 is ACTION_DOWN and 1 is ACTION_UP; move events only update currentY.
            if (action == 0) {
                downY = currentY;
            } else if (action == 1) {
                // Taking the threshold as 30 px, a drag from y 100 down to y 150 gives 50 and
                // shows the bar only if the page is scrolled less than 30 px, while a drag from
                // 150 up to 100 gives -50 and hides the bar at any scroll position.
                float distanceY = currentY - downY;
                if (distanceY > swipeThreshold && v.getScrollY() < swipeThreshold) {
                    callback.showActionBar();
                } else if (distanceY < -swipeThreshold) {
                    callback.hideActionBar();
                }
                // Cleared after each release so that one gesture's start point does not carry into
                // the next.
                downY = 0.f;
            }
            
            gestureDetector.onTouchEvent(event);
            
            return false;
        }
    }
    
    /**
     * allowLongPress is cleared whenever a double-tap event arrives and set again on each
     * show-press; onLongPress asks for the link only while the flag is set.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        private boolean allowLongPress;
        private GestureListener() {
            allowLongPress = true;
        }
        @Override
        public void onLongPress(MotionEvent e) {
            if (allowLongPress) {
                // requestFocusNodeHref fills the message's data with the link under the last touch
                // and delivers it to handler, which passes it on to handleHitTest.
                Message msg = handler.obtainMessage();
                if (msg != null) {
                    msg.setTarget(handler);
                    if (webView == null) {
                        return;
                    }
                    webView.requestFocusNodeHref(msg);
                }
            }
        }
        @Override
        public void onShowPress(MotionEvent e) {
            allowLongPress = true;
        }
        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            allowLongPress = false;
            return false;
        }
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Velocity as a percentage of the maximum fling velocity: with a maximum of 8000 px/s,
            // an upward fling of -1200 gives -15 and hides the bar, a downward 1600 gives 20 and
            // shows it, and values from -10 to 15 change nothing.
            int yVelocity = (int) ((velocityY * 100.f) / maxFlingVelocity);
            if (yVelocity < -10) {
                callback.hideActionBar();
            } else if (yVelocity > 15) {
                callback.showActionBar();
            }
            return super.onFling(e1, e2, velocityX, velocityY);
        }
    }
    
    /**
     * Holds the tab weakly, so a queued message does not keep a discarded tab alive; once the tab
     * has been collected, the message is dropped.
     */
    private static class HitTestHandler extends Handler {
        @NonNull
        private final WeakReference<BrowserView> ownerRef;
        HitTestHandler(@NonNull BrowserView browserView) {
            ownerRef = new WeakReference<>(browserView);
        }
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Reads the link URL from the message bundle under a decoded key; it can be null, and
            // handleHitTest then falls back to the WebView's hit test result.
            String url = msg.getData().getString(StringDecoder.decode(""));
            BrowserView browserView = ownerRef.get();
            if (browserView != null) {
                browserView.handleHitTest(url);
            }
        }
    }
    
    public BrowserView(@NonNull FragmentActivity activity, @Nullable String url, boolean isIncognito) {
        layerPaint = new Paint();
        grayscaleEnabled = false;
        handler = new HitTestHandler(this);
        extraHeaders = new ArrayMap<>();
        homeLoaded = false;
        loadingHome = false;
        overviewMode = false;
        menuItems = new ArrayList<>();
        // Injection runs before anything reads preferences, dialogBuilder or the other injected
        // fields.
        BrowserApp.getAppComponent().inject(this);
        this.activity = activity;
        callback = (BrowserCallbacks) activity;
        
        // Inflated without a parent; the host attaches it through getContainerView.
        View rootView = LayoutInflater.from(activity).inflate(R.layout.layout_container, null);
        mainView = rootView;
        adView = mainView.findViewById(R.id.main_ad_content);
        overlayView = mainView.findViewById(R.id.search_overlay);
        searchView = mainView.findViewById(R.id.search);
        focusTarget = mainView.findViewById(R.id.invisible_focusable);
        
        // Enter starts the search only on key down and consumes the key; the matching key up and
        // all other keys fall through.
        searchView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    performSearch(searchView.getText().toString());
                    return true;
                }
                return false;
            }
        });
        
        // The go, done, next, send and search IME actions, or any event carrying the Enter key,
        // run the search; an exception is printed and the action is reported as not handled.
        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                try {
                    if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                        performSearch(searchView.getText().toString());
                        return true;
                    }
                    return false;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
        });
        
        searchView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When no InputMethodManager is available, neither branch runs, so the overlay and
                // action bar are left as they were.
                InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(StringDecoder.decode(""));
                if (inputManager == null) {
                    return;
                }
                if (hasFocus) {
                    overlayView.setVisibility(View.VISIBLE);
                    callback.requestHideActionBar();
                    // Forces the soft keyboard open because focus may come from code rather than a
                    // tap.
                    inputManager.toggleSoftInputFromWindow(searchView.getWindowToken(), InputMethodManager.SHOW_FORCED, 0);
                    String clipboardText = TextNormalizer.getClipboardText(activity);
                    // When the clipboard holds a URL, the suggestion dropdown is shown for the
                    // current text after a 250 ms delay on a new handler.
                    if (!TextUtils.isEmpty(clipboardText) && TextNormalizer.isUrl(clipboardText)) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                searchView.filterAndShow(searchView.getText(), 0);
                            }
                        }, 250L);
                    }
                } else {
                    // Losing focus reverses every step of gaining it: overlay hidden, action bar
                    // shown again and keyboard closed.
                    overlayView.setVisibility(View.GONE);
                    callback.requestShowActionBar();
                    ConditionChecker.hideKeyboard(activity, searchView);
                }
            }
        });
        
        // Sets up the threshold, dropdown placement, item clicks and adapter for the same search
        // view.
        setupSearchSuggestions(searchView);
        
        overlayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeOverlay();
            }
        });
        
        focusTarget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performSearch(searchView.getText().toString());
            }
        });
        
        adContainer = mainView.findViewById(R.id.main_ad);
        guideBanner = mainView.findViewById(R.id.guide_banner);
        
        // The banner shows only while the settings flag is on; a click turns the flag off and
        // saves it, so later tabs skip the banner, then pauses all tabs when the host is a
        // BaseHomeActivity, sends a report and opens GuideActivity.
        if (SettingsStore.getInstance(activity).isAnimationsOn()) {
            guideBanner.setVisibility(View.VISIBLE);
            guideBanner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SettingsStore.getInstance(BrowserView.this.activity).setAnimationsOn(false);
                    SettingsStore.getInstance(BrowserView.this.activity).saveSettings(BrowserView.this.activity);
                    guideBanner.setVisibility(View.GONE);
                    if (activity instanceof BaseHomeActivity) {
                        ((BaseHomeActivity) activity).pauseAllTabs();
                    }
                    ReportUtils.sendReport(BrowserView.this.activity, StringDecoder.decode(""), StringDecoder.decode(""));
                    BrowserView.this.activity.startActivity(new Intent(BrowserView.this.activity, GuideActivity.class));
                }
            });
        } else {
            guideBanner.setVisibility(View.GONE);
        }
        
        shortcutGrid = mainView.findViewById(R.id.shortcut_items_grid);
        // menuItems is filled here before it is handed to the grid's adapter.
        loadShortcuts(activity);
        shortcutAdapter = new ItemAdapter(this.activity, menuItems);
        shortcutGrid.setAdapter(shortcutAdapter);
        
        shortcutGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores positions past the end of menuItems, such as extra cells the grid may
                // report.
                if (position >= menuItems.size()) {
                    return;
                }
                // Type 3 opens StatusSaverActivity, 4 launches an installed app by package name, 5
                // loads the item's URL in this tab, 6 runs the remove-ads flow, 9 shows a review
                // dialog, and any other type does nothing.
                int type = menuItems.get(position).getType();
                switch (type) {
                    case 3:
                        BrowserView.this.activity.startActivity(new Intent(BrowserView.this.activity, StatusSaverActivity.class));
                        ReportUtils.sendReport(BrowserView.this.activity, StringDecoder.decode(""), StringDecoder.decode(""));
                        break;
                    case 4:
                        SettingsManager.getInstance().openApp(BrowserView.this.activity, menuItems.get(position).getPackageName());
                        ReportUtils.sendReport(BrowserView.this.activity, StringDecoder.decode(""), StringDecoder.decode("") + menuItems.get(position).getName());
                        break;
                    case 5:
                        BrowserView.this.loadUrl(menuItems.get(position).getUrl());
                        ReportUtils.sendReport(BrowserView.this.activity, StringDecoder.decode(""), StringDecoder.decode("") + menuItems.get(position).getName());
                        break;
                    case 6:
                        // Plan 1 runs AdPlanHelper with the host's iabLife, plan 2 opens
                        // RemoveAdPlanBActivity, and any other value starts a purchase when the
                        // host is a BaseHomeActivity; the report after this switch is sent for
                        // every plan.
                        int planType = ActivityStateUtils.getRemoveAdPlan(activity);
                        switch (planType) {
                            case 1:
                                new AdPlanHelper().showPlan(activity, ((BaseHomeActivity) activity).iabLife);
                                break;
                            case 2:
                                BrowserView.this.activity.startActivity(new Intent(BrowserView.this.activity, RemoveAdPlanBActivity.class));
                                break;
                            default:
                                if (activity instanceof BaseHomeActivity) {
                                    ((BaseHomeActivity) activity).purchase(StringDecoder.decode(""));
                                }
                                break;
                        }
                        ReportUtils.sendReport(BrowserView.this.activity, StringDecoder.decode(""), StringDecoder.decode(""));
                        break;
                    case 9:
                        // The review dialog cannot be dismissed by tapping outside it and is shown
                        // only when the host is an AppCompatActivity.
                        ReviewDialog reviewDialog = new ReviewDialog();
                        reviewDialog.setSource(StringDecoder.decode(""));
                        reviewDialog.setContent(RecordActions.getRecordInfo(BrowserView.this.activity));
                        reviewDialog.setCancelable(false);
                        reviewDialog.setTitle(BrowserView.this.activity.getString(R.string.label_review));
                        reviewDialog.setExtraInfo(SettingsManager.getInstance().getFeedbackInfo(BrowserView.this.activity));
                        if (BrowserView.this.activity instanceof AppCompatActivity) {
                            reviewDialog.show((AppCompatActivity) BrowserView.this.activity);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        
        webView = mainView.findViewById(R.id.webview);
        // Every tab inflates the same layout, so each WebView gets a freshly generated id to keep
        // its id distinct from other tabs' WebViews.
        webView.setId(View.generateViewId());
        incognito = isIncognito;
        webTabHelper = new TabHeader(activity);
        
        // Refreshes the shared static value used by GestureListener.onFling.
        maxFlingVelocity = ViewConfiguration.get(activity).getScaledMaximumFlingVelocity();
        // Drawing caches are turned off and the cache background is opaque white.
        webView.setDrawingCacheBackgroundColor(0xFFFFFFFF);
        webView.setFocusableInTouchMode(true);
        webView.setFocusable(true);
        webView.setDrawingCacheEnabled(false);
        webView.setWillNotCacheDrawing(true);
        
        // The animation and always-drawn caches are turned off only on Android 5.1 and lower.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            webView.setAnimationCacheEnabled(false);
            webView.setAlwaysDrawnWithCacheEnabled(false);
        }
        
        webView.setBackgroundColor(0xFFFFFFFF);
        webView.setScrollbarFadingEnabled(true);
        webView.setSaveEnabled(true);
        webView.setNetworkAvailable(true);
        // Both clients receive this tab so that page events can reach it.
        webView.setWebChromeClient(new BrowserChromeClient(activity, this));
        webView.setWebViewClient(new BrowserWebClient(activity, this));
        webView.setDownloadListener(new WebViewDownloadListener(activity, webView));
        
        // The detector is built before the touch listener is attached, because TouchListener
        // forwards every event to it.
        gestureDetector = new GestureDetector(activity, new GestureListener());
        webView.setOnTouchListener(new TouchListener());
        
        webView.getSettings().getUserAgentString();
        // Cache settings come first, then user preferences; both run after incognito has been
        // assigned and before the first load, so the first request already carries extraHeaders.
        initCacheSettings();
        initializePreferences(activity);
        
        JsInterface jsInterface = new JsInterface(this.activity, webView);
        // Each callback reaches the host only when it is a BaseHomeActivity; with any other host
        // these calls do nothing.
        jsInterface.setCallback(new JsInterface.Callback() {
            @Override
            public void onHideLoading() {
                if (activity instanceof BaseHomeActivity) {
                    ((BaseHomeActivity) activity).hideLoadingView();
                }
            }
            @Override
            public void onShowListDialog() {
                if (activity instanceof BaseHomeActivity) {
                    ((BaseHomeActivity) activity).showDownloadSheet(R.layout.listitem_standard, 2);
                }
            }
            @Override
            public void onShowIconDialog() {
                if (activity instanceof BaseHomeActivity) {
                    ((BaseHomeActivity) activity).showDownloadSheet(R.layout.main_icon, 0);
                }
            }
        });
        
        // Exposes jsInterface to page scripts under a decoded name.
        webView.addJavascriptInterface(jsInterface, StringDecoder.decode(""));
        WebSetupHelper.setup(this.activity, webView);
        // A null URL loads the blank page, an empty or whitespace-only URL loads nothing, and any
        // other URL loads with the headers that initializePreferences has just filled.
        if (url != null) {
            if (!url.trim().isEmpty()) {
                webView.loadUrl(url, extraHeaders);
            }
        } else {
            loadBlankPage();
        }
    }

    /**
     * True exactly while the search box holds focus, since its focus listener toggles the overlay.
     */
    public boolean hasOverlay() {
        return overlayView.getVisibility() == View.VISIBLE;
    }

    /**
     * Focus is moved to the invisible target so it does not stay on the search box; the search
     * box's focus listener then hides the overlay and keyboard and shows the action bar again.
     */
    public void closeOverlay() {
        searchView.clearFocus();
        focusTarget.requestFocus();
    }

    @SuppressLint({"NewApi"})
    private void initCacheSettings() {
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        // Each of these settings exists only on the platform range its check allows.
        if (sdkVersion < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            settings.setAppCacheMaxSize(Long.MAX_VALUE);
        }
        if (sdkVersion < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            settings.setEnableSmoothTransition(true);
        }
        if (sdkVersion > Build.VERSION_CODES.JELLY_BEAN) {
            settings.setMediaPlaybackRequiresUserGesture(true);
        }
        // Normal tabs allow mixed content in compatibility mode, while incognito tabs never allow
        // it; below Lollipop the setting is not touched.
        if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP && !incognito) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        } else if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // Incognito tabs turn off DOM storage, the app cache and databases, and load without the
        // cache.
        if (!incognito) {
            settings.setDomStorageEnabled(true);
            settings.setAppCacheEnabled(true);
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            settings.setDatabaseEnabled(true);
        } else {
            settings.setDomStorageEnabled(false);
            settings.setAppCacheEnabled(false);
            settings.setDatabaseEnabled(false);
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setAllowContentAccess(true);
        // Pages may read content URIs but not file URIs.
        settings.setAllowFileAccess(false);
        // Each directory path is set asynchronously, possibly after the first load has begun.
        Task<File> appCacheDirTask = getDirectoryTask(StringDecoder.decode(""));
        appCacheDirTask.subscribeOn(SchedulerProvider.io());
        appCacheDirTask.observeOn(SchedulerProvider.main());
        appCacheDirTask.subscribe(new TaskObserver<File>() {
            @Override
            public void onItem(@Nullable File dir) {
                Preconditions.checkNotNull(dir);
                settings.setAppCachePath(dir.getPath());
            }
        });
        // The geolocation database path is set only below Android N.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            Task<File> geoDbDirTask = getDirectoryTask(StringDecoder.decode(""));
            geoDbDirTask.subscribeOn(SchedulerProvider.io());
            geoDbDirTask.observeOn(SchedulerProvider.main());
            geoDbDirTask.subscribe(new TaskObserver<File>() {
                @Override
                public void onItem(@Nullable File dir) {
                    Preconditions.checkNotNull(dir);
                    settings.setGeolocationDatabasePath(dir.getPath());
                }
            });
        }
        // This task runs on every platform level, but its path is applied only below KitKat.
        Task<File> dbPathDirTask = getDirectoryTask(StringDecoder.decode(""));
        dbPathDirTask.subscribeOn(SchedulerProvider.io());
        dbPathDirTask.observeOn(SchedulerProvider.main());
        dbPathDirTask.subscribe(new TaskObserver<File>() {
            @Override
            public void onItem(@Nullable File dir) {
                if (sdkVersion < Build.VERSION_CODES.KITKAT) {
                    Preconditions.checkNotNull(dir);
                    settings.setDatabasePath(dir.getPath());
                }
            }
            @Override
            public void onComplete() {}
        });
    }

    /**
     * The WebView draws through layerPaint, so the colour filter set on it just before this call
     * takes effect.
     */
    private void enableHardwareLayer() {
        if (webView == null) {
            return;
        }
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, layerPaint);
    }

    /**
     * Drops the hardware layer and its paint, so any filter on layerPaint no longer shows.
     */
    private void disableHardwareLayer() {
        if (webView == null) {
            return;
        }
        webView.setLayerType(View.LAYER_TYPE_NONE, null);
    }

    /**
     * Gets the URL from HomeUrlProvider on the io scheduler and loads it on the main scheduler
     * through loadUrl, with extraHeaders.
     */
    public void refreshSpecialPage() {
        Task<String> urlTask = new HomeUrlProvider(activity).createUrlTask();
        urlTask.subscribeOn(SchedulerProvider.io());
        urlTask.observeOn(SchedulerProvider.main());
        urlTask.subscribe(new TaskObserver<String>() {
            @Override
            public void onItem(@Nullable String url) {
                Preconditions.checkNotNull(url);
                BrowserView.this.loadUrl(url);
            }
        });
    }

    /**
     * Same flow as refreshSpecialPage but with the URL from DefaultUrlProvider.
     */
    public void reloadSpecialPage() {
        Task<String> urlTask = new DefaultUrlProvider().createUrlTask();
        urlTask.subscribeOn(SchedulerProvider.io());
        urlTask.observeOn(SchedulerProvider.main());
        urlTask.subscribe(new TaskObserver<String>() {
            @Override
            public void onItem(@Nullable String url) {
                Preconditions.checkNotNull(url);
                loadUrl(url);
            }
        });
    }

    /**
     * Loads a fixed decoded URL directly on the WebView, without extraHeaders and without showing
     * progress.
     */
    public void loadBlankPage() {
        if (webView == null) return;
        webView.loadUrl(StringDecoder.decode(""));
    }

    /**
     * Detaches the WebView from its parent before stopping and clearing it, then drops the
     * reference, after which the null-checking methods here do nothing; synchronized like the
     * other WebView methods, so they do not run at the same time on the same tab.
     */
    public synchronized void destroyWebView() {
        if (webView != null) {
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                Log.e(BrowserView.logTag, StringDecoder.decode(""));
                parent.removeView(webView);
            }
            webView.stopLoading();
            webView.onPause();
            webView.clearHistory();
            webView.setVisibility(View.GONE);
            webView.removeAllViews();
            webView.destroyDrawingCache();
            // destroy is called only on 4.3 and higher; below that the WebView is just released.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                webView.destroy();
            }
            webView = null;
        }
    }

    /**
     * Pauses this WebView's activity without touching the process-wide timers.
     */
    public synchronized void pauseTab() {
        if (webView != null) {
            webView.onPause();
            String str = StringDecoder.decode("") + webView.getId();
        }
    }

    public synchronized void resumeTab() {
        if (webView != null) {
            webView.onResume();
            String str = StringDecoder.decode("") + webView.getId();
        }
    }

    /**
     * WebView timers are process-wide, so this pauses JavaScript timers for every tab; nothing
     * happens while AdManagerBase.disabled is set.
     */
    public synchronized void pauseTimers() {
        if (webView != null && !AdManagerBase.disabled) {
            webView.pauseTimers();
            String str = StringDecoder.decode("");
        }
    }

    /**
     * Asks NativeAdManager to load an ad only while the home ad panel is visible and adShown is
     * true.
     */
    public void showInterstitialAd() {
        if (adView != null && adView.getVisibility() == View.VISIBLE && isAdShown()) {
            NativeAdManager.getInstance().loadAd(CommonAdActivity.getOrStart(activity));
        }
    }

    public synchronized void reload() {
        if (webView != null) {
            webView.reload();
        }
    }

    /**
     * Moving focus to the container takes it away from the search box.
     */
    public void clearSearchFocus() {
        if (mainView != null && !mainView.hasFocus()) {
            mainView.requestFocus();
        }
    }

    public synchronized void resumeTimers() {
        if (webView != null) {
            webView.resumeTimers();
            String str = StringDecoder.decode("");
        }
    }

    /**
     * Forces page mode: the ad panel is hidden and the WebView shown, whatever the current URL.
     */
    public void prepareForPopup() {
        if (adView != null) adView.setVisibility(View.GONE);
        if (webView != null) webView.setVisibility(View.VISIBLE);
    }

    public synchronized void stopLoading() {
        if (webView != null) {
            webView.stopLoading();
        }
    }

    /**
     * Returns the live map itself, so changes by callers affect later loads.
     */
    @NonNull
    Map<String, String> getHeaders() {
        return extraHeaders;
    }

    @NonNull
    public String getTitle() {
        return webTabHelper.getTitle();
    }

    @NonNull
    public TabHeader getTabHelper() {
        return webTabHelper;
    }

    /**
     * Never null: without a WebView or a current URL it returns an empty string.
     */
    @NonNull
    public String getUrl() {
        if (webView != null && webView.getUrl() != null) {
            return webView.getUrl();
        }
        return "";
    }

    @Nullable
    public synchronized View getContainerView() {
        return mainView;
    }

    @Nullable
    public synchronized WebView getWebView() {
        return webView;
    }

    /**
     * Sets InterstitialAdManager.skipNextShow before navigating back, and only when a WebView
     * exists.
     */
    public synchronized void goBack() {
        if (webView != null) {
            InterstitialAdManager.skipNextShow = true;
            webView.goBack();
        }
    }

    public synchronized void goForward() {
        if (webView != null) {
            webView.goForward();
        }
    }

    public void hideGuideBanner() {
        if (guideBanner != null) {
            guideBanner.setVisibility(View.GONE);
        }
    }

    public boolean isAdShown() {
        return adShown;
    }

    public boolean shouldCloseOnBack() {
        return overviewMode;
    }

    public boolean isIncognito() {
        return incognito;
    }

    /**
     * Reports the loadingHome flag set by setLoadingHome, not the WebView's progress.
     */
    public boolean isLoading() {
        return loadingHome;
    }

    public boolean isKeyboardVisible() {
        return keyboardVisible;
    }

    public boolean isShown() {
        return mainView != null && mainView.isShown();
    }

    /**
     * True only while homeLoaded is set and the current URL contains a decoded marker.
     */
    public boolean isVideoPage() {
        if (homeLoaded && webView != null && webView.getUrl() != null && webView.getUrl().contains(StringDecoder.decode(""))) {
            return true;
        }
        return false;
    }

    /**
     * Hides the keyboard, turns the query into a URL with the current search engine, loads it and
     * clears the box; a preloaded ad is then shown only when one is ready and the query matches
     * the filter tokens, and any exception is printed and ends the search.
     */
    private void performSearch(String query) {
        try {
            ConditionChecker.hideKeyboard(activity, searchView);
            String url = UrlUtils.formatQuery(query, true, BaseHomeActivity.searchEngineUrl + StringDecoder.decode(""));
            loadUrl(url);
            searchView.setText("");
            
            if (PreloadAdManager.getInstance().isAdLoaded() && ActivityStateUtils.matchesFilterTokens(activity, query)) {
                PreloadAdManager.getInstance().showAd((Activity) activity, (AdShowListener) null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-applies the saved user-agent choice; nothing happens without a WebView.
     */
    public void refreshUserAgent(@NonNull Context context) {
        if (webView == null) {
            return;
        }
        applyUserAgent(context, preferences.getUserAgentChoice());
    }

    /**
     * findNext(true) moves forward to the next match, and findPrevious passes false to move
     * backward.
     */
    public synchronized void findNext() {
        if (webView != null) {
            webView.findNext(true);
        }
    }

    public synchronized void findPrevious() {
        if (webView != null) {
            webView.findNext(false);
        }
    }

    @Deprecated
    public synchronized void freeWebViewMemory() {
        // freeMemory is called only below KitKat.
        if (webView != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            webView.freeMemory();
        }
    }

    @NonNull
    public Bitmap getFavicon() {
        // Uses the host's incognito state, not this tab's flag, to pick the default icon.
        return webTabHelper.getFaviconOrDefault(callback.isIncognito());
    }

    public boolean isGrayscale() {
        return grayscaleEnabled;
    }

    /**
     * Reports 100 without a WebView, so callers treat a destroyed tab as fully loaded.
     */
    public int getProgress() {
        if (webView != null) {
            return webView.getProgress();
        }
        return 100;
    }

    /**
     * Rebuilds menuItems in a fixed order; a factory that returns null adds nothing, one item
     * depends on EnvironmentChecker and the rest, including the JSON-loaded entries, need a
     * network connection; an exception stops the list where it is but keeps the items already
     * added.
     */
    public void loadShortcuts(Context context) {
        AppItem menuItem;
        menuItems.clear();
        try {
            menuItem = AppItemFactory.whatsAppItem(context);
            if (menuItem != null) menuItems.add(menuItem);
            menuItem = AppItemFactory.createRemoveAdItem(context, R.drawable.icon_remove_ad);
            if (menuItem != null) menuItems.add(menuItem);
            menuItem = AppItemFactory.familyAppsItem(context);
            if (menuItem != null) menuItems.add(menuItem);
            menuItem = AppItemFactory.facebookItem(context);
            if (menuItem != null) menuItems.add(menuItem);
            menuItem = AppItemFactory.dailymotionItem(context);
            if (menuItem != null) menuItems.add(menuItem);

            if (EnvironmentChecker.isSupported(context)) {
                menuItem = AppItemFactory.createTwitterItem(context, R.drawable.floating_target1);
                if (menuItem != null) menuItems.add(menuItem);
            }
            
            if (ConnectivityUtils.isNetworkAvailable(context)) {
                menuItem = AppItemFactory.vimeoItem(context);
                if (menuItem != null) menuItems.add(menuItem);
                menuItem = AppItemFactory.createIconItem(activity, R.drawable.cursor_drawablegreen);
                if (menuItem != null) menuItems.add(menuItem);
                menuItem = AppItemFactory.tubidyItem(context);
                if (menuItem != null) menuItems.add(menuItem);
                ArrayList<AppItem> familyApps = AppItemFactory.loadJsonItems(context);
                if (familyApps.size() > 0) {
                    menuItems.addAll(familyApps);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Can be called again after settings change: it rewrites extraHeaders in place and resets each
     * WebView setting from preferences, with incognito overriding location, password, form data
     * and popup choices.
     */
    @SuppressLint({"NewApi", "SetJavaScriptEnabled"})
    public synchronized void initializePreferences(@NonNull Context context) {
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        
        // The requested-with header is present only while its preference is on.
        if (preferences.isRequestedWithHeaderEnabled()) {
            extraHeaders.put(requestedWithHeader, StringDecoder.decode(""));
        } else {
            extraHeaders.remove(requestedWithHeader);
        }
        
        // The language header key stays in the map either way; when the feature is off, its value
        // is empty.
        if (ActivityStateUtils.isLanguageHeaderEnabled(activity)) {
            String locale = ActivityStateUtils.getLanguageTag(activity);
            extraHeaders.put(acceptLanguageHeader, locale);
        } else {
            extraHeaders.put(acceptLanguageHeader, "");
        }
        
        // The do-not-track header is present only while its preference is on.
        if (preferences.isDoNotTrackEnabled()) {
            extraHeaders.put(doNotTrackHeader, "");
        } else {
            extraHeaders.remove(doNotTrackHeader);
        }
        
        settings.setDefaultTextEncodingName(preferences.getTextEncoding());
        // Also sets grayscaleEnabled and the hardware layer through applyColorFilter.
        applyColorFilter(preferences.getRenderingMode());
        
        if (!incognito) {
            settings.setGeolocationEnabled(preferences.isLocationEnabled());
        } else {
            settings.setGeolocationEnabled(false);
        }
        
        // Plugin state is set only below KitKat: 0 off, 1 on demand, 2 on; other values leave it
        // unchanged.
        if (sdkVersion < Build.VERSION_CODES.KITKAT) {
            switch (preferences.getFlashSupport()) {
                case 0:
                    settings.setPluginState(WebSettings.PluginState.OFF);
                    break;
                case 1:
                    settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
                    break;
                case 2:
                    settings.setPluginState(WebSettings.PluginState.ON);
                    break;
            }
        }
        
        applyUserAgent(context, preferences.getUserAgentChoice());
        
        // Form data is saved only for normal tabs with the preference on; the password flag is set
        // only below 4.3.
        if (preferences.isSavePasswordsEnabled() && !incognito) {
            if (sdkVersion < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                settings.setSavePassword(true);
            }
            settings.setSaveFormData(true);
        } else {
            if (sdkVersion < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                settings.setSavePassword(false);
            }
            settings.setSaveFormData(false);
        }
        
        if (preferences.isJavaScriptEnabled()) {
            settings.setJavaScriptEnabled(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
        } else {
            settings.setJavaScriptEnabled(false);
            settings.setJavaScriptCanOpenWindowsAutomatically(false);
        }
        
        // NARROW_COLUMNS is set first, so if TEXT_AUTOSIZING throws on KitKat and higher, the
        // error is logged and narrow columns remain in use.
        if (preferences.isTextReflowEnabled()) {
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
                try {
                    settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
                } catch (Exception e) {
                    Log.e(BrowserView.logTag, StringDecoder.decode(""));
                }
            }
        } else {
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        
        settings.setBlockNetworkImage(preferences.isBlockImagesEnabled());
        
        if (!incognito) {
            settings.setSupportMultipleWindows(preferences.isPopupsEnabled(activity));
        } else {
            settings.setSupportMultipleWindows(false);
        }
        
        settings.setUseWideViewPort(preferences.isUseWideViewportEnabled());
        settings.setLoadWithOverviewMode(preferences.isOverviewModeEnabled());
        
        // Text size index to zoom percent: 0 is 200, 1 is 150, 2 is 125, 3 is 100, 4 is 75 and 5
        // is 50; any other index leaves the zoom as it was.
        switch (preferences.getTextSize()) {
            case 0:
                settings.setTextZoom(200);
                break;
            case 1:
                settings.setTextZoom(150);
                break;
            case 2:
                settings.setTextZoom(125);
                break;
            case 3:
                settings.setTextZoom(100);
                break;
            case 4:
                settings.setTextZoom(75);
                break;
            case 5:
                settings.setTextZoom(50);
                break;
        }
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Third-party cookies are set per WebView, and only on Lollipop and higher.
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, !preferences.isBlockThirdPartyCookiesEnabled());
        }
    }

    private void applyUserAgent(Context context, int mode) {
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        // Choice 2 selects the alternate user agent; every other value falls back to the default
        // one.
        if (mode != 2) {
            settings.setUserAgentString(BaseConfig.getDefaultUserAgent(activity));
        } else {
            settings.setUserAgentString(BaseConfig.getAlternateUserAgent(activity));
        }
    }

    private void applyColorFilter(int mode) {
        // Cleared first so that only modes 1 and 3 end with it set; an unknown mode leaves the
        // paint filter and layer as they were.
        grayscaleEnabled = false;
        switch (mode) {
            case 0:
                layerPaint.setColorFilter(null);
                disableHardwareLayer();
                grayscaleEnabled = false;
                break;
            case 1:
                ColorMatrixColorFilter grayscaleFilter = new ColorMatrixColorFilter(grayscaleMatrix);
                layerPaint.setColorFilter(grayscaleFilter);
                enableHardwareLayer();
                grayscaleEnabled = true;
                break;
            case 2:
                // Saturation 0 maps each pixel to its luminance grey, with no inversion.
                ColorMatrix desaturateMatrix = new ColorMatrix();
                desaturateMatrix.setSaturation(0.f);
                ColorMatrixColorFilter desaturateFilter = new ColorMatrixColorFilter(desaturateMatrix);
                layerPaint.setColorFilter(desaturateFilter);
                enableHardwareLayer();
                break;
            case 3:
                // setConcat(a, b) applies b first, so pixels are desaturated and then inverted:
                // pure red becomes a grey of about 54 and then about 201.
                ColorMatrix colorMatrix = new ColorMatrix();
                colorMatrix.set(grayscaleMatrix);
                ColorMatrix saturationMatrix = new ColorMatrix();
                saturationMatrix.setSaturation(0.f);
                ColorMatrix combinedMatrix = new ColorMatrix();
                combinedMatrix.setConcat(colorMatrix, saturationMatrix);
                ColorMatrixColorFilter finalFilter = new ColorMatrixColorFilter(combinedMatrix);
                layerPaint.setColorFilter(finalFilter);
                enableHardwareLayer();
                grayscaleEnabled = true;
                break;
            case 4:
                ColorMatrixColorFilter invertFilter = new ColorMatrixColorFilter(invertMatrix);
                layerPaint.setColorFilter(invertFilter);
                enableHardwareLayer();
                break;
        }
    }

    /**
     * Every change notifies the host through tabChanged, and turning the ad off also clears
     * touched.
     */
    public void setAdShown(boolean shown) {
        adShown = shown;
        callback.tabChanged(this);
        if (!adShown) {
            touched = false;
        }
    }

    public void setLoadingHome(boolean loading) {
        loadingHome = loading;
    }

    public void setDialogShowing(boolean showing) {
        // When a dialog closes while the ad panel is visible and adShown is true, the native ad is
        // shown again in adContainer; opening a dialog changes nothing.
        if (adView != null && adView.getVisibility() == View.VISIBLE && isAdShown() && !showing) {
            NativeAdManager.getInstance().showAd(CommonAdActivity.getOrStart(activity), adContainer);
        }
    }

    public void setWebViewVisibility(int visibility) {
        if (webView != null) {
            webView.setVisibility(visibility);
        }
    }

    public synchronized void clearFindMatches() {
        if (webView != null) {
            webView.clearMatches();
        }
    }

    /**
     * Loads a fixed decoded URL without extraHeaders and clears homeLoaded.
     */
    public void loadHomepage() {
        if (webView != null) {
            webView.loadUrl(StringDecoder.decode(""));
        }
        homeLoaded = false;
    }

    /**
     * Chooses a dialog for a long-pressed link, preferring the URL from the message and otherwise
     * using the hit test's extra value.
     */
    private void handleHitTest(@Nullable String url) {
        if (webView == null) {
            return;
        }
        WebView.HitTestResult result = webView.getHitTestResult();
        String currentUrl = webView.getUrl();
        
        // On internal pages the URL suffix picks one of three dialogs; an internal page that
        // matches none of the suffixes shows nothing.
        if (currentUrl != null && UrlUtils.isInternalUrl(currentUrl)) {
            if (currentUrl.endsWith(StringDecoder.decode(""))) {
                if (url != null) {
                    dialogBuilder.showPrimaryPageLinkDialog(activity, callback, url);
                } else if (result != null && result.getExtra() != null) {
                    String linkUrl = result.getExtra();
                    dialogBuilder.showPrimaryPageLinkDialog(activity, callback, linkUrl);
                }
            } else if (currentUrl.endsWith(StringDecoder.decode(""))) {
                if (url != null) {
                    dialogBuilder.showSecondaryPageLinkDialog(activity, callback, url);
                } else if (result != null && result.getExtra() != null) {
                    String linkUrl = result.getExtra();
                    dialogBuilder.showSecondaryPageLinkDialog(activity, callback, linkUrl);
                }
            } else if (currentUrl.endsWith(StringDecoder.decode(""))) {
                if (url != null) {
                    dialogBuilder.showTertiaryPageLinkDialog(activity, callback, url);
                } else if (result != null && result.getExtra() != null) {
                    String linkUrl = result.getExtra();
                    dialogBuilder.showTertiaryPageLinkDialog(activity, callback, linkUrl);
                }
            }
        } else {
            // Hit test types 5 and 8 are IMAGE_TYPE and SRC_IMAGE_ANCHOR_TYPE; they get the image
            // dialog with both the link and the image source, and every other type gets the plain
            // link dialog.
            if (url != null) {
                if (result != null && result.getExtra() != null) {
                    switch (result.getType()) {
                        case 5:
                        case 8:
                            dialogBuilder.showImageLinkDialog(activity, callback, url, result.getExtra(), webView);
                            break;
                        default:
                            dialogBuilder.showLinkDialog(activity, callback, url);
                            break;
                    }
                } else {
                    dialogBuilder.showLinkDialog(activity, callback, url);
                }
            } else if (result != null && result.getExtra() != null) {
                // Without a message URL, the hit test's extra value serves as both the link and
                // the image source.
                String linkUrl = result.getExtra();
                switch (result.getType()) {
                    case 5:
                    case 8:
                        dialogBuilder.showImageLinkDialog(activity, callback, linkUrl, result.getExtra(), webView);
                        break;
                    default:
                        dialogBuilder.showLinkDialog(activity, callback, linkUrl);
                        break;
                }
            }
        }
    }

    public void onKeyboardChanged(boolean visible) {
        keyboardVisible = visible;
    }

    public void unfocusIfNeeded(boolean shouldUnfocus) {
        // Closes the overlay only when the search box is focused and false is passed.
        if (searchView != null && searchView.isFocused() && !shouldUnfocus) {
            closeOverlay();
        }
    }

    private void setupSearchSuggestions(AutoCompleteTextView autoCompleteTextView) {
        // Suggestions start after one typed character and drop down at full width, 4 dp below the
        // toolbar layout.
        autoCompleteTextView.setThreshold(1);
        autoCompleteTextView.setDropDownWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        autoCompleteTextView.setDropDownAnchor(R.id.toolbar_layout);
        autoCompleteTextView.setDropDownVerticalOffset(DensityUtils.dpToPx(autoCompleteTextView.getContext(), 4.0f));
        
        autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The row's URL text is used unless it is missing or begins with the suggestion
                // label, in which case the row's title is searched instead; an empty result is
                // ignored.
                CharSequence urlText = ((TextView) view.findViewById(R.id.url)).getText();
                String urlString = null;
                if (urlText != null) {
                    urlString = urlText.toString();
                }
                // Fall back to the title when the row has no usable URL
                if (urlString == null || urlString.startsWith(activity.getString(R.string.suggestion))) {
                    CharSequence titleText = ((TextView) view.findViewById(R.id.title)).getText();
                    if (titleText != null) {
                        urlString = titleText.toString();
                    }
                }
                if (TextUtils.isEmpty(urlString)) {
                    return;
                }
                performSearch(urlString);
            }
        });
        
        autoCompleteTextView.setSelectAllOnFocus(true);
        
        // Without this adapter the search box shows no dropdown.
        if (!ConditionChecker.isSuggestionsDisabled()) {
            SuggestionAdapterNew adapter = new SuggestionAdapterNew(activity, false, isIncognito(), autoCompleteTextView);
            autoCompleteTextView.setAdapter(adapter);
        }
    }

    /**
     * Emits the app-private directory for the given name once, then completes.
     */
    @NonNull
    private Task<File> getDirectoryTask(String path) {
        return Task.create(new TaskAction<File>() {
            @Override
            public void onSubscribe(@NonNull Emitter<File> emitter) {
                File dir = activity.getDir(path, Context.MODE_PRIVATE);
                emitter.onItem(dir);
                emitter.onComplete();
            }
        });
    }

    public boolean canGoBack() {
        return webView != null && webView.canGoBack();
    }

    public synchronized void loadUrl(@NonNull String url) {
        if (webView == null) {
            return;
        }
        // The WebView is made visible before loading, so a URL loaded while the home panel is up
        // still shows.
        webView.setVisibility(View.VISIBLE);
        webView.loadUrl(url, extraHeaders);
        // The host's progress bar is shown for every URL except one fixed decoded value.
        if (!url.equals(StringDecoder.decode(""))) {
            callback.setProgressVisible(true);
        }
    }

    /**
     * Shows the home ad panel and hides the WebView and search bar when the URL equals a decoded
     * home value and home ads are enabled; any other URL shows the WebView and search bar instead;
     * nothing happens without a WebView, a current URL or the ad panel.
     */
    public void onUrlUpdated(@NonNull String url, boolean forceLoad) {
        if (webView == null || webView.getUrl() == null || adView == null) {
            return;
        }
        
        if (url.equals(StringDecoder.decode("")) && PrefsUtil.isHomeAdEnabled(activity)) {
            adView.setVisibility(View.VISIBLE);
            // With forceLoad true the panel is shown without pushing the ad into adContainer
            // again.
            if (isAdShown() && !forceLoad) {
                NativeAdManager.getInstance().showAd(CommonAdActivity.getOrStart(activity), adContainer);
            }
            webView.setVisibility(View.GONE);
            callback.showActionBar();
            callback.setSearchBarVisible(false);
        } else {
            adView.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            callback.setSearchBarVisible(true);
        }
    }

    public boolean canGoForward() {
        return webView != null && webView.canGoForward();
    }

    public void setOpenedFromPopup(boolean active) {
        // Also read through shouldCloseOnBack, which tells the host whether a back press should
        // close this tab.
        overviewMode = active;
    }
}
