package com.twitter.sdk.android.core;

/** Stand-in for the Twitter SDK's TwitterAuthConfig: the app's consumer key and secret. */
public class TwitterAuthConfig {
    final String key;
    final String secret;

    public TwitterAuthConfig(String key, String secret) {
        this.key = key;
        this.secret = secret;
    }
}
