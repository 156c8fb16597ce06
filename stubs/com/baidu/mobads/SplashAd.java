/*
 * Stand-in for the Baidu Mobads SDK's SplashAd (an ad service's SDK): the constructor fetches and
 * shows. With an ad place id it puts a plain splash view in the container and runs the present,
 * click and dismiss callbacks in order; an empty id gets onAdFailed. Answers are posted to the
 * main looper.
 */
package com.baidu.mobads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

public class SplashAd {

    public SplashAd(final Context context, final ViewGroup container, final SplashLpCloseListener listener,
                    final String adPlaceId, boolean canClick) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adPlaceId)) {
                    listener.onAdFailed("ad place id is empty");
                    return;
                }
                container.addView(new View(context));
                listener.onAdPresent();
                listener.onAdClick();
                listener.onAdDismissed();
            }
        });
    }
}
