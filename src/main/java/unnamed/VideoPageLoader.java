/*
 * Resolves downloadable video sources for a page by loading it in a hidden WebView, injecting a
 * script and reading the script's answer from console messages. Tasks wait in pendingTasks and run
 * one at a time as currentTask. Each run ends in finishTask, after a parsed result, a load error
 * or a 60-second timeout. finishTask hands the sources to CoreService.onParsed and then starts the
 * next queued task or tears down the WebView. The WebView and the timeout Handler, whose
 * no-argument constructor binds to the calling thread's Looper, need a thread with a Looper such
 * as the main thread.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.liulishuo.filedownloader.services.CoreService;
import com.liulishuo.filedownloader.vo.RetryObj;

import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoPageLoader {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static VideoPageLoader instance;

    public static VideoPageLoader getInstance() {
        if (instance == null) {
            instance = new VideoPageLoader();
        }
        return instance;
    }

    private VideoPageLoader() {
    }

    private Handler timeoutHandler;
    private WebView webView;
    /**
     * Two tasks count as equal when their father URL and video quality match. hasTask keeps
     * duplicates out, so removeTask's first-match removal clears a task completely.
     */
    private ArrayList<RetryObj> pendingTasks = new ArrayList<>();
    private RetryObj currentTask;
    private long lastProgressTime;

    private void ensureTaskList() {
        if (pendingTasks == null) {
            pendingTasks = new ArrayList<>();
        }
    }

    private void removeTask(RetryObj task) {
        if (task == null) {
            return;
        }
        ensureTaskList();
        for (int i = 0; i < pendingTasks.size(); i++) {
            if (pendingTasks.get(i).getFatherUrl().equals(task.getFatherUrl())
                    && pendingTasks.get(i).getVideoQuality() == task.getVideoQuality()) {
                pendingTasks.remove(i);
                break;
            }
        }
    }

    private boolean hasTask(RetryObj task) {
        if (task == null) {
            return false;
        }
        ensureTaskList();
        for (int i = 0; i < pendingTasks.size(); i++) {
            if (pendingTasks.get(i).getFatherUrl().equals(task.getFatherUrl())
                    && pendingTasks.get(i).getVideoQuality() == task.getVideoQuality()) {
                return true;
            }
        }
        return false;
    }

    /**
     * A new task is always queued, but loading starts only when nothing is running. Otherwise the
     * task waits until finishTask takes it from the head of the queue. The WebView and its clients
     * are built once and reused until the queue empties, and those clients keep the context of the
     * call that built them.
     */
    public void loadTask(final Context context, RetryObj task) {
        ReportUtils.sendReport(context, StringDecoder.decode(""), StringDecoder.decode(""));
        if (!hasTask(task)) {
            pendingTasks.add(task);
        }
        if (currentTask != null) {
            return;
        }
        if (webView == null) {
            webView = new WebView(context);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setUserAgentString(BaseConfig.getUserAgent(context));
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    ReportUtils.sendReport(context, StringDecoder.decode(""), StringDecoder.decode(""));
                    WebDownloadHelper.injectScript(view, url);
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    ReportUtils.sendReport(context, StringDecoder.decode(""), StringDecoder.decode(""));
                    // A load error ends the task with an empty source list, which still goes
                    // through onParsed and advances the queue.
                    finishTask(context, currentTask.getFatherUrl(), new ArrayList<com.liulishuo.filedownloader.vo.a>());
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    String requestUrl = request.getUrl().toString();
                    // A URL holding this marker string makes the view reload the task's page
                    // instead of navigating away.
                    if (requestUrl.contains(StringDecoder.decode(""))) {
                        view.loadUrl(currentTask.getFatherUrl());
                        return true;
                    }
                    try {
                        Intent intent = Intent.parseUri(requestUrl, Intent.URI_INTENT_SCHEME);
                        ResolveInfo resolveInfo = view.getContext().getPackageManager().resolveActivity(intent, 0);
                        // The navigation is swallowed when the URL parses to an intent that no
                        // activity can handle, names no package and lacks the allowed prefix.
                        // Otherwise, and also when parsing fails, the WebView loads it itself.
                        if (resolveInfo == null && intent.getPackage() == null &&
                                !requestUrl.startsWith(StringDecoder.decode(""))) {
                            return true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return false;
                }
            });
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                    if (consoleMessage != null) {
                        String message = consoleMessage.message();
                        if (!TextUtils.isEmpty(message)
                                && message.startsWith(StringDecoder.decode(""))) {
                            ReportUtils.sendReport(context, StringDecoder.decode(""), StringDecoder.decode(""));
                            String type = Uri.parse(message).getQueryParameter(StringDecoder.decode(""));
                            if (!TextUtils.isEmpty(type) && type.equals(StringDecoder.decode(""))) {
                                // The payload is whatever follows the first '#', and index > 0
                                // also rejects a message that starts with '#'. If the '#' sits at
                                // index 30, handleJsResult gets the text from index 31 on.
                                int index = message.indexOf('#');
                                if (index > 0) {
                                    message = message.substring(index + 1);
                                    handleJsResult(context, message);
                                }
                            }
                        }
                    }
                    return super.onConsoleMessage(consoleMessage);
                }

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // Limits injection to one attempt per 300 ms. Because lastProgressTime starts
                    // at 0, the first event always passes: events at 0, 100 and 350 ms let only 0
                    // and 350 through. onPageFinished can inject again on its own.
                    if (System.currentTimeMillis() - lastProgressTime > 300) {
                        lastProgressTime = System.currentTimeMillis();
                        if (newProgress >= 75) {
                            //说明已经加载的差不多了，可以开始注入啦
                            ReportUtils.sendReport(context, StringDecoder.decode(""), StringDecoder.decode(""));
                            WebDownloadHelper.injectScript(view, view.getUrl());
                        }
                    }
                    super.onProgressChanged(view, newProgress);
                }
            });
        }
        currentTask = task;
        webView.resumeTimers();
        webView.loadUrl(task.getFatherUrl());

        if (timeoutHandler == null) {
            timeoutHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 1) {
                        ReportUtils.sendReport(context, StringDecoder.decode(""), StringDecoder.decode(""));
                        finishTask(AppContextHolder.getContext(), currentTask.getFatherUrl(), new ArrayList<com.liulishuo.filedownloader.vo.a>());
                    }
                }
            };
        }
        // The timeout is armed only for a task that actually starts, since a call made while busy
        // returns earlier. finishTask removes it so it cannot end the next task.
        timeoutHandler.sendEmptyMessageDelayed(1, 60000);
    }

    /**
     * Drops a result that arrives with no running task or whose URL-decoded page URL differs from
     * the current task's. This keeps a late answer from an earlier page from finishing the current
     * one.
     */
    private void handleJsResult(final Context context, String result) {
        if (context == null || TextUtils.isEmpty(result) || currentTask == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            String url = URLDecoder.decode(jsonObject.optString(StringDecoder.decode("")));
            if (!url.equals(currentTask.getFatherUrl())) {
                return;
            }
            String title = jsonObject.optString(StringDecoder.decode(""));
            String thumbnail = jsonObject.optString(StringDecoder.decode(""));
            int duration = jsonObject.optInt(StringDecoder.decode(""));
            String referer = jsonObject.optString(StringDecoder.decode(""));
            String ua = jsonObject.optString(StringDecoder.decode(""));
            JSONArray sources = jsonObject.optJSONArray(StringDecoder.decode(""));
            ArrayList<com.liulishuo.filedownloader.vo.a> downInfos = new ArrayList<>();
            // A missing sources array, or a source without its URL field, throws, and the catch
            // below discards the whole result. Quality defaults to 0 when absent.
            for (int i = 0; i < sources.length(); i++) {
                JSONObject sourceObj = sources.getJSONObject(i);
                String videoUrl = sourceObj.getString(StringDecoder.decode(""));
                int quality = sourceObj.optInt(StringDecoder.decode(""));
                com.liulishuo.filedownloader.vo.a info = TaskFactory.create(videoUrl, url, title, quality, duration, thumbnail);
                // The reported referer goes to setCookies and the user agent to setUserAgent on
                // every info built.
                info.setCookies(referer);
                info.setUserAgent(ua);
                downInfos.add(info);
            }
            if (CallbackHolder.callback != null) {
                CallbackHolder.callback.onError(url, downInfos.size(), StringDecoder.decode(""));
            }
            ReportUtils.sendReport(context, StringDecoder.decode(""), StringDecoder.decode(downInfos.size() > 0 ? "" : ""));
            // With no sources, the task stays open unless the page has fully loaded. A later
            // script answer or the timeout then has to end it.
            if (downInfos.size() > 0 || (webView != null && webView.getProgress() == 100)) {
                finishTask(context, url, downInfos);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void finishTask(Context context, String url, ArrayList<com.liulishuo.filedownloader.vo.a> downInfos) {
        // currentTask is cleared only after onParsed and removeTask have used it. The queue head
        // is then the next task, because the finished one was just removed.
        CoreService.onParsed(context, url, url, downInfos, currentTask);
        removeTask(currentTask);
        currentTask = null;
        if (timeoutHandler != null && timeoutHandler.hasMessages(1)) {
            timeoutHandler.removeMessages(1);
        }
        if (pendingTasks.size() > 0) {
            loadTask(context, pendingTasks.get(0));
        } else {
            webView.onPause();
            webView.setVisibility(View.GONE);
            webView.removeAllViews();
            webView.destroyDrawingCache();
            webView.destroy();
            webView = null;
            timeoutHandler = null;
        }
    }
}
