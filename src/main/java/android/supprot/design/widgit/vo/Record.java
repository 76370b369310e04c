/*
 * Carries one download between storage and the screens. Plain getters and setters hold its values,
 * and getFile places it under fileDir or else under the StorageDirs directory. getOther turns the
 * column-less values into JSON text and setOther reads them back, so the key names in those two
 * methods must match.
 */
package android.supprot.design.widgit.vo;

import android.content.Context;

import org.json.JSONObject;

import java.io.File;
import java.io.Serializable;

import unnamed.StorageDirs;

/**
 * One download: its link, the page it came from, its file and state. The values that have no
 * column of their own travel as one JSON text in "other".
 */
public class Record implements Serializable {
    private long id;
    private String downloadLink;
    private String fatherLink;
    private long time;
    private String fileName;
    private int fileType;
    private int downloadState;
    private String isPrivate;
    private boolean favorite;
    private int threadNum;
    private String fileDir;
    private String referUrl;
    private String cookies;
    private String userAgent;
    private String videoThumbnail;
    private String content;
    private int videoQuality;
    private long videoLength;
    private long size;
    private int retryNumbers;
    private int serverErrorCount;
    private boolean haveView;
    private boolean bSpeedUp;
    /**
     * select and exist are kept only in memory: getOther does not write them.
     */
    private boolean select;
    private boolean exist;

    public String getFilePath(Context context) {
        return getFile(context).getAbsolutePath();
    }

    /**
     * When fileDir is null, the directory from StorageDirs.getDirectory is used instead; for
     * example fileDir null and fileName "a.mp4" give that directory plus "/a.mp4". A null fileName
     * makes the File constructor throw NullPointerException.
     */
    public File getFile(Context context) {
        return new File(fileDir != null ? fileDir : StorageDirs.getDirectory(context), fileName);
    }

    public String getOther() {
        JSONObject o = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so null strings are left out of
            // the text and come back as null through optString in setOther; numbers and booleans
            // are always written.
            o.put("fileDir", fileDir).put("referUrl", referUrl).put("cookies", cookies).put("userAgent", userAgent)
                    .put("thumbnail", videoThumbnail).put("content", content).put("quality", videoQuality)
                    .put("length", videoLength).put("size", size).put("retry", retryNumbers)
                    .put("serverErrors", serverErrorCount).put("threads", threadNum).put("viewed", haveView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any keys put before a failure are still returned.
        return o.toString();
    }

    /**
     * Every field listed here is overwritten, so a missing numeric or boolean key sets it to 0 or
     * false, not to its old value. Text that is not a JSON object makes the constructor throw;
     * that is caught, and all fields stay unchanged.
     */
    public void setOther(String other) {
        try {
            JSONObject o = new JSONObject(other);
            // The null fallback keeps a left-out key null; plain optString would give "" instead.
            fileDir = o.optString("fileDir", null);
            referUrl = o.optString("referUrl", null);
            cookies = o.optString("cookies", null);
            userAgent = o.optString("userAgent", null);
            videoThumbnail = o.optString("thumbnail", null);
            content = o.optString("content", null);
            videoQuality = o.optInt("quality");
            videoLength = o.optLong("length");
            size = o.optLong("size");
            retryNumbers = o.optInt("retry");
            serverErrorCount = o.optInt("serverErrors");
            threadNum = o.optInt("threads");
            haveView = o.optBoolean("viewed");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getRecordName() {
        return fileName;
    }

    /**
     * Same as getRecordName: both return fileName unchanged.
     */
    public String getShowFileName() {
        return fileName;
    }

    public boolean isVideo() {
        // Only fileType 2 counts as video; any other value, including the default 0, does not.
        return fileType == 2;
    }

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getDownloadLink() { return downloadLink; }
    public void setDownloadLink(String downloadLink) { this.downloadLink = downloadLink; }
    public String getFatherLink() { return fatherLink; }
    public void setFatherLink(String fatherLink) { this.fatherLink = fatherLink; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public int getFileType() { return fileType; }
    public void setFileType(int fileType) { this.fileType = fileType; }
    public int getDownloadState() { return downloadState; }
    public void setDownloadState(int downloadState) { this.downloadState = downloadState; }
    public String getIsPrivate() { return isPrivate; }
    public void setIsPrivate(String isPrivate) { this.isPrivate = isPrivate; }
    public boolean isFavorite() { return favorite; }
    public void setFavorite(boolean favorite) { this.favorite = favorite; }
    public int getThreadNum() { return threadNum; }
    public void setThreadNum(int threadNum) { this.threadNum = threadNum; }
    public String getFileDir() { return fileDir; }
    public void setFileDir(String fileDir) { this.fileDir = fileDir; }
    public String getReferUrl() { return referUrl; }
    public void setReferUrl(String referUrl) { this.referUrl = referUrl; }
    public String getCookies() { return cookies; }
    public void setCookies(String cookies) { this.cookies = cookies; }
    public String getUserAgent() { return userAgent; }
    public void setUserAgent(String userAgent) { this.userAgent = userAgent; }
    public String getVideoThumbnail() { return videoThumbnail; }
    public void setVideoThumbnail(String videoThumbnail) { this.videoThumbnail = videoThumbnail; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public int getVideoQuality() { return videoQuality; }
    public void setVideoQuality(int videoQuality) { this.videoQuality = videoQuality; }
    public long getVideoLength() { return videoLength; }
    public void setVideoLength(long videoLength) { this.videoLength = videoLength; }
    public long getSize() { return size; }
    public void setSize(long size) { this.size = size; }
    public int getRetryNumbers() { return retryNumbers; }
    public void setRetryNumbers(int retryNumbers) { this.retryNumbers = retryNumbers; }
    public int getServerErrorCount() { return serverErrorCount; }
    public void setServerErrorCount(int serverErrorCount) { this.serverErrorCount = serverErrorCount; }
    public boolean isHaveView() { return haveView; }
    public void setHaveView(boolean haveView) { this.haveView = haveView; }
    public boolean isbSpeedUp() { return bSpeedUp; }
    public boolean isSelect() { return select; }
    public void setSelect(boolean select) { this.select = select; }
    public boolean isExist() { return exist; }
    public void setExist(boolean exist) { this.exist = exist; }
}
