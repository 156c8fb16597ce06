/*
 * Starts Audience Network from the ad config and keeps the latest RewardedVideoAd for each
 * placement id. init needs isReady to find the config and an app key entry for FACEBOOK_REWARD,
 * then initializes the SDK with the context alone. loadAd attaches a listener that reports each
 * event, gives a load success to the engine registered for the placement through release, and
 * gives a load error to that engine's load listener. Impression and close events go to the engine
 * held in currentShow. rewardCompleted carries the completion flag from onRewardedVideoCompleted
 * to onRewardedVideoClosed.
 */
package com.ads.mediation;

import android.content.Context;
import android.util.Pair;

import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.melvono.base.DspType;

/**
 * Process-wide singleton that starts Audience Network and holds one rewarded video per placement.
 */
@LocalLogTag("FacebookRewardManager")
public class FacebookRewardManager extends AdSessionBase {
    /**
     * Volatile so the double-checked locking never publishes a partly built instance.
     */
    private static volatile FacebookRewardManager instance;
    private boolean initialized;
    private String appKey;
    private List<String> slotIds;
    private Map<String, RewardedVideoAd> ads = new HashMap<>();
    /**
     * Shared by all placements: it is set on completion and cleared on every close, so it only
     * describes the video closed last.
     */
    boolean rewardCompleted = false;
    /**
     * A fresh id for each impression, linking the play-start report to that showing.
     */
    private String showId;
    /**
     * Slot name and engine being shown. FacebookRewardAdEngine.show sets it, and the close
     * callback clears it after onFinish.
     */
    public Pair<String, FacebookRewardAdEngine> currentShow;

    private FacebookRewardManager() {
    }

    public static FacebookRewardManager getInstance() {
        if (instance == null) {
            synchronized (FacebookRewardManager.class) {
                if (instance == null) {
                    instance = new FacebookRewardManager();
                }
            }
        }
        return instance;
    }

    /**
     * Starts a new rewarded video for the placement in place of any earlier one. Its listener
     * routes the load result to the engine registered for the placement and show events to the
     * engine in currentShow.
     */
    public void loadAd(Context context, final String placementId) {
        RewardedVideoAd ad = new RewardedVideoAd(context, placementId);
        // The listener captures placementId, so each video resolves the engine for its own
        // placement.
        ad.setAdListener(new RewardedVideoAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                LocalLog.d("facebook onAdLoaded");
                AdReporter.reportLoadSuccess(getSessionId(), DspType.FACEBOOK_REWARD.getPlatform(), "reward", slotId, scene);
                // The engine waiting for this placement, if any. release tells its load listener
                // that the slot has loaded.
                RewardAdEngine engine = getListener(placementId);
                if (engine != null) {
                    engine.release(placementId);
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                LocalLog.d("facebook onError " + adError.getErrorMessage());
                AdReporter.reportLoadFailure(getSessionId(), DspType.FACEBOOK_REWARD.getPlatform(), "reward", slotId, scene, adError.getErrorMessage());
                RewardAdEngine engine = getListener(placementId);
                // Only a waiting engine is told, and it is then unregistered so a later event for
                // the placement no longer reaches it.
                if (engine != null) {
                    AdReporter.reportLoadFailure(engine.slotName, DspType.FACEBOOK_REWARD.toString(), engine.flowIndex, adError.getErrorMessage(), placementId);
                    // FacebookRewardAdEngine registers itself only when it has a load listener, so
                    // this call has a listener to use.
                    engine.getLoadListener().onError(engine.slotName, adError.getErrorMessage());
                    removeListener(placementId);
                }
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                LocalLog.d("facebook onLoggingImpression");
                // With no current show, only the calls to the engine are skipped; the placement's
                // waiting engine is still removed below.
                if (currentShow != null && currentShow.second.getShowListener() != null) {
                    currentShow.second.getShowListener().onStart(currentShow.first);
                    showId = AdUtils.generateUuid();
                    AdReporter.reportPlayStart(currentShow.first, DspType.FACEBOOK_REWARD.toString(), placementId, showId);
                    AdReporter.reportShowSuccess(getSessionId(), DspType.FACEBOOK_REWARD.getPlatform(), "reward", slotId, scene, null, null, null);
                }
                // After an impression, no engine is kept waiting for the placement.
                removeListener(placementId);
            }

            @Override
            public void onAdClicked(Ad ad) {
                LocalLog.d("facebook onAdClicked");
                AdReporter.reportClick(getSessionId(), DspType.FACEBOOK_REWARD.getPlatform(), "reward", slotId, scene, null, null, null);
            }

            @Override
            public void onRewardedVideoCompleted() {
                LocalLog.d("facebook onRewardedVideoCompleted");
                rewardCompleted = true;
            }

            @Override
            public void onRewardedVideoClosed() {
                LocalLog.d("facebook onRewardedVideoClosed");
                if (currentShow != null && currentShow.second.getShowListener() != null) {
                    // Example: if completion fired, onFinish gets true; if the user closed the
                    // video before the end, onFinish gets false.
                    currentShow.second.getShowListener().onFinish(currentShow.first, rewardCompleted);
                    currentShow = null;
                }
                // Cleared outside the check so the next video starts from false even when there is
                // no current show.
                rewardCompleted = false;
            }
        });
        // Replaces any earlier video for the placement. The old video's listener still uses the
        // shared fields.
        ads.put(placementId, ad);
        ad.loadAd();
    }

    public RewardedVideoAd getAd(String placementId) {
        return ads.get(placementId);
    }

    /**
     * Returns null when no video is kept for the placement.
     */
    public RewardedVideoAd removeAd(String placementId) {
        return ads.remove(placementId);
    }

    @Override
    protected boolean isReady() {
        AdConfig config = AdConfigManager.getAdConfig();
        if (config == null) {
            LocalLog.w("init Facebook Reward failed, reason: no adConfig");
            return false;
        }
        // Refreshed on every check, even when the check fails further down.
        slotIds = config.getSlotIds(DspType.FACEBOOK_REWARD);
        List<AdConfig.DspInfo> dspInfos = config.getDspInfos();
        if (dspInfos == null || dspInfos.isEmpty()) {
            LocalLog.w("init Facebook Reward failed, reason: no dspInfo");
            return false;
        }
        // No break: when several entries are named FACEBOOK_REWARD, the key of the last one is
        // kept.
        for (AdConfig.DspInfo dspInfo : dspInfos) {
            if (DspType.FACEBOOK_REWARD.toString().equals(dspInfo.getName())) {
                appKey = dspInfo.getAppKey();
            }
        }
        if (appKey == null) {
            LocalLog.w("init Facebook Reward failed, reason: no key");
            return false;
        }
        return true;
    }

    public void init() {
        LocalLog.d("init Facebook Reward start");
        if (!isReady()) {
            LocalLog.w("init Facebook Reward failed, reason: get appKey failed");
            return;
        }
        // Reported before the SDK call, so it is sent even if initialize throws.
        AdReporter.reportSdkInit("FACEBOOK");
        try {
            // The app key is only checked for presence; the SDK receives just the context.
            AudienceNetworkAds.initialize(getContext());
            // Set only when initialize returns normally. After a throw, a later init can try
            // again.
            initialized = true;
        } catch (Throwable e) {
            LocalLog.w(" init Facebook Reward failed, exception: " + e.getMessage());
            e.printStackTrace();
        }
    }

    public boolean isInitialized() {
        return initialized;
    }
}
