package unnamed;

import android.os.Bundle;

/** The id and extras of one request in a mediation chain. */
public class AdParams {
    private final String id;
    private final Bundle extras = new Bundle();

    public AdParams(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public Bundle getExtras() {
        return extras;
    }
}
