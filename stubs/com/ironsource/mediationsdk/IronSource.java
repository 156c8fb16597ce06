/*
 * Stand-in for the ironSource SDK's IronSource entry point, banner part: loadBanner fills a
 * non-empty placement name and answers an empty one with onBannerAdLoadFailed (callbacks on the
 * main looper).
 */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ironsource.mediationsdk.logger.IronSourceError;

public class IronSource {

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity);
    }

    public static void loadBanner(final IronSourceBannerLayout banner, final String placementName) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(placementName)) {
                banner.listener.onBannerAdLoadFailed(new IronSourceError(606, "placement name is empty"));
            } else {
                banner.listener.onBannerAdLoaded();
            }
        });
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
    }
}
