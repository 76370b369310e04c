/*
 * Builds an auth-only config and ignores the context that the SDK's builder keeps.
 */
package com.twitter.sdk.android.core;

import android.content.Context;

/** Stand-in for the Twitter SDK's TwitterConfig: holds the auth config for Twitter.b(..). */
public class TwitterConfig {
    final TwitterAuthConfig authConfig;

    TwitterConfig(TwitterAuthConfig authConfig) {
        this.authConfig = authConfig;
    }

    public static class Builder {
        private TwitterAuthConfig authConfig;

        public Builder(Context context) {
        }

        public Builder a(TwitterAuthConfig authConfig) {
            this.authConfig = authConfig;
            return this;
        }

        public TwitterConfig a() {
            return new TwitterConfig(authConfig);
        }
    }
}
