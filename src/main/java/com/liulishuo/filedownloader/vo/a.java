/*
 * Holds the fixed facts a parser read off a page, plus request details set afterwards through
 * setters; parseQuality turns a quality label into the number stored as quality.
 */
package com.liulishuo.filedownloader.vo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One file a parser found on a page: its link, the page, title, quality, duration (ms), thumbnail and the
 * request data its download needs.
 */
public class a {
    /**
     * Matches the first run of digits anywhere in a label.
     */
    private static final Pattern NUMBER = Pattern.compile("(\\d+)");
    private final String url;
    private final String pageUrl;
    private final String title;
    private final int quality;
    private final long duration;
    private final String thumbnail;
    /**
     * Stays 0 until setType is called.
     */
    private int type;
    /**
     * Starts true; only setBackground(false) clears it.
     */
    private boolean background = true;
    private boolean audio;
    private String cookies;
    private String suffix;
    private String referer;
    private String userAgent;

    /**
     * The values given here cannot change later; cookies, suffix, referer and userAgent stay null
     * until set.
     */
    public a(String url, String pageUrl, String title, int quality, long duration, String thumbnail) {
        this.url = url;
        this.pageUrl = pageUrl;
        this.title = title;
        this.quality = quality;
        this.duration = duration;
        this.thumbnail = thumbnail;
    }

    // the quality a label such as "720p" names, 0 when it names none
    public static int parseQuality(String label) {
        if (label == null) {
            return 0;
        }
        Matcher matcher = NUMBER.matcher(label);
        // Only the first digits count: "720p" gives 720, "1080p60" gives 1080 and "HD" gives 0. A
        // run too long for an int, such as "99999999999", makes parseInt throw
        // NumberFormatException.
        return matcher.find() ? Integer.parseInt(matcher.group(1)) : 0;
    }

    public void setType(int type) { this.type = type; }
    public void setBackground(boolean background) { this.background = background; }
    public void setAudio(boolean audio) { this.audio = audio; }
    public void setCookies(String cookies) { this.cookies = cookies; }
    public void setSuffix(String suffix) { this.suffix = suffix; }
    public void setReferer(String referer) { this.referer = referer; }
    public void setUserAgent(String userAgent) { this.userAgent = userAgent; }
    public int getQuality() { return quality; }

    public String getUrl() { return url; }
    public String getPageUrl() { return pageUrl; }
    public String getTitle() { return title; }
    public long getDuration() { return duration; }
    public String getThumbnail() { return thumbnail; }
    public int getType() { return type; }
    public boolean isBackground() { return background; }
    public String getCookies() { return cookies; }
    public String getSuffix() { return suffix; }
    public String getReferer() { return referer; }
    public String getUserAgent() { return userAgent; }
}
