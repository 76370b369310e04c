/*
 * Contract for a download's output target: space can be preallocated, the position moved with
 * seek, and buffer ranges written, then the target is flushed and closed.
 */
package unnamed;

import java.io.IOException;

public interface DownloadFileStore {
    void close() throws IOException;

    void flush() throws IOException;

    void preallocate(long totalBytes) throws IOException, IllegalAccessException;

    void seek(long offset) throws IOException, IllegalAccessException;

    void write(byte[] buffer, int offset, int length) throws IOException;
}
