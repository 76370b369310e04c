/*
 * Reads the page text as JSON and joins the page's base URL with a path taken from a nested
 * object. It probes that URL with a GET through a client tied to the WebView cookie store. If the
 * response succeeds and a decoded header starts with a decoded prefix, it adds an entry for that
 * URL and, when further keys exist, entries for their URLs. Every collected entry then gets the
 * app user agent and, if present, the page's WebView cookie. Exceptions are printed; entries added
 * before a failure are kept.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class JsonFormatParser extends BaseParser implements InfoParser {

    public ArrayList<com.liulishuo.filedownloader.vo.a> parseHtml(Context context, String title, String url, String htmlText) {
        ArrayList<com.liulishuo.filedownloader.vo.a> formats = new ArrayList<>();

        try {
            JSONObject json = new JSONObject(htmlText);

            // get url from json
            String apiUrl = ParseUtils.getBaseUrl(url) + json.getJSONObject(StringDecoder.decode("")).getString(StringDecoder.decode(""));

            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            clientBuilder.connectTimeout(10000L, TimeUnit.MILLISECONDS);
            clientBuilder.readTimeout(10000L, TimeUnit.MILLISECONDS);
            // Cookies set by this response go into the WebView store, and stored cookies are sent
            // with the request.
            clientBuilder.cookieJar(new CookieJarImpl());
            clientBuilder.followRedirects(true);

            OkHttpClient client = clientBuilder.build();

            Request.Builder newBuilder = new Request.Builder();
            newBuilder.url(apiUrl);
            newBuilder.addHeader(StringDecoder.decode(""), StringDecoder.decode(""));
            Request request = newBuilder.build();

            Response response = client.newCall(request).execute();

            if (response.isSuccessful()) {
                String headerValue = response.header(StringDecoder.decode(""));

                // Only the first URL is probed; the optional URLs below are added without their
                // own request.
                if (!TextUtils.isEmpty(headerValue) && headerValue.startsWith(StringDecoder.decode(""))) {

                    // TaskFactory.create receives 480 here, 720 and 360 below, always with 0 and
                    // an empty string.
                    formats.add(TaskFactory.create(apiUrl, url, title,  480, 0, ""));

                    if (json.getJSONObject(StringDecoder.decode("")).has(StringDecoder.decode(""))) {
                        // apiUrl is reassigned, so each entry uses the URL built just before it.
                        apiUrl = ParseUtils.getBaseUrl(url) + json.getJSONObject(StringDecoder.decode("")).getString(StringDecoder.decode(""));
                        formats.add(TaskFactory.create(apiUrl, url, title, 720, 0, ""));
                    }
                    if (json.getJSONObject(StringDecoder.decode("")).has(StringDecoder.decode(""))) {
                        apiUrl = ParseUtils.getBaseUrl(url) + json.getJSONObject(StringDecoder.decode("")).getString(StringDecoder.decode(""));
                        formats.add(TaskFactory.create(apiUrl, url, title, 360, 0, ""));
                    }
                }
            }
            response.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs even after an exception; with an empty list the loop does nothing.
        String cookie = CookieManager.getInstance().getCookie(url);

        for (int i = 0; i < formats.size(); i++) {
            formats.get(i).setUserAgent(BaseConfig.getUserAgent(context));

            // Entries get no cookie call when the store has none for the page URL.
            if (!TextUtils.isEmpty(cookie))
                formats.get(i).setCookies(cookie);
        }

        return formats;
    }
}
