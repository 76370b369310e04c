package unnamed;

/** Tells the user agent that VersionInfoProvider builds from the library versions. */
public interface VersionProvider {
    String getUserAgent();
}
