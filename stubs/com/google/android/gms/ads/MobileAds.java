/*
 * Stand-in for the Google Mobile Ads SDK's MobileAds (an ad service's SDK): only the members the
 * project calls.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private static String applicationId;

    public static void initialize(Context context, String appId) {
        applicationId = appId;
    }
}
