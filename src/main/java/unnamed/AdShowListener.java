package unnamed;

/** Told whether a requested interstitial was shown, and when a shown one closes. */
public interface AdShowListener {
    void isShow(boolean shown);

    void closeAd();
}
