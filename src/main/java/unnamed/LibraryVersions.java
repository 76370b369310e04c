package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** The app-wide set of library versions that VersionInfoProvider adds to its own. */
public class LibraryVersions {
    private static final LibraryVersions INSTANCE = new LibraryVersions();
    private final Set<LibraryVersion> versions = new HashSet<>();

    public static LibraryVersions getInstance() {
        return INSTANCE;
    }

    public Set<LibraryVersion> getVersions() {
        return Collections.unmodifiableSet(versions);
    }
}
