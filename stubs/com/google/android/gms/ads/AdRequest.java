/*
 * Stand-in for the Google Mobile Ads SDK's AdRequest (an ad service's SDK): only the members the
 * project calls.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
