/*
 * Parses an HTML page with Jsoup, takes a thumbnail and an optional title from it, then scans
 * elements of a decoded tag for a decoded attribute. The first attribute value for which
 * CoreService.u0 returns true is fetched over OkHttp with the page's WebView cookies. The response
 * body goes to parseVideoLinks, which builds the result. The result list is empty when nothing
 * matches or a step fails. Errors while parsing are also sent to ErrorReporter2.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.liulishuo.filedownloader.services.CoreService;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class HtmlFormatParser extends BaseParser implements InfoParser {

	public ArrayList<com.liulishuo.filedownloader.vo.a> parseHtml(Context context, String title, String pageUrl, String htmlText) {
		ArrayList<com.liulishuo.filedownloader.vo.a> formats = new ArrayList<>();

		try {

			Document doc = Jsoup.parse(htmlText);
			String thumbnail = extractText(context, doc, StringDecoder.decode(""));
			String foundTitle = extractText(context, doc, StringDecoder.decode(""));
			// The title found in the page replaces the passed-in title only when it is non-empty.
			if (!TextUtils.isEmpty(foundTitle)) {
				title = foundTitle;
			}

			Elements links = doc.getElementsByTag(StringDecoder.decode(""));
			for (Element link : links) {
				if (link == null || !link.hasAttr(StringDecoder.decode(""))) continue;

				String urlString = link.attr(StringDecoder.decode(""));

				if (CoreService.u0(context, urlString)) {
					formats = fetchFormats(title, pageUrl, urlString, thumbnail);
					// Only the first accepted link is fetched; later links are never tried, even
					// if this fetch returns no entries.
					break;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			ErrorReporter2.getInstance().reportException(context, e);
		}

		return formats;
	}

	private ArrayList<com.liulishuo.filedownloader.vo.a> fetchFormats(String title, String pageUrl, String fileUrl, String thumbnail) {

		ArrayList<com.liulishuo.filedownloader.vo.a> formats = new ArrayList<>();

		try {
			OkHttpClient.Builder builder = new OkHttpClient.Builder();
			// Connect and read each time out after 10 seconds.
			builder.connectTimeout(10000L, TimeUnit.MILLISECONDS);
			builder.readTimeout(10000L, TimeUnit.MILLISECONDS);

			builder.followRedirects(true);

			// The cookie is looked up for the page URL, not the fetched URL, so the request
			// carries the page's WebView session.
			String cookie = CookieManager.getInstance().getCookie(pageUrl);

			OkHttpClient client = builder.build();

			Request.Builder newBuilder = new Request.Builder();
			newBuilder.url(fileUrl);
			if (!TextUtils.isEmpty(cookie)) {
				newBuilder.addHeader(StringDecoder.decode(""), cookie);
			}
			Request request = newBuilder.build();
			Response response = client.newCall(request).execute();
			if (response.isSuccessful()) {
				// Only a successful response is parsed; any other status leaves the list empty.
				formats = parseVideoLinks(pageUrl, response.body().string(), title, 0, thumbnail);
			}
			response.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return formats;
	}

}
