package com.liulishuo.filedownloader.vo;

/**
 * A failed download to look for again: its source page, the quality asked for and its record id.
 */
public class RetryObj {
    private String fatherUrl;
    private int videoQuality;
    private long id;

    public RetryObj(String fatherUrl, int videoQuality, long id) {
        this.fatherUrl = fatherUrl;
        this.videoQuality = videoQuality;
        this.id = id;
    }

    public String getFatherUrl() { return fatherUrl; }
    public int getVideoQuality() { return videoQuality; }
    public long getId() { return id; }
}
