/*
 * Sends statuses/show over plain OkHttp to a base URL you can set, not the SDK's api.twitter.com,
 * and puts the consumer key and secret in a Basic auth header instead of the SDK's OAuth headers.
 */
package com.twitter.sdk.android.core;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.google.gson.Gson;
import com.twitter.sdk.android.core.models.Tweet;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import unnamed.Callback;

/**
 * Stand-in for the Twitter SDK's TwitterCore (the SDK is not served by any registry). Its statuses
 * call makes a real HTTP request to the API base URL in the system property "twitter.api.base"
 * (default: this machine, http://localhost) and parses the JSON reply into the SDK's models.
 */
public class TwitterCore {
    public static final String BASE_URL_SETTING = "twitter.api.base";
    private static final TwitterCore instance = new TwitterCore();

    public static TwitterCore k() {
        return instance;
    }

    public ApiClient b() {
        return new ApiClient();
    }

    public static class ApiClient {
        public StatusesService b() {
            return new StatusesService();
        }
    }

    public static class StatusesService {
        public Call<Tweet> show(Long id, Boolean trimUser, Boolean includeMyRetweet, Boolean includeEntities) {
            // Ignores trimUser, includeMyRetweet and includeEntities, which the SDK sends as query
            // parameters.
            String url = System.getProperty(BASE_URL_SETTING, "http://localhost") + "/1.1/statuses/show.json?id=" + id;
            return new Call<>(url, Tweet.class);
        }
    }

    public static class Call<T> {
        private final String url;
        private final Class<T> type;

        Call(String url, Class<T> type) {
            this.url = url;
            this.type = type;
        }

        /** Runs the request off the main thread and answers the callback on it. */
        public void enqueue(final Callback<T> callback) {
            final Handler handler = new Handler(Looper.getMainLooper());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Request.Builder request = new Request.Builder().url(url);
                        TwitterConfig config = Twitter.config;
                        if (config != null && config.authConfig != null) {
                            String pair = config.authConfig.key + ":" + config.authConfig.secret;
                            request.header("Authorization", "Basic " + Base64.encodeToString(pair.getBytes(), Base64.NO_WRAP));
                        }
                        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();
                        Response response = client.newCall(request.build()).execute();
                        if (!response.isSuccessful()) {
                            throw new IllegalStateException("HTTP " + response.code());
                        }
                        final T data = new Gson().fromJson(response.body().string(), type);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.a(new Result<>(data));
                            }
                        });
                    } catch (final Exception e) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.a(new TwitterException(e.getMessage(), e));
                            }
                        });
                    }
                }
            }).start();
        }
    }
}
