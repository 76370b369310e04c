package unnamed;

import java.util.HashMap;
import java.util.Map;

public class TranscoderRegistry {

    private final Map<TypeKey, Transcoder<?, ?>> transcoders = new HashMap<>();

    public <Z, R> void register(Class<Z> fromClass, Class<R> toClass, Transcoder<Z, R> transcoder) {
        transcoders.put(new TypeKey(fromClass, toClass), transcoder);
    }

    // shared key reused for lookups, guarded by its own monitor
    private static final TypeKey lookupKey = new TypeKey();

    public <Z, R> Transcoder<Z, R> getTranscoder(Class<Z> fromClass, Class<R> toClass) {
        if (fromClass.equals(toClass)) {
            return IdentityTranscoder.get();
        }
        Transcoder<Z, R> result;
        synchronized (lookupKey) {
            lookupKey.set(fromClass, toClass);
            result = (Transcoder<Z, R>) transcoders.get(lookupKey);
        }
        if (result == null) {
            throw new IllegalArgumentException("No transcoder registered for " + fromClass + " and "
                    + toClass);
        }
        return result;
    }
}
