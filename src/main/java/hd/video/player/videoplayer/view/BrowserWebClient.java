/*
 * WebViewClient for a browser tab that keeps the host activity's toolbar, the tab's title and the
 * reload button in step with page loads. It blocks requests that the injected AdBlocker rejects,
 * and runs the app's ad flow when a page starts in a tab whose ad flag is set. Each navigation
 * goes through handleUrl, which tries header-carrying loads, external intents, local files and app
 * links, then word filtering and URL rewrites, before it lets the WebView load the page. The
 * activity must implement BrowserCallbacks, which receives the URL, button and tab-change updates.
 */
package hd.video.player.videoplayer.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.MailTo;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.MimeTypeMap;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import hd.video.player.videoplayer.R;
import hd.video.player.videoplayer.activity.BaseHomeActivity;
import hd.video.player.videoplayer.app.BrowserApp;
import hd.video.player.videoplayer.five.activity.TwitterGuideActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.URISyntaxException;
import java.util.Map;

import javax.inject.Inject;

import ltd.sd.status.activity.StatusSaverActivity;

import unnamed.AdBlocker;
import unnamed.AppOpenAdManager;
import unnamed.BaseWebViewClient;
import unnamed.BrowserCallbacks;
import unnamed.ConnectivityUtils;
import unnamed.ErrorReporter2;
import unnamed.ExternalAppEvent;
import unnamed.RenderCrashEvent;
import unnamed.ReportUtils;
import unnamed.ShareHelper;
import unnamed.InterstitialAdManager;
import unnamed.RewardedAdManager;
import unnamed.Preconditions;
import unnamed.PublisherInterstitialAdManager;
import unnamed.ActivityStateUtils;
import unnamed.RemoteSettings;
import unnamed.StringDecoder;
import unnamed.AdShowListener;
import unnamed.SettingsStore;
import unnamed.DialogHelper2;
import unnamed.ConditionChecker;
import unnamed.TextNormalizer;
import unnamed.AdConfigProvider;

/**
 * WebViewClient for a {@link BrowserView} tab
 */
public class BrowserWebClient extends BaseWebViewClient {
    /**
     * Log tag used when no activity can handle a parsed intent URL.
     */
    private static final String TAG = StringDecoder.decode("");



    @NonNull
    private final FragmentActivity activity;
    @NonNull
    private final BrowserView tab;
    @NonNull
    private final BrowserCallbacks host;
    /**
     * Filled by BrowserApp injection in the constructor; it is package-visible so
     * BrowserClientMembersInjector can assign it.
     */
    @Inject AdBlocker adBlocker;
    /**
     * True while a delayed text-reflow script is queued or running. It is set from the result of
     * postDelayed and cleared in the script's result callback, so scale changes in between are
     * ignored.
     */
    private volatile boolean scheduled = false;
    /**
     * Scale at the last reflow. It starts at 0, so 100 / lastScale is Infinity and the first
     * change with a positive newScale always passes the 2.5 threshold.
     */
    private float lastScale = 0;

    BrowserWebClient(@NonNull FragmentActivity activity, @NonNull BrowserView tab) {
        // Injection must run before adBlocker.start() below, because adBlocker stays null until
        // BrowserApp fills it.
        BrowserApp.getInstance().inject(this);


        Preconditions.checkNotNull(activity);
        Preconditions.checkNotNull(tab);
        this.activity = activity;
        // This cast throws ClassCastException if the activity does not implement BrowserCallbacks.
        this.host = (BrowserCallbacks) activity;
        this.tab = tab;

        adBlocker.start();
        new ShareHelper(activity);
    }

    @Override
    public String getAppName() {
        return activity.getString(R.string.browser);
    }

    @Override
    public FragmentActivity getActivity() {
        return activity;
    }

    @Override
    public Class getTargetClass() {
        return StatusSaverActivity.class;
    }

