/*
 * Stand-in for the Google Mobile Ads SDK's NativeAd (an ad service's SDK): only its Image, an
 * image asset given by its URI.
 */
package com.google.android.gms.ads.formats;

import android.net.Uri;

public abstract class NativeAd {

    public static class Image {
        private final Uri uri;

        public Image(Uri uri) {
            this.uri = uri;
        }

        public Uri getUri() {
            return uri;
        }
    }
}
