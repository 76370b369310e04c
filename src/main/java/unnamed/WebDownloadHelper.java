/*
 * Links script injection in a WebView with the JSON the page sends back. injectScript loads a
 * script built around the page URL and records that URL. startTasksFromJson later maps the URL
 * reported in the JSON back to the recorded form, then builds download tasks and passes them to
 * CoreService. Both methods share the static urlMappings map, keyed by decoded URL with the
 * encoded URL as value, so an injection must happen before its matching JSON for the mapping to
 * apply.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.liulishuo.filedownloader.services.CoreService;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class WebDownloadHelper {
    private static HashMap<String, String> urlMappings = new HashMap<>();
    /**
     * Stores a mapping only when decoding changes the URL: a%20b decodes to "a b" and is stored as
     * "a b" mapped to a%20b. A malformed escape makes the decoder throw, which is caught and
     * printed, so nothing is stored.
     */
    private static void recordEncodedUrl(String encodedUrl) {
        if (urlMappings == null) {
            urlMappings = new HashMap<>();
        }

        try {
            if (!TextUtils.isEmpty(encodedUrl) && !urlMappings.containsKey(encodedUrl)) {
                String decodedUrl = URLDecoder.decode(encodedUrl);
                if (!TextUtils.isEmpty(decodedUrl) && !encodedUrl.equals(decodedUrl)) {
                    urlMappings.put(decodedUrl, encodedUrl);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String resolveOriginalUrl(String decodedUrl) {
        if (urlMappings == null) {
            urlMappings = new HashMap<>();
        }

        String originalUrl;
        if (urlMappings.containsKey(decodedUrl)) {
            // The entry is removed on use, so each recorded URL is mapped back only once, and
            // unknown URLs are returned as given.
            originalUrl = urlMappings.get(decodedUrl);
            urlMappings.remove(decodedUrl);
            return originalUrl;
        } else {
            return decodedUrl;
        }
    }

    /**
     * 给页面注入JS
     */
    public static void injectScript(WebView webView, String url) {
        if (webView != null && webView.getContext() != null &&
                !TextUtils.isEmpty(url)) {
            Context context = webView.getContext();
            if (!ActivityStateUtils.canInjectScript(context)) {
                return;
            }
            // Injection needs a non-empty configured script, a config that allows this URL, and a
            // URL that is not blocked.
            if (!TextUtils.isEmpty(JsInjectionConfig.getScript(context))
                    && JsInjectionConfig.shouldInject(context, url)
                    && !BlockedUrlFilter.getInstance().isBlocked(url)) {

                String injection_script = StringDecoder.decode("")
                        + JsInjectionConfig.getScript(context)
                        + StringDecoder.decode("")
                        + url
                        + StringDecoder.decode("");
                // The combined string, with the page URL embedded in the script, is loaded into
                // the WebView, and only after that is the URL recorded.
                webView.loadUrl(injection_script);
                recordEncodedUrl(url);
            }
        }
    }

    /**
     * 从 json 字符串解析下载任务
     */
    public static void startTasksFromJson(Context context, String json_str) {
        if (context != null && !TextUtils.isEmpty(json_str)) {
            try {
                JSONObject download_info_object = new JSONObject(json_str);
                String decodedUrl = download_info_object.optString(StringDecoder.decode(""));
                // The blocked check runs on the resolved URL, which also becomes the page URL of
                // every task.
                String url = resolveOriginalUrl(decodedUrl);
                if (BlockedUrlFilter.getInstance().isBlocked(url)) {
                    return;
                }

                String title = download_info_object.optString(StringDecoder.decode(""));
                String mimetype = download_info_object.optString(StringDecoder.decode(""));
                int type = download_info_object.optInt(StringDecoder.decode(""));
                String video_page_cookies = download_info_object.optString(StringDecoder.decode(""));
                String get_file_size_instruction = download_info_object.optString(StringDecoder.decode(""));
                boolean use_UseBgDownload = download_info_object.optBoolean(StringDecoder.decode(""), true);

                // If the items array is absent or an item lacks its link, the exception is caught
                // and printed, and no task from this JSON starts.
                JSONArray download_items = download_info_object.optJSONArray(StringDecoder.decode(""));
                ArrayList<com.liulishuo.filedownloader.vo.a> download_tasks = new ArrayList<>();
                for (int i=0; i<download_items.length(); i++) {
                    JSONObject item = download_items.getJSONObject(i);
                    String download_link = item.getString(StringDecoder.decode(""));
                    int quality = item.optInt(StringDecoder.decode(""));
                    com.liulishuo.filedownloader.vo.a baseDownloadTask = ParseUtils.createDownloadTask(download_link, url, title, quality, type, mimetype);
                    baseDownloadTask.setCookies(video_page_cookies);
                    // The value read as get_file_size_instruction is set as the task's user agent.
                    baseDownloadTask.setUserAgent(get_file_size_instruction);
                    baseDownloadTask.setBackground(use_UseBgDownload);
                    download_tasks.add(baseDownloadTask);
                }

                // The callback receives the URL and the task count, even when the count is zero.
                if (CallbackHolder.callback != null) {
                    CallbackHolder.callback.onError(url, download_tasks.size(), StringDecoder.decode(""));
                }

                if (download_tasks.size() > 0) {
                    CoreService.onParsed(context, url, url, download_tasks, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