    /**
     * True only when a tab exists and its ad flag is set; onPageStarted and onPageFinished gate
     * the ad flow and the guide screen on the same flag.
     */
    @Override
    public boolean isTabActive() {
        return tab != null && tab.isAdShown();
    }

    @Override
    public void onFormResubmission(final WebView view,
                                   @NonNull final Message dontResend,
                                   @NonNull final Message resend) {
        // Yes sends the resend message and No sends dontResend, each back to the WebView that
        // supplied it.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.title_form_resubmission));
        builder.setMessage(activity.getString(R.string.message_form_resubmission))
                .setCancelable(true)
                .setPositiveButton(activity.getString(R.string.action_yes), new DialogInterface
                        .OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        resend.sendToTarget();
                    }
                })
                .setNegativeButton(activity.getString(R.string.action_no),
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                dontResend.sendToTarget();
                            }
                        });
        DialogHelper2.show(activity, builder);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void onPageFinished(@NonNull WebView view, String url) {
        ErrorReporter2.getInstance().reportMessage(activity, url);

        // The toolbar URL and back/forward state are only updated for a visible view, so a page
        // that finishes in a background tab does not overwrite them.
        if (view.isShown()) {
            host.updateUrl(url, true);
            host.setBackButtonEnabled(view.canGoBack());
            host.setForwardButtonEnabled(view.canGoForward());
            view.postInvalidate();
        }
        tab.setLoadingHome(false);
        // 处理title(标题)和favicon(图标)
        if (view.getTitle() != null && !view.getTitle().isEmpty()) {
            // A title equal to the decoded marker string is shown as the no-title text and the
            // favicon is cleared. A null or empty title shows the waiting text instead.
            if (StringDecoder.decode("").equals(view.getTitle())) {
                tab.getTabHelper().setTitle(activity.getString(R.string.textNoTitle));
                tab.getTabHelper().setFavicon(null);
            } else {
                tab.getTabHelper().setTitle(view.getTitle());
            }
        } else {
            tab.getTabHelper().setTitle(activity.getString(R.string.textWaiting));
        }

        // Grayscale tabs run a decoded script on each finished page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && tab.isGrayscale()) {
            view.evaluateJavascript(StringDecoder.decode(""), null);
        }


        // The host is notified after the title and the loading state are set, so it sees the final
        // values for this page.
        host.tabChanged(tab);
        super.onPageFinished(view, url);
        // The Twitter guide opens only if all of these hold: the flag check fails, the URL
        // contains the decoded prefix plus the remote Twitter host, compact view is on, the API
        // level is 23 or higher, and the tab's ad flag is set.
        if(!ActivityStateUtils.isFlagB(activity,StringDecoder.decode(""))
                && url.contains(StringDecoder.decode("") + RemoteSettings.getTwitterHost(activity))
                && SettingsStore.getInstance(activity).isCompactView()
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && tab.isAdShown()) {

                activity.startActivity(new Intent(activity, TwitterGuideActivity.class));

                // Turning compact view off and saving it makes the isCompactView condition fail
                // afterwards, so the guide does not open again until the setting is turned back
                // on.
                SettingsStore.getInstance(activity).setCompactView(false);
                SettingsStore.getInstance(activity).saveSettings(activity);

        }

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        ErrorReporter2.getInstance().reportMessage(activity, url);


        // The loading flag and favicon are reset here; onPageFinished clears the flag again.
        tab.setLoadingHome(true);
        tab.getTabHelper().setFavicon(null);


        // Only a visible tab updates the URL bar and reveals the action bar.
        if (tab.isShown()) {
            host.updateUrl(url, false);
            host.showActionBar();
        }


        host.tabChanged(tab);

        // Hides the reload button that onReceivedError may have shown for an earlier load.
        if (activity instanceof BaseHomeActivity) {
            ((BaseHomeActivity) activity).setReloadVisibility(view, View.GONE);
        }

        if (tab != null) {
            if (tab.isAdShown()) {

                // A cached publisher ad for this URL is shown at once. Otherwise one is requested,
                // and further ads run only for URLs that isAdSite accepts.
                if (PublisherInterstitialAdManager.getInstance().hasCachedAd(activity,url)) {
                    PublisherInterstitialAdManager.getInstance().tryShow(activity,url);
                } else {
                    PublisherInterstitialAdManager.getInstance().loadAd(activity,url, AdConfigProvider.getEmptyId());
                    if (InterstitialAdManager.getInstance().isAdSite(activity,url)) {



                        // On ad sites the first ad that is ready is shown, checked in this order:
                        // app-open, rewarded, interstitial.
                        if (AppOpenAdManager.getInstance().isAdLoaded()) {
                            AppOpenAdManager.getInstance().showAd((Activity) activity, (AdShowListener) null);
                        } else if (RewardedAdManager.getInstance().isAdLoaded()) {
                            RewardedAdManager.getInstance().showAd((Activity) activity, (AdShowListener) null);
                        } else if (InterstitialAdManager.getInstance().isAdLoaded()) {
                            InterstitialAdManager.getInstance().showInterstitialWithCallback((Activity) activity,url, (AdShowListener) null);
                        }else{
                            // When no ad is ready, an interstitial load starts with the chain
                            // config built for index 2.
                            InterstitialAdManager.getInstance().loadInterstitial(
                                    activity,
                                    url,
                                    AdConfigProvider.buildReviewWebInterstitialList(
                                            activity,
                                            ConnectivityUtils.getAdChainConfig(activity, 2)
                                    )
                            );
                        }


                    }

                }



            }

        }



    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description,
                                String failingUrl) {

        // Reports the view's current URL, not failingUrl; the + "" turns a null URL into the text
        // "null" instead of passing null.
        ErrorReporter2.getInstance().reportMessage(activity, view != null ? view.getUrl() + "" : "");
        if (activity instanceof BaseHomeActivity) {

            // The report key is a decoded prefix followed by the numeric code, so error -2 gives
            // that prefix followed by -2.
            ReportUtils.sendReport(activity,
                    StringDecoder.decode("") + errorCode,
                    failingUrl);

            // A description that ends with the decoded suffix keeps the reload button hidden; any
            // other error, including an empty description, shows it.
            if (!TextUtils.isEmpty(description) &&
                    description.endsWith(StringDecoder.decode(""))) {
                ((BaseHomeActivity) activity).setReloadVisibility(view, View.GONE);
            } else {
                ((BaseHomeActivity) activity).setReloadVisibility(view, View.VISIBLE);

            }
        }
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, @NonNull final HttpAuthHandler handler,
                                          String host, String realm) {
        // The label is filled from realm. The entered username and password are trimmed before
        // handler.proceed, and Cancel calls handler.cancel.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        //Setting the view of the dialog to foce auth
        LayoutInflater layout = LayoutInflater.from(activity);
        View dialogView = layout.inflate(R.layout.dialog_auth_request, null);
        TextView hostTv = dialogView.findViewById(R.id.auth_request_host);
        final EditText usernameEt = dialogView.findViewById(R.id.auth_request_username);
        final EditText passwordEt = dialogView.findViewById(R.id.auth_request_password);
        hostTv.setText(activity.getString(R.string.textAuthRequestHost, realm));
        builder.setView(dialogView).setTitle(R.string.title_sign_in)
                .setCancelable(true)
                .setPositiveButton(R.string.title_sign_in,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String username = usernameEt.getText().toString();
                                String password = passwordEt.getText().toString();
                                handler.proceed(username.trim(), password.trim());
                                StringDecoder.decode("");
                                StringDecoder.decode("");
                            }
                        })
                .setNegativeButton(R.string.action_cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                handler.cancel();
                            }
                        });
        DialogHelper2.show(activity, builder);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    public boolean onRenderProcessGone(@Nullable WebView view, @Nullable RenderProcessGoneDetail detail) {
        // When ActivityStateUtils.isEmptyFlag is false, the base class decides what to do;
        // otherwise the crash is reported and handled here.
        if (!ActivityStateUtils.isEmptyFlag(activity)) {
            return super.onRenderProcessGone(view, detail);
        }


        ReportUtils.sendReport(activity,
                StringDecoder.decode(""),
                view != null ? view.getUrl() + "" : "");

        // A RenderCrashEvent is posted only for a real crash; a renderer that the system killed
        // (didCrash false) is reported but posts nothing.
        if (detail != null) {
            if (detail.didCrash()) {
                //WebView渲染时发生了崩溃,并通知应用程序即将受影响的WebView
                // crash when rendering occurs. Notify affected WebView to the application
                org.greenrobot.eventbus.EventBus.getDefault().post(new RenderCrashEvent());
            }
        }

        // Returning false here would let Android terminate the app process.
        return true; //true if the client will "handle" the crash
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void onScaleChanged(@NonNull final WebView view, final float oldScale, final float newScale) {
        // Reflow only runs for a visible view with text reflow enabled; the inner SDK check
        // repeats the KitKat guard that evaluateJavascript needs.
        if (view.isShown() && tab.preferences.isTextReflowEnabled()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Example: lastScale 1.0 and newScale 1.02 give |100 - 102| = 2, so the change is
                // skipped; newScale 1.03 gives 3 and schedules a reflow.
                if (scheduled)
                    return;
                else if (!(Math.abs(100 - 100 / lastScale * newScale) > 2.5f))
                    return;
                if (!scheduled) {
                    // postDelayed returns true when the runnable is queued, which marks a reflow
                    // as pending; lastScale only changes when the runnable runs 100 ms later.
                    scheduled = view.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            lastScale = newScale;
                            view.evaluateJavascript(StringDecoder.decode(""),
                                    new ValueCallback<String>() {
                                        @Override
                                        public void onReceiveValue(String value) {
                                            // Clearing the flag after the script returns lets the
                                            // next change that passes the threshold schedule
                                            // another reflow.
                                            scheduled = false;
                                        }
                                    });
                        }

                    }, 100);
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view,
                                                      @NonNull final WebResourceRequest request) {
        // A blocked request gets a zero-length body stream with the decoded MIME type and encoding
        // instead of going to the network.
        if (adBlocker.shouldBlock(request.getUrl().toString())) {
            onRequestBlocked();
            ByteArrayInputStream EMPTY = new ByteArrayInputStream("".getBytes());
            return new WebResourceResponse(StringDecoder.decode(""), StringDecoder.decode(""), EMPTY);
        }
        return super.shouldInterceptRequest(view, request);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean shouldOverrideUrlLoading(@NonNull WebView view, @NonNull WebResourceRequest
            request) {
        // True from handleUrl means this client took over the load; otherwise the base class
        // decides.
        return handleUrl(view, request.getUrl().toString()) ||
                super.shouldOverrideUrlLoading(view, request);
    }

    /**
     * Checks the URL against each prefix in turn. It returns true when an intent consumed the URL
     * or the URL was dropped, and false to let normal loading go on.
     */
    private boolean handleExternalUrl(@NonNull String url, @NonNull WebView view) {
        if (url.startsWith(StringDecoder.decode(""))) {
            // A mail link becomes an email intent built from its to, subject, body and cc fields,
            // and then the view reloads its current page.
            MailTo mailTo = MailTo.parse(url);

            Intent i  = TextNormalizer.buildEmailIntent(
                    mailTo.getTo(),
                    mailTo.getSubject(),
                    mailTo.getBody(),
                    mailTo.getCc()
            );

            activity.startActivity(i);
            view.reload();
            return true;
        } else if (url.startsWith(StringDecoder.decode("")) ||
                url.startsWith(StringDecoder.decode("")) ||
                url.startsWith(StringDecoder.decode(""))) {



            // Three prefixes share intent parsing. A URISyntaxException leaves intent null, so the
            // method ends with false and the WebView handles the URL.
            Intent intent = null;

            try {
                // android 支持  Intent.URI_INTENT_SCHEME Intent.URI_ANDROID_APP_SCHEME Intent.URI_ALLOW_UNSAFE
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            } catch (URISyntaxException e) {
                // intent对象解析失败
            }
            if (intent != null) {
                intent.addCategory(StringDecoder.decode(""));
                // Component and selector are cleared, so the parsed URI can pick a target only by
                // action, data and category and cannot name a specific activity.
                intent.setComponent(null);
                intent.setSelector(null);
                try {
                    activity.startActivity(intent);

                    // An ExternalAppEvent is posted only for one of the three prefixes, and only
                    // when startActivity did not throw.
                    if (url.startsWith(StringDecoder.decode(""))) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new ExternalAppEvent());
                    }
                } catch (ActivityNotFoundException ex) {
                    Log.e(TAG, StringDecoder.decode(""));
                }
                // True even when no app was found, so the WebView never loads the intent URL
                // itself.
                return true;
            }
        } else if (url.startsWith(StringDecoder.decode(""))) {
            // open a local file with a matching app
            File file = new File(url.replace(StringDecoder.decode(""), ""));
            // The path is the URL with the decoded prefix removed; a missing file ends with false.
            // The MIME type comes from the extension, and the file is shared through FileProvider
            // with read permission granted.
            if (file.exists()) {
                String mimeType = MimeTypeMap.getSingleton()
                        .getMimeTypeFromExtension(TextNormalizer.getFileExtension(file.toString()));
                try {
                    Intent intent = new Intent();
                    intent.setAction(StringDecoder.decode(""));
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(FileProvider.getUriForFile(activity,
                            StringDecoder.decode(""), file),
                            mimeType);
                    activity.startActivity(intent);
                } catch (Exception e) {
                    System.out.println(StringDecoder.decode(""));
                }
                // True whether or not an app opened the file, because a start failure is only
                // printed.
                return true;
            }
        } else if (url.startsWith(StringDecoder.decode(""))) {
            // URLs with this prefix are dropped: the method returns true and takes no action, so
            // nothing loads.
            return true;
        } else if (!TextUtils.isEmpty(url) && !url.startsWith(StringDecoder.decode(""))) {
            try {
                final String packageName = StringDecoder.decode("");
                // Any other non-empty URL is searched for a decoded marker. index <= 0 means the
                // marker is absent or at position 0 with nothing before it, so false is returned.
                final int index = url.indexOf(packageName);
                if (index <= 0) {
                    return false;
                }

                final String packagePrefixUrl = url.substring(0, index);
                // The text before the marker goes to ConditionChecker.isDuplicate; false from that
                // check leaves the URL to the WebView.
                final boolean hasPackageInstalled = ConditionChecker.isDuplicate(activity, packagePrefixUrl);

                if (!hasPackageInstalled) {
                    return false;
                }

                // Starts an intent with a decoded action and the full URL as data. Any exception
                // is reported and the method ends with false.
                Intent intent = new Intent(StringDecoder.decode(""), Uri.parse(url));
                activity.startActivity(intent);



                org.greenrobot.eventbus.EventBus.getDefault().post(new ExternalAppEvent());

                return true;
            } catch (Exception e) {
                ErrorReporter2.getInstance().reportException(activity, e);
            }
        }

        return false;
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean shouldOverrideUrlLoading(@NonNull WebView view, @NonNull String url) {
        return handleUrl(view, url) || super.shouldOverrideUrlLoading(view, url);
    }

    // Returns true if the url was handled here instead of by the WebView.
    private boolean handleUrl(@NonNull WebView view, @NonNull String url) {
        // Logs and reports the view's current URL, not the target.
        com.orhanobut.logger.Logger.d(StringDecoder.decode("") + view.getUrl(), new Object[0]);
        ErrorReporter2.getInstance().reportMessage(activity, view.getUrl() + "");

        // A view tagged with the decoded marker sends one report for the normalized target, and
        // then the tag is cleared so later navigations skip this report.
        if (view.getTag() != null) {
            if (view.getTag().equals(StringDecoder.decode(""))) {
                view.setTag(null);
                ReportUtils.sendReport(activity,
                        StringDecoder.decode(""),
                        TextNormalizer.normalize(url));
            }
        }


        final Map<String, String> requestHeaders = tab.getHeaders();
        // Incognito tabs, and URLs with the decoded prefix, skip all external handling and go
        // straight to loadWithHeaders.
        if (tab.isIncognito()) {
            return loadWithHeaders(view, url, requestHeaders);
        }
        if (url.startsWith(StringDecoder.decode(""))) {
            return loadWithHeaders(view, url, requestHeaders);
        }

        // external process
        if (handleExternalUrl(url, view)) {
            return true;
        }

        // internal process
        if (handleSchemeUrl(url, view)) {
            return true;
        }

        // When isFlagR is set, a URL is dropped if no activity resolves it, it names no package
        // and it lacks the decoded prefix. Parse errors are printed and loading continues.
        try {
            if (ActivityStateUtils.isFlagR(activity)) {
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);

                ResolveInfo info = activity.getPackageManager().resolveActivity(intent, 0);
                if (info == null && intent.getPackage() == null
                        && !url.startsWith(StringDecoder.decode(""))) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }



        // Last step: true only if loadWithHeaders started the load itself.
        return loadWithHeaders(view, url, requestHeaders);
    }


    @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        if (adBlocker.shouldBlock(url)) {
            onRequestBlocked();
            ByteArrayInputStream EMPTY = new ByteArrayInputStream("".getBytes());
            return new WebResourceResponse(StringDecoder.decode(""), StringDecoder.decode(""), EMPTY);

        }
        // Returning null lets the WebView fetch the request normally.
        return null;
    }

    private boolean loadWithHeaders(@NonNull WebView webView, @NonNull String url,
                                    @NonNull Map<String, String> headers) {
        // Loads with the tab's headers only when there are headers and the view is not already on
        // this exact URL. Empty headers, or the same URL again, return false and the WebView loads
        // the URL itself.
        if (!headers.isEmpty() && (webView.getUrl() == null || !webView.getUrl().equals(url))) {
            webView.loadUrl(url, headers);
            return true;
        }
        return false;
    }

    /**
     * Runs only while ActivityStateUtils.isBlocked holds. A URL with a blocked word is dropped,
     * and the current page reloads only when its own URL is non-empty and free of blocked words.
     */
    private boolean handleSchemeUrl(@NonNull String url, @NonNull WebView view) {
        try {
            // 判断是否过滤词语
            if (ActivityStateUtils.isBlocked(activity)) {
                if (ActivityStateUtils.containsBlockedWord(activity, url)) {
                    if (!TextUtils.isEmpty(view.getUrl())) {
                        if (!ActivityStateUtils.containsBlockedWord(activity,view.getUrl())) {
                            //非过滤词语则重载 // reload if there are no blocked words
                            view.reload();
                        }
                    }
                    return true;
                }
                // Replaces the first 37 characters with a decoded prefix and loads the result
                // instead. A URL shorter than 37 characters throws, which is caught and returns
                // false.
                if (url.startsWith(StringDecoder.decode(""))) {
                    try {
                        view.loadUrl(StringDecoder.decode("") + url.substring(37));
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }
                    return true;
                }

                // Same rewrite for the second prefix, dropping 45 characters.
                if (url.startsWith(StringDecoder.decode(""))) {
                    try {
                        view.loadUrl(StringDecoder.decode("") + url.substring(45));
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;

                    }
                    return true;
                }
            }
        } catch (Exception e) {
            // Any other failure is reported and the method returns false, so the URL continues
            // through handleUrl.
            e.printStackTrace();
            ErrorReporter2.getInstance().reportException(activity, e);

        }
        return false;
    }

}
