/*
 * init must run before anything loads. It finds the AdMob app key in the current AdConfig and only
 * then initializes MobileAds, and engines check isInitialized first. loadAd stores each new
 * RewardedAd at once, so getAd may return an ad that is still loading, and callers test isLoaded.
 * showCallback is built once and shared by every show; it reads currentShow and rewardCompleted,
 * and the engine's show sets currentShow just before showing.
 */
package com.ads.mediation;

import android.content.Context;
import android.util.Pair;

import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.melvono.base.DspType;

/**
 * Process-wide singleton that starts AdMob and holds one rewarded ad per unit id. Load results go
 * to the engine registered for the unit, show events to the engine in currentShow.
 */
@LocalLogTag("AdmobRewardManager")
public class AdmobRewardManager extends AdSessionBase {
    private static volatile AdmobRewardManager instance;
    private boolean initialized;
    private String appKey;
    private List<String> slotIds;
    private Map<String, RewardedAd> ads = new HashMap<>();
    /**
     * Raised by onUserEarnedReward, passed on through onFinish when the ad closes, then reset.
     */
    boolean rewardCompleted = false;
    private String showId;
    public Pair<String, AdMobRewardAdEngine> currentShow;
    public RewardedAdCallback showCallback;

    private AdmobRewardManager() {
        // If building the callback throws, the Throwable is printed and showCallback stays null.
        try {
            showCallback = new RewardedAdCallback() {
                @Override
                public void onRewardedAdOpened() {
                    LocalLog.d("admob onRewardedAdOpened");
                    // Start is reported only when an engine has registered itself in currentShow
                    // and has a show listener; each open gets a new show id.
                    if (currentShow != null && currentShow.second.getShowListener() != null) {
                        currentShow.second.getShowListener().onStart(currentShow.first);
                        showId = AdUtils.generateUuid();
                        AdReporter.reportPlayStart(currentShow.first, DspType.ADMOB_REWARD.toString(), currentShow.second.getConfig().getUnitId(), showId);
                        AdReporter.reportShowSuccess(getSessionId(), DspType.ADMOB_REWARD.getPlatform(), "reward", slotId, scene, null, null, null);
                    }
                }

                @Override
                public void onUserEarnedReward(RewardItem reward) {
                    LocalLog.d("admob onUserEarnedReward");
                    // onRewardedAdClosed reports true only if this ran before it during the same
                    // show.
                    rewardCompleted = true;
                }

                @Override
                public void onRewardedAdClosed() {
                    LocalLog.d("admob onRewardedAdClosed");
                    if (currentShow != null && currentShow.second.getShowListener() != null) {
                        currentShow.second.getShowListener().onFinish(currentShow.first, rewardCompleted);
                        currentShow = null;
                    }
                    // Reset even when no show was tracked, so the next show starts at false.
                    rewardCompleted = false;
                }

                @Override
                public void onRewardedAdFailedToShow(int errorCode) {
                    LocalLog.d("admob onRewardedAdFailedToShow " + errorCode);
                    AdReporter.reportShowFailure(getSessionId(), DspType.ADMOB_REWARD.getPlatform(), "reward", slotId, scene, null, null, null, errorCode);
                    // A failed show tells the engine's show listener but leaves currentShow set;
                    // only a close clears it.
                    if (currentShow != null && currentShow.second.getShowListener() != null) {
                        currentShow.second.getShowListener().onError(currentShow.first, "show ad error");
                    }
                }
            };
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Double-checked locking on a volatile instance, so the constructor runs at most once and its
     * callback is visible to every thread.
     */
    public static AdmobRewardManager getInstance() {
        if (instance == null) {
            synchronized (AdmobRewardManager.class) {
                if (instance == null) {
                    instance = new AdmobRewardManager();
                }
            }
        }
        return instance;
    }

    /**
     * Starts a new rewarded ad for the unit in place of any earlier one; its result goes to the
     * engine registered for the unit.
     */
    public void loadAd(Context context, final String unitId) {
        RewardedAd ad = new RewardedAd(context, unitId);
        // Stored before the load finishes, so the engine's isReady finds the entry and checks
        // isLoaded on it.
        ads.put(unitId, ad);
        ad.loadAd(new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                LocalLog.d("admob onRewardedAdLoaded");
                AdReporter.reportLoadSuccess(getSessionId(), DspType.ADMOB_REWARD.getPlatform(), "reward", slotId, scene);
                // The engine is looked up by unit id when the callback fires, not when the load
                // starts.
                RewardAdEngine engine = getListener(unitId);
                if (engine != null) {
                    engine.release(unitId);
                }
            }

            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {
                LocalLog.d("admob onRewardedAdFailedToLoad " + errorCode);
                AdReporter.reportLoadFailure(getSessionId(), DspType.ADMOB_REWARD.getPlatform(), "reward", slotId, scene, errorCode);
                RewardAdEngine engine = getListener(unitId);
                if (engine != null) {
                    AdReporter.reportLoadFailure(engine.slotName, DspType.ADMOB_REWARD.toString(), engine.flowIndex, errorCode, unitId);
                    engine.getLoadListener().onError(engine.slotName, String.valueOf(errorCode));
                    // After an error, the unit's engine is removed through removeListener, once
                    // its slot has been reported and its load listener told.
                    removeListener(unitId);
                }
            }
        });
    }

    public RewardedAd getAd(String unitId) {
        return ads.get(unitId);
    }

    public RewardedAd removeAd(String unitId) {
        // Removing hands the ad over: the map no longer holds it, so the next isReady for the unit
        // starts a new load.
        return ads.remove(unitId);
    }

    @Override
    protected boolean isReady() {
        AdConfig config = AdConfigManager.getAdConfig();
        if (config == null) {
            LocalLog.w("init Admob Reward failed, reason: no adConfig");
            return false;
        }
        slotIds = config.getSlotIds(DspType.ADMOB_REWARD);
        List<AdConfig.DspInfo> dspInfos = config.getDspInfos();
        if (dspInfos == null || dspInfos.isEmpty()) {
            LocalLog.w("init Admob Reward failed, reason: no dspInfo");
            return false;
        }
        // The last entry named for AdMob reward wins; appKey keeps an earlier value if none
        // matches.
        for (AdConfig.DspInfo dspInfo : dspInfos) {
            if (DspType.ADMOB_REWARD.toString().equals(dspInfo.getName())) {
                appKey = dspInfo.getAppKey();
            }
        }
        if (appKey == null) {
            LocalLog.w("init Admob Reward failed, reason: no key");
            return false;
        }
        return true;
    }

    /**
     * Only logs and returns when isReady finds no config, no DSP list or no key.
     */
    public void init() {
        LocalLog.d("init Admob Reward start");
        if (!isReady()) {
            LocalLog.w("init Admob Reward failed, reason: get appKey failed");
            return;
        }
        AdReporter.reportSdkInit("ADMOB");
        try {
            // MobileAds.initialize runs in try, so a Throwable is only logged and leaves
            // initialized false; the engine's next loadAd calls init again.
            MobileAds.initialize(getContext(), appKey);
            initialized = true;
        } catch (Throwable e) {
            LocalLog.w(" init Admob Reward failed, exception: " + e.getMessage());
            e.printStackTrace();
        }
    }

    public boolean isInitialized() {
        return initialized;
    }
}
