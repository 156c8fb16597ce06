/*
 * Stand-in for the Toutiao (Pangle) ad SDK's TTImage (an ad service's SDK): an image asset given
 * by its URL.
 */
package com.bytedance.sdk.openadsdk;

public class TTImage {
    private final String imageUrl;

    public TTImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
