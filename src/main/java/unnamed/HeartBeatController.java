package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** The app-wide set of library versions that VersionInfoProvider adds to its own. */
public class HeartBeatController {
    private static final HeartBeatController INSTANCE = new HeartBeatController();
    private final Set<HeartBeatInfo> versions = new HashSet<>();

    public static HeartBeatController getInstance() {
        return INSTANCE;
    }

    public Set<HeartBeatInfo> getVersions() {
        return Collections.unmodifiableSet(versions);
    }
}
