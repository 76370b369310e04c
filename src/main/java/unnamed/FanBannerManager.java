package unnamed;

/** The banner placement served through Facebook Audience Network; it runs the same chain and swap rules as BannerAdManager. */
public class FanBannerManager extends BannerAdManager {
    private static FanBannerManager instance;

    public static synchronized FanBannerManager getInstance() {
        if (instance == null) instance = new FanBannerManager();
        return instance;
    }
}
