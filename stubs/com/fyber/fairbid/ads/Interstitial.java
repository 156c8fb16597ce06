/*
 * Stand-in for the Fyber FairBid SDK's Interstitial (an ad service's SDK): a request with a
 * placement id makes it available, an empty one gets onUnavailable (answers posted to the main
 * looper); showing an available placement runs the show, click and hide callbacks in order.
 */
package com.fyber.fairbid.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.fyber.fairbid.ads.interstitial.InterstitialListener;

import java.util.HashSet;
import java.util.Set;

public class Interstitial {
    private static final Set<String> available = new HashSet<>();
    private static InterstitialListener interstitialListener;

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void request(final String placementId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(placementId)) {
                    interstitialListener.onUnavailable(placementId);
                } else {
                    available.add(placementId);
                    interstitialListener.onAvailable(placementId);
                }
            }
        });
    }

    public static boolean isAvailable(String placementId) {
        return available.contains(placementId);
    }

    public static void show(String placementId, Activity activity) {
        if (!available.remove(placementId)) {
            interstitialListener.onShowFailure(placementId, new ImpressionData());
            return;
        }
        interstitialListener.onShow(placementId, new ImpressionData());
        interstitialListener.onClick(placementId);
        interstitialListener.onHide(placementId);
    }
}
