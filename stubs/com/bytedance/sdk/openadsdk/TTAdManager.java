/*
 * Stand-in for the Toutiao (Pangle) ad SDK's TTAdManager (an ad service's SDK): only the members
 * the project calls.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
