package unnamed;

import androidx.annotation.NonNull;

/** Emits the URL of the empty start page. */
public class DefaultUrlProvider {

    @NonNull
    public Task<String> createUrlTask() {
        return Task.create(emitter -> {
            emitter.onItem("about:blank");
            emitter.onComplete();
        });
    }
}
