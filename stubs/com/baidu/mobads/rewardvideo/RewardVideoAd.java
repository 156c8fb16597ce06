/*
 * Stand-in for the Baidu Mobads SDK's RewardVideoAd (an ad service's SDK): only the members the
 * project calls. A load with an ad place id downloads (onVideoDownloadSuccess), an empty one gets
 * onAdFailed; a show runs the show, click, completion and close callbacks in order. Callbacks are
 * posted to the main looper.
 */
package com.baidu.mobads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class RewardVideoAd {
    private final String adPlaceId;
    private final RewardVideoAdListener listener;
    private boolean ready;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener) {
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void load() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adPlaceId)) {
                    listener.onAdFailed("ad place id is empty");
                    return;
                }
                ready = true;
                listener.onVideoDownloadSuccess();
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        final boolean available = ready;
        ready = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!available) {
                    listener.onAdFailed("ad is not ready");
                    return;
                }
                listener.onAdShow();
                listener.onAdClick();
                listener.playCompletion();
                listener.onAdClose(1f);
            }
        });
    }

    public interface RewardVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String reason);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();
    }
}
