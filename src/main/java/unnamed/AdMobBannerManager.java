package unnamed;

/** The banner placement served through AdMob; it runs the same chain and swap rules as BannerAdManager. */
public class AdMobBannerManager extends BannerAdManager {
    private static AdMobBannerManager instance;

    public static synchronized AdMobBannerManager getInstance() {
        if (instance == null) instance = new AdMobBannerManager();
        return instance;
    }
}
