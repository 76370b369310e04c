package unnamed;

/** Holds the rewarded ad once one has loaded; like the app-open one, no network fills it here. */
public class RewardedAdManager extends AppOpenAdManager {
    private static RewardedAdManager instance;

    public static synchronized RewardedAdManager getInstance() {
        if (instance == null) {
            instance = new RewardedAdManager();
        }
        return instance;
    }
}
