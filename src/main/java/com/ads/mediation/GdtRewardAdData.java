/*
 * Runs a single GDT rewarded video request and relays its events to a RewardListener, tagged with
 * the ad id. load creates the SDK ad object with the app id from GdtRewardAdManager and starts
 * loading. onADLoad promotes that object from request to ad, and onVideoCached marks it cached and
 * reports the load; isLoaded needs both. During play, onReward sets the flag that onADClose passes
 * to onFinish.
 */
package com.ads.mediation;

import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import mobi.melvono.base.ComponentHolder;

/**
 * Holds one GDT rewarded video request and its state. It counts as loaded only after the ad has
 * arrived and its video is cached.
 */
@LocalLogTag("GdtRewardAdData")
public class GdtRewardAdData {

    /**
     * Every callback carries the ad id this object was built with, so one listener can serve
     * several instances.
     */
    public interface RewardListener {
        void onLoad(String adId);

        void onStart(String adId);

        void onFinish(String adId, boolean rewardVerify);

        void onError(String adId, String message);

        void onClick();
    }

    private String adId;
    private String slotId;
    private RewardListener listener;
    /**
     * request is the object most recently asked to load; ad is set from it only in onADLoad.
     */
    private RewardVideoAD request;
    private RewardVideoAD ad;
    private boolean cached;
    private boolean rewarded;

    private RewardVideoADListener videoListener = new RewardVideoADListener() {
        @Override
        public void onADLoad() {
            LocalLog.d("GDTReward, onADLoad");
            // From here on, getAd returns the loaded object.
            ad = request;
        }

        @Override
        public void onVideoCached() {
            LocalLog.d("GDTReward, onVideoCached");
            cached = true;
            // The load is reported on caching, after cached is set, not on onADLoad.
            listener.onLoad(adId);
        }

        @Override
        public void onADShow() {
            LocalLog.d("GDTReward, onADShow");
            listener.onStart(adId);
        }

        @Override
        public void onADExpose() {
            LocalLog.d("GDTReward, onADExpose");
        }

        @Override
        public void onReward() {
            LocalLog.d("GDTReward, onReward");
            // Read by onADClose to tell the host whether the reward was earned.
            rewarded = true;
        }

        @Override
        public void onADClick() {
            listener.onClick();
        }

        @Override
        public void onVideoComplete() {
            LocalLog.d("GDTReward, onVideoComplete");
        }

        @Override
        public void onADClose() {
            LocalLog.d("GDTReward, onADClose");
            listener.onFinish(adId, rewarded);
        }

        @Override
        public void onError(AdError adError) {
            LocalLog.d("GDTReward, onError, code: " + adError.getErrorCode() + ", msg: " + adError.getErrorMsg());
            // Only the message reaches the listener; the error code goes to the log alone.
            listener.onError(adId, adError.getErrorMsg());
        }
    };

    public GdtRewardAdData(String adId, String slotId, RewardListener listener) {
        this.adId = adId;
        this.slotId = slotId;
        this.listener = listener;
    }

    public void load() {
        // The ad object counts as the loaded ad only once onADLoad has answered this request.
        request = new RewardVideoAD(ComponentHolder.getContext(), GdtRewardAdManager.getInstance().appKey, adId, videoListener);
        request.loadAD();
    }

    public RewardVideoAD getAd() {
        return ad;
    }

    public boolean isLoaded() {
        // Example: after onADLoad but before onVideoCached, ad is set but cached is false, so this
        // returns false.
        return ad != null && cached;
    }
}
