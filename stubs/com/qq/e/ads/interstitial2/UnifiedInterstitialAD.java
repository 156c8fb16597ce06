/*
 * Stand-in for the GDT (Tencent Guangdiantong) ad SDK's UnifiedInterstitialAD (an ad service's
 * SDK): a request with a pos id fills, an empty one gets onNoAD (answers posted to the main
 * looper); show runs the opened, exposure, clicked, left-application and closed callbacks in order.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private boolean valid;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(posId)) {
                    listener.onNoAD(new AdError(5004, "no ad"));
                } else {
                    valid = true;
                    listener.onADReceive();
                    listener.onVideoCached();
                }
            }
        });
    }

    public boolean isValid() {
        return valid;
    }

    public void show() {
        if (valid) {
            valid = false;
            listener.onADOpened();
            listener.onADExposure();
            listener.onADClicked();
            listener.onADLeftApplication();
            listener.onADClosed();
        }
    }
}
