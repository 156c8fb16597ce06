/*
 * Starts the Baidu rewarded-video SDK from the ad config and keeps the latest RewardVideoAd for
 * each unit id in a map. init needs isReady to find the config and an app key entry for
 * BAIDU_REWARD, then passes that key to AdView.setAppSid. loadAd builds a video whose listener
 * reports every event, hands a load success to the engine registered for the unit through release,
 * and hands a load failure to that engine's load listener. Show events go to the engine held in
 * currentShow, which the caller sets before showing. rewardCompleted carries the completion flag
 * from playCompletion to onAdClose.
 */
package com.ads.mediation;

import android.content.Context;
import android.util.Pair;

import com.baidu.mobads.AdView;
import com.baidu.mobads.rewardvideo.RewardVideoAd;
import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.melvono.base.DspType;

/**
 * Process-wide singleton that starts the Baidu SDK and holds one rewarded video per ad place id.
 * Each video's listener routes its load result to the engine registered for the unit and its show
 * events to the engine in currentShow.
 */
@LocalLogTag("BaiduRewardManager")
public class BaiduRewardManager extends AdSessionBase {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile BaiduRewardManager instance;
    private boolean initialized;
    private String appKey;
    private List<String> slotIds;
    private Map<String, RewardVideoAd> ads = new HashMap<>();
    /**
     * Shared by all videos: playCompletion sets it and every onAdClose clears it, so it only
     * describes the video closed last.
     */
    boolean rewardCompleted = false;
    /**
     * A fresh id for each impression, used to tie reportPlayStart to that showing.
     */
    private String showId;
    /**
     * Slot name and engine of the video being shown. The caller sets it before show, and onAdClose
     * clears it once onFinish has been sent.
     */
    public Pair<String, BaiduRewardEngine> currentShow;

    private BaiduRewardManager() {
    }

    public static BaiduRewardManager getInstance() {
        if (instance == null) {
            synchronized (BaiduRewardManager.class) {
                if (instance == null) {
                    instance = new BaiduRewardManager();
                }
            }
        }
        return instance;
    }

    /**
     * Starts a new rewarded video for the unit in place of any earlier one.
     */
    public void loadAd(Context context, final String unitId) {
        // The listener captures unitId, so each video's callbacks look up the engine registered
        // for its own unit.
        RewardVideoAd ad = new RewardVideoAd(context, unitId, new RewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onVideoDownloadSuccess() {
                LocalLog.d("baidu onVideoDownloadSuccess");
                AdReporter.reportLoadSuccess(getSessionId(), DspType.BAIDU_REWARD.getPlatform(), "reward", slotId, scene);
                // The engine waiting for this unit, if any. release tells its load listener that
                // the slot has loaded.
                RewardAdEngine engine = getListener(unitId);
                if (engine != null) {
                    engine.release(unitId);
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                LocalLog.d("baidu onVideoDownloadFailed");
                AdReporter.reportLoadFailure(getSessionId(), DspType.BAIDU_REWARD.getPlatform(), "reward", slotId, scene, "download failed");
            }

            @Override
            public void onAdFailed(String reason) {
                LocalLog.d("baidu onAdFailed " + reason);
                AdReporter.reportAdError(getSessionId(), DspType.BAIDU_REWARD.getPlatform(), "reward", slotId, scene, reason);
                // The failure is passed on only when an engine waits for this unit, and that
                // engine is then unregistered so a later event for the unit no longer reaches it.
                RewardAdEngine engine = getListener(unitId);
                if (engine != null) {
                    AdReporter.reportLoadFailure(engine.slotName, DspType.BAIDU_REWARD.toString(), engine.flowIndex, reason, unitId);
                    engine.getLoadListener().onError(engine.slotName, reason);
                    removeListener(unitId);
                }
            }

            @Override
            public void onAdShow() {
                LocalLog.d("baidu onAdShow");
                // When currentShow is null, nothing reaches an engine, but the unit's waiting
                // engine is still removed below.
                if (currentShow != null && currentShow.second.getShowListener() != null) {
                    currentShow.second.getShowListener().onStart(currentShow.first);
                    showId = AdUtils.generateUuid();
                    AdReporter.reportPlayStart(currentShow.first, DspType.BAIDU_REWARD.toString(), unitId, showId);
                    AdReporter.reportShowSuccess(getSessionId(), DspType.BAIDU_REWARD.getPlatform(), "reward", slotId, scene, null, null, null);
                }
                // Runs whether or not a show was in progress, so after an impression no engine is
                // kept waiting for the unit.
                removeListener(unitId);
            }

            @Override
            public void onAdClick() {
                LocalLog.d("baidu onAdClick");
                AdReporter.reportClick(getSessionId(), DspType.BAIDU_REWARD.getPlatform(), "reward", slotId, scene, null, null, null);
            }

            @Override
            public void playCompletion() {
                LocalLog.d("baidu playCompletion");
                rewardCompleted = true;
            }

            @Override
            public void onAdClose(float playScale) {
                LocalLog.d("baidu onAdClose " + playScale);
                // Example: if playCompletion fired, onFinish gets true; if the user closed the
                // video early, the flag is still false and onFinish gets false.
                if (currentShow != null && currentShow.second.getShowListener() != null) {
                    currentShow.second.getShowListener().onFinish(currentShow.first, rewardCompleted);
                    currentShow = null;
                }
                // Cleared outside the check so the next video starts from false even when no show
                // was registered.
                rewardCompleted = false;
            }
        });
        // Replaces any earlier video for the unit in the map. The old video's listener still holds
        // the unit id and the shared fields.
        ads.put(unitId, ad);
        ad.load();
    }

    public RewardVideoAd getAd(String unitId) {
        return ads.get(unitId);
    }

    /**
     * Returns null when no video is kept for the unit.
     */
    public RewardVideoAd removeAd(String unitId) {
        return ads.remove(unitId);
    }

    @Override
    protected boolean isReady() {
        AdConfig config = AdConfigManager.getAdConfig();
        if (config == null) {
            LocalLog.w("init Baidu Reward failed, reason: no adConfig");
            return false;
        }
        // Refreshed on every check, even when the check fails further down.
        slotIds = config.getSlotIds(DspType.BAIDU_REWARD);
        List<AdConfig.DspInfo> dspInfos = config.getDspInfos();
        if (dspInfos == null || dspInfos.isEmpty()) {
            LocalLog.w("init Baidu Reward failed, reason: no dspInfo");
            return false;
        }
        // No break: when several entries are named BAIDU_REWARD, the key of the last one is used.
        for (AdConfig.DspInfo dspInfo : dspInfos) {
            if (DspType.BAIDU_REWARD.toString().equals(dspInfo.getName())) {
                appKey = dspInfo.getAppKey();
            }
        }
        if (appKey == null) {
            LocalLog.w("init Baidu Reward failed, reason: no key");
            return false;
        }
        return true;
    }

    public void init() {
        LocalLog.d("init Baidu Reward start");
        if (!isReady()) {
            LocalLog.w("init Baidu Reward failed, reason: get appKey failed");
            return;
        }
        // Reported before the SDK call, so it is sent even if setAppSid throws.
        AdReporter.reportSdkInit("BAIDU");
        try {
            AdView.setAppSid(getContext(), appKey);
            // Set only after setAppSid returns normally. A throw leaves the manager uninitialized,
            // so a later init can try again.
            initialized = true;
        } catch (Throwable e) {
            LocalLog.w(" init Baidu Reward failed, exception: " + e.getMessage());
            e.printStackTrace();
        }
    }

    public boolean isInitialized() {
        return initialized;
    }
}
