/*
 * Keeps one shared remote configuration that init fills with product, package and channel ids and
 * then refreshes on a background thread. checkForUpdate loads the SharedPreferences cache on its
 * first run and asks the server for the latest version number. It downloads the full JSON only
 * when that number is positive and above the version in memory, and then stores it in memory and
 * in preferences. The typed getters parse configJson on every call. They fall back to
 * PreferenceUtils when the JSON is empty, cannot be parsed, lacks the key, or holds a value of the
 * wrong type.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class RemoteConfig {
    public static final String TAG = StringDecoder.decode("");
    /**
     * Key that applyCachedConfig looks up in the downloaded JSON to replace refreshInterval.
     */
    private static final String REFRESH_INTERVAL_KEY = StringDecoder.decode("");

    /**
     * Raw JSON text of the current config; the getters parse it again on each lookup.
     */
    private String configJson;
    private String productId;
    private String packageName;
    private String channelId;
    /**
     * Set by init and reused by fetchConfig, so callbacks go to whatever listener init last
     * received.
     */
    private UpdateListener listener;

    /**
     * In-memory config version, compared with the server version to decide whether to download.
     */
    private int version;

    private static RemoteConfig instance = null;
    private int refreshInterval = 60;
    /**
     * Stays zero until the first worker run, which is what makes that run load the preferences
     * cache; it also drives the 10-second throttle.
     */
    private long lastFetchTime;


    private RemoteConfig(){
    }

    /**
     * Creates the instance lazily, checking again inside the class lock so callers that both pass
     * the first check still create only one.
     */
    public static RemoteConfig getInstance(){
        if (instance == null) {
            synchronized (RemoteConfig.class) {
                if (instance == null){
                    instance = new RemoteConfig();
                }
            }
        }
        return instance;
    }

    public long getLastFetchTime(){
        return lastFetchTime;
    }

    public void setVersion(int version){
        this.version = version;
    }

    public void setConfigJson(String jsonStr) {
        this.configJson = jsonStr;
    }

    /**
     * For configJson {"a":1} and key "a", org.json's getString returns "1", because it converts
     * numbers to strings.
     */
    public String getConfigString(Context context, String key, String defaultValue) {

        if(!TextUtils.isEmpty(configJson)){
            try {
                JSONObject jsonObject = new JSONObject(this.configJson);
                if (jsonObject.has(key)){
                    return jsonObject.getString(key);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        return PreferenceUtils.getString(context, key, defaultValue);
    }

    public void setRefreshInterval(int refreshInterval) {
        this.refreshInterval = refreshInterval;
    }

    public int getRefreshInterval() {
        return refreshInterval;
    }

    private OkHttpClient httpClient;

    /**
     * Same lookup as getConfigString, but the fallback goes through
     * PreferenceUtils.getStringWithDefault.
     */
    public String getStringWithDefault(Context context, String key, String defaultValue) {

        if(!TextUtils.isEmpty(configJson)){
            try {
                JSONObject jsonObject = new JSONObject(this.configJson);
                if (jsonObject.has(key)){
                    return jsonObject.getString(key);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        return PreferenceUtils.getStringWithDefault(context, key, defaultValue);
    }

    /**
     * Before init the ids are empty, so the checkForUpdate call returns without doing anything.
     */
    public void fetchConfig(Context context) {
        checkForUpdate(context, listener);
    }

    /**
     * Builds one client lazily with 10-second timeouts; both requests in checkForUpdate share it.
     */
    private OkHttpClient getHttpClient() {
        if(httpClient == null){
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(10, TimeUnit.SECONDS);
            builder.readTimeout(10, TimeUnit.SECONDS);
            builder.writeTimeout(10, TimeUnit.SECONDS);
            builder.followRedirects(true);

            httpClient = builder.build();
        }
        return httpClient;
    }

    /**
     * 执行GET请求并返回响应（带请求头）
     */
    private Response executeRequest(String urlString) throws IOException {
        // Builds a GET request with one extra header and runs it synchronously; the caller owns
        // the Response and must close it.
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(urlString);
        requestBuilder.addHeader(StringDecoder.decode(""), StringDecoder.decode(""));
        Request request = requestBuilder.build();

        OkHttpClient client = getHttpClient();
        return client.newCall(request).execute();
    }

    public boolean getBoolean(Context context, String key, boolean defaultValue) {
        if(!TextUtils.isEmpty(configJson)){
            try {
                JSONObject jsonObject = new JSONObject(this.configJson);
                if (jsonObject.has(key)){
                    // A non-boolean value makes getBoolean throw; the catch below then sends the
                    // lookup to preferences.
                    return jsonObject.getBoolean(key);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        return PreferenceUtils.getBoolean(context, key, defaultValue);
    }

    public int getInt(Context context, String key, int defaultValue) {
        if(!TextUtils.isEmpty(configJson)){
            try {
                JSONObject jsonObject = new JSONObject(this.configJson);
                if (jsonObject.has(key)){
                    // org.json's getInt also accepts numeric strings such as "5"; other strings
                    // throw and fall back to preferences.
                    return jsonObject.getInt(key);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return PreferenceUtils.getInt(context, key, defaultValue);
    }

    public void checkForUpdate(Context context, UpdateListener listener) {

        // A call made 4 s after the previous fetch started returns here without calling the
        // listener.
        if(System.currentTimeMillis() - this.lastFetchTime < 10 * 1000){
            return ;
        }
        // These ids are set only by init; until then no request is made.
        if(TextUtils.isEmpty(productId) || TextUtils.isEmpty(packageName) || TextUtils.isEmpty(channelId)){
            // PRODUCT/PACKAGE未初始化
            return ;
        }
        // Each accepted call starts a new thread, so listener callbacks arrive on that thread and
        // not on the caller's.
        new Thread(new Runnable() {
                @Override
                public void run() {
                    Log.e(StringDecoder.decode(""), StringDecoder.decode(""));

                    // 程序启动，首次读取SharedPreference的缓存数据
                    if (lastFetchTime == 0) {
                        // An empty cached string leaves configJson as it is; the stored version
                        // defaults to 0, so any positive server version causes a download.
                        String cachedJson = getPreferences(context).getString(StringDecoder.decode(""), "");
                        if (!TextUtils.isEmpty(cachedJson)) {
                            setConfigJson(cachedJson);
                        }
                        setVersion(getPreferences(context).getInt(StringDecoder.decode(""), 0));
                    }

                    // Stamped before the requests, so the throttle also covers a fetch still in
                    // progress, and the cache load above runs only once.
                    lastFetchTime = System.currentTimeMillis();
                    try {
                        // 先获取服务器最新的版本号

                        int latestVersion = 0;
                        {
                            // The first request asks only for the version number, using productId
                            // and packageName.
                            Response response = executeRequest(String.format(
                                    StringDecoder.decode(""),
                                    productId, packageName
                            ));
                            // latestVersion stays 0 when the body is empty or lacks the field,
                            // which later leads to onVersionNotChanged.
                            if (response.isSuccessful()) {
                                String body = response.body().string();
                                if (!TextUtils.isEmpty(body)) {
                                    JSONObject jsonObject = new JSONObject(body);
                                    if (jsonObject.has(StringDecoder.decode(""))) {
                                        latestVersion = jsonObject.getInt(StringDecoder.decode(""));
                                    }
                                }
                            } else {
                                // With no listener there is no early return; latestVersion stays
                                // 0, so the download below is skipped.
                                response.close();
                                if(listener != null){
                                    listener.onFailure(new IOException(String.format(StringDecoder.decode(""),
                                            response.code())));
                                    return ;
                                }
                            }
                        }
                        Log.e(StringDecoder.decode(""), String.format(StringDecoder.decode(""),
                                latestVersion, version));
                        // Server 5 with local 3 downloads; server 3 with local 3, or server 0,
                        // goes to onVersionNotChanged.
                        if (latestVersion > 0 && latestVersion > version) {

                            // The second request fetches the full config, keyed by productId and
                            // channelId.
                            Response response = executeRequest(String.format(
                                    StringDecoder.decode(""),
                                    productId, channelId
                            ));
                            if (response.isSuccessful()) {
                                String content = response.body().string();
                                setConfigJson(content);
                                // applyCachedConfig reads from configJson, so setConfigJson must
                                // come first.
                                applyCachedConfig();
                                // 存储在Memory和SharedPreference中
                                setVersion(latestVersion);
                                // apply() writes to disk asynchronously; memory already holds the
                                // new values.
                                getPreferences(context).edit()
                                        .putString(StringDecoder.decode(""), content)
                                        .putInt(StringDecoder.decode(""), latestVersion).apply();

                                if(listener != null){
                                    listener.onSuccess(content);
                                }
                                Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
                            } else {
                                response.close();
                                if(listener != null){
                                    listener.onFailure(new IOException(String.format(StringDecoder.decode(""),
                                            response.code())));
                                }
                            }
                        }else{
                            if(listener != null){
                                listener.onVersionNotChanged();
                            }
                        }
                    } catch (Exception e) {
                        // Network, parsing and listener exceptions all land here, including any
                        // thrown from onSuccess. The listener hears of them first, and then they
                        // are reported and logged.
                        if(listener != null){
                            listener.onFailure(e);
                        }
                        ErrorReporter2.getInstance().reportException(context, e);
                        // A null exception message is replaced with a fixed string, because the
                        // log call needs text.
                        Log.e(StringDecoder.decode(""), e.getMessage() == null ? StringDecoder.decode("") : e.getMessage());
                    }
                }
            }).start();

    }

    /**
     * 总的入口
     *
     * @param context        上下文，用作SharedPreference用
     * @param product        产品标识
     * @param packageName    包名
     * @param cid            渠道号
     * @param updateListener 返回结果的回调
     */
    public void init(Context context, String product, String packageName, String cid, UpdateListener updateListener) {
        // Calling init again replaces the ids and the listener, and then starts a fetch that still
        // obeys the 10-second throttle.
        Log.e(TAG, StringDecoder.decode(""));
        this.productId = product;
        this.packageName = packageName;
        this.channelId = cid;
        this.listener = updateListener;
        fetchConfig(context);
    }

    private SharedPreferences preferences;
    /**
     * The first context creates and caches the preferences; contexts passed later are ignored.
     */
    public SharedPreferences getPreferences(Context context) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
        }
        return preferences;
    }

    /**
     * A missing interval key keeps the current refreshInterval; parse errors are printed and
     * ignored.
     */
    private void applyCachedConfig() {
        if(TextUtils.isEmpty(configJson))
            return ;
        try {
            JSONObject jsonObject = new JSONObject(configJson);
            if(jsonObject.has(REFRESH_INTERVAL_KEY)){
                setRefreshInterval(jsonObject.getInt(REFRESH_INTERVAL_KEY));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Callbacks run on the worker thread that checkForUpdate starts, so UI work needs to be posted
     * back to the main thread.
     */
    public interface UpdateListener {
        void onSuccess(String content);

        void onFailure(Exception e);

        void onVersionNotChanged();
    }
}
