package unnamed;

/**
 * What the private folder's PIN screens keep while it is open: the new PIN typed once, waiting for its confirmation.
 */
public class SessionCache {
    private static final SessionCache instance = new SessionCache();
    String newPin;

    public static SessionCache getInstance() {
        return instance;
    }

    public void clear() {
        newPin = null;
    }
}
