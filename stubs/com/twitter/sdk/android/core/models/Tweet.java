package com.twitter.sdk.android.core.models;

import com.google.gson.annotations.SerializedName;

/** Stand-in for the Twitter SDK's Tweet model: entities, the retweeted tweet and text. */
public class Tweet {
    @SerializedName("entities")
    public TweetEntities a;
    @SerializedName("retweeted_status")
    public Tweet c;
    @SerializedName("text")
    public String d;
}
