// Stand-in for the Google Mobile Ads SDK's Ad Manager request (play-services-ads is not served by any registry).
package com.google.android.gms.ads.doubleclick;

public class PublisherAdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
