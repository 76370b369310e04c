package unnamed;

/** A library name and its version, as VersionInfoProvider lists them. */
public abstract class LibraryVersion {
    public abstract String getId();

    public abstract String getVersion();
}
