/*
 * Holds a video's path and byte size and writes both to a Parcel, so lists of videos can pass
 * between Android components; CREATOR rebuilds an instance by reading the two values back in the
 * order writeToParcel wrote them.
 */
package hd.video.player.videoplayer.five.clean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A video file on the device with its size, as found by {@link LargeVideoUtils}.
 */
public class VideoFile implements Parcelable {
    public String path;
    public long size;

    public VideoFile(String path, long size) {
        this.path = path;
        this.size = size;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the read order in createFromParcel: the string first, then
        // the long.
        dest.writeString(path);
        dest.writeLong(size);
    }

    public static final Creator<VideoFile> CREATOR = new Creator<VideoFile>() {
        @Override
        public VideoFile createFromParcel(Parcel in) {
            return new VideoFile(in.readString(), in.readLong());
        }

        @Override
        public VideoFile[] newArray(int size) {
            return new VideoFile[size];
        }
    };
}
