/*
 * Stand-in for the Facebook Audience Network SDK's AudienceNetworkAds (an ad service's SDK): only
 * the members the project calls.
 */
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    private static boolean initialized;

    public static void initialize(Context context) {
        initialized = true;
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }
}
