package com.twitter.sdk.android.core.models;

import com.google.gson.annotations.SerializedName;

/** Stand-in for the Twitter SDK's MediaEntity model: one photo or video of a tweet. */
public class MediaEntity {
    @SerializedName("media_url_https")
    public String mediaUrl;
    @SerializedName("type")
    public String type;
    @SerializedName("video_info")
    public VideoInfo videoInfo;
}
