/*
 * Declares a file cache keyed by Glide Keys, where put hands an EntryWriter a File to fill.
 */
package unnamed;

import java.io.File;

public interface DiskCache {
    interface EntryWriter {
        public boolean write(File file);
    }

    interface Factory {
        DiskCache build();
    }

    public File get(com.bumptech.glide.load.Key key);

    public void put(com.bumptech.glide.load.Key key, EntryWriter writer);

    public void delete(com.bumptech.glide.load.Key key);
}
