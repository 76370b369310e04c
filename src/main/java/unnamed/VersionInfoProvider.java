/*
 * Builds a user-agent string of library id/version pairs for Firebase components. component
 * registers the provider with a dependency on the set of LibraryVersion components. The factory
 * hands that set to the constructor, which formats it once. getUserAgent appends the versions that
 * LibraryVersions holds at call time.
 */
package unnamed;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;

import java.util.Iterator;
import java.util.Set;

public class VersionInfoProvider  implements VersionProvider {
    private final String versionName;
    private final LibraryVersions libraryVersions;
    
    public static Component<VersionProvider> component() {
        Component.Builder builder = Component.builder(VersionProvider.class);
        builder.add(Dependency.setOf(LibraryVersion.class));
        builder.factory(VersionProviderFactory.factory());
        return builder.build();
    }

     VersionInfoProvider(Set<LibraryVersion> set, LibraryVersions libraryVersions) {
        this.versionName = formatVersions(set);
        this.libraryVersions = libraryVersions;
    }

    @Override
    public String getUserAgent() {
        if (this.libraryVersions.getVersions().isEmpty()) {
            return this.versionName;
        }
        return this.versionName + " " + formatVersions(this.libraryVersions.getVersions());
    }

    /**
     * Each entry becomes id/version, separated by single spaces with none trailing, in the set's
     * iteration order. For example, ids a and b with versions 1 and 2 give "a/1 b/2". An empty set
     * gives an empty string.
     */
    private static String formatVersions(Set<LibraryVersion> versions) {
        StringBuilder sb = new StringBuilder();
        Iterator<LibraryVersion> it = versions.iterator();
        while (it.hasNext()) {
            LibraryVersion version = it.next();
            sb.append(version.getId()).append('/').append(version.getVersion());
            if (it.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    // Factory body used by the component registration.
    static VersionProvider create(ComponentContainer container) {
        return new VersionInfoProvider(container.setOf(LibraryVersion.class), LibraryVersions.getInstance());
    }
}
