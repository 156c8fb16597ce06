/*
 * Stand-in for the AppLovin SDK's AppLovinAdService (an ad service's SDK): a request with a zone id
 * fills, an empty one gets failedToReceiveAd with the no-fill code. Answers are posted to the main
 * looper.
 */
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class AppLovinAdService {
    /** AppLovinErrorCodes.NO_FILL */
    public static final int NO_FILL = 204;

    public void loadNextAdForZoneId(final String zoneId, final AppLovinAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(zoneId)) {
                    listener.failedToReceiveAd(NO_FILL);
                } else {
                    listener.adReceived(new AppLovinAd());
                }
            }
        });
    }
}
