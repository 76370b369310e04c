/*
 * Describes which byte positions a download request should ask for, and writes that choice onto a
 * FileDownloadConnection. RangeFactory picks one of three kinds: a full request, a request with no
 * range header, or a position-based range. applyTo then reads the two flags and the positions to
 * decide which method and header to set. The fields never change after construction.
 */
package unnamed;

import com.liulishuo.filedownloader.connection.FileDownloadConnection;
import com.liulishuo.filedownloader.util.FileDownloadProperties;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.net.ProtocolException;

public class ByteRange {
    /**
     * With noRange set the request is left untouched. Otherwise the header value uses lastBytePos
     * alone when suffixLength is -1, as ofSuffix and ofRange produce, and lastBytePos plus
     * suffixLength for any other value, including the 0 of a full range.
     */
    public void applyTo(FileDownloadConnection req) throws ProtocolException {
        // no range header for this connection
        if (noRange) {
            return;
        }

        if (fullRange) {
            if (FileDownloadProperties.getImpl().trialConnectionHeadMethod) {
                req.setRequestMethod(StringDecoder.decode(""));
            }
        }

        String value;
        if (suffixLength == -1) {
            value = FileDownloadUtils.formatString(StringDecoder.decode(""), lastBytePos);
        } else {
            value = FileDownloadUtils.formatString(StringDecoder.decode(""), lastBytePos, suffixLength);
        }
        req.addHeader(StringDecoder.decode(""), value);
    }

    @Override
    public String toString() {
        return FileDownloadUtils.formatString(StringDecoder.decode(""), firstBytePos, suffixLength, lastBytePos);
    }

    private final boolean noRange;
    private final boolean fullRange;

    private ByteRange() {
        firstBytePos = 0;
        lastBytePos = 0;
        suffixLength = 0;
        totalLength = 0;
        noRange = false;
        fullRange = true;
    }

    private ByteRange(long firstPos, long lastPos, long suffix, long total) {
        this(firstPos, lastPos, suffix, total, false);
    }

    /**
     * noRange may only come with a zero firstPos and a zero suffix. ofUnsatisfiable's all-zero
     * range passes this check, while firstPos 10 with noRange throws IllegalArgumentException.
     */
    private ByteRange(long firstPos, long lastPos, long suffix, long total, boolean noRange) {
        if ((firstPos != 0 || suffix != 0) && noRange) {
            throw new IllegalArgumentException();
        }
        firstBytePos = firstPos;
        lastBytePos = lastPos;
        suffixLength = suffix;
        totalLength = total;
        this.noRange = noRange;
        this.fullRange = false;
    }

    final long firstBytePos;
    final long lastBytePos;
    final long suffixLength;
    final long totalLength;

    public static class RangeFactory {

        public static ByteRange ofFull() {
            return new ByteRange();
        }

        public static ByteRange ofUnsatisfiable() {
            return new ByteRange(0, 0, 0, 0, true);
        }

        /**
         * length goes into totalLength, not lastBytePos, so the header is formatted from a
         * lastBytePos of 0.
         */
        public static ByteRange ofSuffix(long length) {
            return new ByteRange(0, 0, -1, length);
        }

        public static ByteRange ofRange(long firstBytePos, long lastBytePos, long total) {
            return new ByteRange(firstBytePos, lastBytePos, -1, total);
        }

        /**
         * localFileLength lands in suffixLength, so unless it is -1 the header carries both
         * lastBytePos and this value.
         */
        public static ByteRange of(long firstBytePos, long lastBytePos, long localFileLength, long total) {
            return new ByteRange(firstBytePos, lastBytePos, localFileLength, total);
        }
    }
}
