/*
 * Stand-in for the Fyber FairBid SDK's FairBid (an ad service's SDK): only the members the project
 * calls.
 */
package com.fyber;

import android.app.Activity;
import android.text.TextUtils;

public class FairBid {
    private static boolean started;

    public static void start(String appId, Activity activity) {
        started = !TextUtils.isEmpty(appId);
    }

    public static boolean hasStarted() {
        return started;
    }
}
