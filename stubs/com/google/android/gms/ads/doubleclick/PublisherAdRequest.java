/*
 * Stand-in for Google Mobile Ads' PublisherAdRequest (the SDK isn't served here, and no request is
 * ever sent).
 */
package com.google.android.gms.ads.doubleclick;

public final class PublisherAdRequest {

    private PublisherAdRequest() {
    }

    public static final class Builder {

        public Builder addTestDevice(String deviceId) {
            // Ignored here; the SDK's builder adds the device to the request.
            return this;
        }

        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
