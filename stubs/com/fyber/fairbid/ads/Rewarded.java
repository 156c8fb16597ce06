/*
 * Stand-in for the Fyber FairBid SDK's Rewarded (an ad service's SDK): only the members the project
 * calls. A request for a placement id becomes available, an empty one unavailable; a show runs the
 * show, click, completion and hide callbacks in order. Callbacks are posted to the main looper.
 */
package com.fyber.fairbid.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.fyber.fairbid.ads.rewarded.RewardedListener;

import java.util.HashSet;
import java.util.Set;

public class Rewarded {
    private static RewardedListener listener;
    private static final Set<String> available = new HashSet<>();

    public static void setRewardedListener(RewardedListener rewardedListener) {
        listener = rewardedListener;
    }

    public static void request(final String placementId) {
        if (listener != null) listener.onRequestStart(placementId);
        post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(placementId)) {
                    listener.onUnavailable(placementId);
                    return;
                }
                available.add(placementId);
                listener.onAvailable(placementId);
            }
        });
    }

    public static boolean isAvailable(String placementId) {
        return available.contains(placementId);
    }

    public static void show(final String placementId, Activity activity) {
        final boolean ready = available.remove(placementId);
        post(new Runnable() {
            @Override
            public void run() {
                if (!ready) {
                    listener.onShowFailure(placementId);
                    return;
                }
                listener.onShow(placementId);
                listener.onClick(placementId);
                listener.onCompletion(placementId, true);
                listener.onHide(placementId);
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
