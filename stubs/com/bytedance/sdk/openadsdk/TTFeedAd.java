/*
 * Stand-in for the Toutiao (Pangle) ad SDK's TTFeedAd (an ad service's SDK): a feed ad, a
 * TTNativeAd with nothing of its own that the project calls.
 */
package com.bytedance.sdk.openadsdk;

public class TTFeedAd extends TTNativeAd {
    TTFeedAd(String codeId) {
        super(codeId);
    }
}
