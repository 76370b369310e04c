package com.twitter.sdk.android.core.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Stand-in for the Twitter SDK's VideoInfo model: duration and the video's variants. */
public class VideoInfo {
    @SerializedName("duration_millis")
    public long durationMillis;
    @SerializedName("variants")
    public List<Variant> variants;

    public static class Variant {
        @SerializedName("url")
        public String url;
    }
}
