package com.twitter.sdk.android.core;

/** Stand-in for the Twitter SDK's Result: the parsed reply of an API call. */
public class Result<T> {
    public final T a;

    public Result(T data) {
        this.a = data;
    }
}
