/*
 * Stand-in for the GDT (Tencent Guangdiantong) ad SDK's SplashAD (an ad service's SDK): the
 * constructor fetches and shows. With a pos id it puts a plain splash view in the container and
 * runs the present, exposure, click and dismiss callbacks in order; an empty pos id gets onNoAD.
 * Answers are posted to the main looper.
 */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class SplashAD {

    public SplashAD(final Activity activity, final ViewGroup container, String appId, final String posId,
                    final SplashADListener listener, int fetchDelay) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(posId)) {
                    listener.onNoAD(new AdError(4001, "pos id is empty"));
                    return;
                }
                container.addView(new View(activity));
                listener.onADPresent();
                listener.onADExposure();
                listener.onADClicked();
                listener.onADDismissed();
            }
        });
    }
}
