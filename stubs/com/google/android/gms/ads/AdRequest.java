// Plain stand-in for the Google Mobile Ads SDK, an ad service that is not served: a request with no content.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
