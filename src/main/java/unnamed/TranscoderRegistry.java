/*
 * Maps a pair of source and target classes to a Glide ResourceTranscoder, and registering the same
 * pair again replaces the earlier one. A lookup for two identical classes returns the unit
 * transcoder without touching the map. Every other lookup reuses one static mutable key under its
 * lock instead of allocating a new key each time, and an unregistered pair raises an exception.
 */
package unnamed;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.load.resource.transcode.UnitTranscoder;
import com.bumptech.glide.util.MultiClassKey;

import java.util.HashMap;
import java.util.Map;

public class TranscoderRegistry {

    private final Map<MultiClassKey, ResourceTranscoder<?, ?>> transcoders = new HashMap<>();

    public <Z, R> void register(Class<Z> fromClass, Class<R> toClass, ResourceTranscoder<Z, R> transcoder) {
        transcoders.put(new MultiClassKey(fromClass, toClass), transcoder);
    }

    // shared key reused for lookups, guarded by its own monitor
    private static final MultiClassKey lookupKey = new MultiClassKey();

    public <Z, R> ResourceTranscoder<Z, R> getTranscoder(Class<Z> fromClass, Class<R> toClass) {
        if (fromClass.equals(toClass)) {
            return (ResourceTranscoder<Z, R>) UnitTranscoder.<Z>get();
        }
        ResourceTranscoder<Z, R> result;
        // The key is static and shared by every registry, so setting it and reading the map must
        // happen under the same lock.
        synchronized (lookupKey) {
            lookupKey.set(fromClass, toClass);
            result = (ResourceTranscoder<Z, R>) transcoders.get(lookupKey);
        }
        // An unregistered pair throws IllegalArgumentException rather than returning null.
        if (result == null) {
            throw new IllegalArgumentException("No transcoder registered for " + fromClass + " and "
                    + toClass);
        }
        return result;
    }
}
