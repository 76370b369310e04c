/*
 * Declares the callbacks an ad reports: loaded, info, error, opened, clicked and closed.
 */
package unnamed;

public interface AdListener2 {

    void onAdLoaded();

    void onAdInfo(String errCode, String errMsg, String info);

    void onAdError(Throwable throwable);

    void onAdClosed();

    void onAdOpened();

    void onAdClicked();
}
