package unnamed;

import com.google.firebase.components.ComponentFactory;

/** The factory of VersionInfoProvider's component. */
final class VersionProviderFactory {
    static ComponentFactory<VersionProvider> factory() {
        return VersionInfoProvider::create;
    }
}
