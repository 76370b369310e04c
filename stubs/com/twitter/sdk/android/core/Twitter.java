package com.twitter.sdk.android.core;

/** Stand-in for the Twitter SDK's Twitter entry point: b(config) initializes it. */
public class Twitter {
    static TwitterConfig config;

    public static void b(TwitterConfig twitterConfig) {
        config = twitterConfig;
    }
}
