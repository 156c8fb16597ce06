/*
 * Stand-in for the Toutiao (Pangle) ad SDK's TTAdManagerFactory (an ad service's SDK): only the
 * members the project calls.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManagerFactory {
    private static TTAdManager instance;

    public static synchronized TTAdManager getInstance(Context context) {
        if (instance == null) {
            instance = new TTAdManager();
        }
        return instance;
    }
}
