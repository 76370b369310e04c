package com.twitter.sdk.android.core.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Stand-in for the Twitter SDK's TweetEntities model: the media of a tweet. */
public class TweetEntities {
    @SerializedName("media")
    public List<MediaEntity> a;
}
