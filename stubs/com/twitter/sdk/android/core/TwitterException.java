package com.twitter.sdk.android.core;

/** Stand-in for the Twitter SDK's TwitterException: an API call that failed. */
public class TwitterException extends RuntimeException {
    public TwitterException(String message, Throwable cause) {
        super(message, cause);
    }
}
