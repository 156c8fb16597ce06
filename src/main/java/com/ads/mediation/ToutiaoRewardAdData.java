/*
 * Wraps one Toutiao rewarded-video request for a single unit id and turns the SDK's load and
 * playback events into RewardAdCallback calls. loadAd sends the request. The load listener stores
 * the returned ad and attaches the interaction listener, and the cache event marks the data ready
 * and reports onLoad. During playback the reward verification result is kept and delivered with
 * onFinish when the ad closes.
 */
package com.ads.mediation;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;

@LocalLogTag("ToutiaoRewardAdData")
public class ToutiaoRewardAdData {

    /**
     * Events carry the unit id so that one shared callback can route them back to the engine
     * registered under that id.
     */
    public interface RewardAdCallback {
        void onLoad(String adUnitId);

        void onStart(String adUnitId);

        void onFinish(String adUnitId, boolean isReward);

        void onError(String adUnitId, String error);

        void onAdBarClick();
    }

    private TTAdNative adNative;

    private String adUnitId;

    private String slotId;

    private TTRewardVideoAd rewardAd;

    private TTAdNative.RewardVideoAdListener videoListener = new TTAdNative.RewardVideoAdListener() {

        @Override
        public void onError(int code, String message) {
            LocalLog.d("TTReward, onError, code: " + code + ", msg: " + message);
            callback.onError(adUnitId, message);
        }

        @Override
        public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
            //Return ad materials successfully
            LocalLog.d("TTReward, onRewardVideoAdLoad");
            // The ad is stored before caching completes, so getRewardAd can be non-null while
            // isReady is still false.
            rewardAd = ad;
            rewardAd.setRewardAdInteractionListener(interactionListener);
        }

        @Override
        public void onRewardVideoCached() {
            //The reward video has been cached
            LocalLog.d("TTReward, onRewardVideoCached");
            // Only this event reports onLoad, so callers hear of a load once the video is cached,
            // not when the ad object arrives.
            rewardCached = true;
            callback.onLoad(adUnitId);
        }
    };

    private TTRewardVideoAd.RewardAdInteractionListener interactionListener = new TTRewardVideoAd.RewardAdInteractionListener() {

        @Override
        public void onAdShow() {
            LocalLog.d("TTReward, onAdShow");
            callback.onStart(adUnitId);
        }

        @Override
        public void onAdVideoBarClick() {
            LocalLog.d("TTReward, onAdVideoBarClick");
            callback.onAdBarClick();
        }

        @Override
        public void onAdClose() {
            LocalLog.d("TTReward, onAdClose");
            // Sends the last value set by onRewardVerify; if verification never fired, the field
            // is still false.
            callback.onFinish(adUnitId, rewarded);
        }

        @Override
        public void onVideoComplete() {
            LocalLog.d("TTReward, onVideoComplete");
        }

        @Override
        public void onVideoError() {
            //An error occurred during video playback
            LocalLog.d("TTReward, onVideoError");
        }

        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
            LocalLog.d("TTReward, onRewardVerify, isReward: " + rewardVerify);
            rewarded = rewardVerify;
        }
    };

    /**
     * Written by onRewardVerify and read on close; it starts false for each new data object.
     */
    private boolean rewarded;

    private boolean rewardCached;

    private RewardAdCallback callback;

    public ToutiaoRewardAdData(TTAdNative adNative, String adUnitId, String slotId, RewardAdCallback callback) {
        this.adNative = adNative;
        this.adUnitId = adUnitId;
        this.slotId = slotId;
        this.callback = callback;
    }

    public void loadAd() {
        // 这时候才真正向TT发起异步请求，进行广告加载
        adNative.loadRewardVideoAd(buildAdSlot(adUnitId), videoListener);
    }

    public TTRewardVideoAd getRewardAd() {
        return rewardAd;
    }

    public boolean isReady() {
        // Both conditions are needed: the ad object must exist to be shown, and its video must be
        // cached.
        return rewardAd != null && rewardCached;
    }

    public static AdSlot buildAdSlot(String unitId) {
        return new AdSlot.Builder()
                .setCodeId(unitId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)  //单位px，不要单位dp
                .setRewardName("gold")
                .setRewardAmount(1)
                .setUserID("userId")
                .setOrientation(1)
                .build();
    }
}
