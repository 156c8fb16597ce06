/*
 * Stand-in for the Unity Ads SDK's UnityAds (an ad service's SDK): only the members the project
 * calls. Unity caches placements by itself: the first readiness check of a placement id starts its
 * caching and onUnityAdsReady follows; an empty id gets an error. A show runs the start and
 * finish callbacks. Callbacks are posted to the main looper.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

public class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { NOT_INITIALIZED, INVALID_ARGUMENT, SHOW_ERROR }

    private static final Set<String> ready = new HashSet<>();
    private static final Set<String> caching = new HashSet<>();
    private static IUnityAdsListener listener;
    private static boolean initialized;

    public static void initialize(Activity activity, String gameId, IUnityAdsListener unityAdsListener) {
        listener = unityAdsListener;
        initialized = !TextUtils.isEmpty(gameId);
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isReady(final String placementId) {
        if (ready.contains(placementId)) return true;
        if (initialized && caching.add(placementId)) {
            post(new Runnable() {
                @Override
                public void run() {
                    caching.remove(placementId);
                    if (TextUtils.isEmpty(placementId)) {
                        listener.onUnityAdsError(UnityAdsError.INVALID_ARGUMENT, "placement id is empty");
                        return;
                    }
                    ready.add(placementId);
                    listener.onUnityAdsReady(placementId);
                }
            });
        }
        return false;
    }

    public static void show(Activity activity, final String placementId) {
        final boolean available = ready.remove(placementId);
        post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (!available) {
                    listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, "placement " + placementId + " is not ready");
                    return;
                }
                listener.onUnityAdsStart(placementId);
                listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
