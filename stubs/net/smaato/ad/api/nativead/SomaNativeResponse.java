// Stand-in for the Smaato ad SDK's native ad (not served by any registry); the stand-in SomaNative never hands one out.
package net.smaato.ad.api.nativead;

public interface SomaNativeResponse {
    String getTitle();

    String getDesc();

    String getClickActionText();

    ImageInfo getIconInfo();

    ImageInfo getImageInfo();

    interface ImageInfo {
        String getUrl();
    }
}
