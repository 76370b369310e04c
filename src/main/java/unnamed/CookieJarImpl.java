/*
 * Connects OkHttp's cookie handling to the Android WebView cookie store, so both clients see the
 * same cookies. Saving writes each cookie's string form under the full request URL. Loading reads
 * the stored string back for that URL, splits it into pieces and parses each piece against the
 * URL. Any exception is printed and ignored.
 */
package unnamed;

import android.webkit.CookieManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CookieJarImpl implements okhttp3.CookieJar {
    /**
     * Process-wide WebView store from the well-known singleton; every instance of this class
     * shares it.
     */
    private CookieManager cookieManager = CookieManager.getInstance();

    @Override
    public void saveFromResponse(okhttp3.HttpUrl url, List<okhttp3.Cookie> cookies) {
        try {
            String urlString = url.toString(); // full URL
            for (okhttp3.Cookie cookie : cookies) {
                cookieManager.setCookie(urlString, cookie.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<okhttp3.Cookie> loadForRequest(okhttp3.HttpUrl url) {
        try {
            String urlString = url.toString(); // full URL
            String cookiesString = cookieManager.getCookie(urlString);

            if (cookiesString != null && !cookiesString.isEmpty()) {
                // The separator comes from StringDecoder; pieces the parser rejects are dropped,
                // so the list may be shorter than the split.
                String[] cookieHeaders = cookiesString.split(StringDecoder.decode("Sw=="));
                List<okhttp3.Cookie> cookies = new ArrayList<>(cookieHeaders.length);
                for (String header : cookieHeaders) {
                    // a cookie the client's parser rejects is left out
                    okhttp3.Cookie cookie = okhttp3.Cookie.parse(url, header);
                    if (cookie != null) {
                        cookies.add(cookie);
                    }
                }
                return cookies;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when nothing is stored for the URL or when reading or parsing threw.
        return Collections.emptyList();
    }
}
