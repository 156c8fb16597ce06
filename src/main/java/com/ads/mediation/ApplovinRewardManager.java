/*
 * Shares one AppLovin SDK instance, and one incentivized interstitial per zone, among the AppLovin
 * reward engines. init checks the ad config for an app key before building and starting the SDK,
 * and loadAd uses that SDK, so it is meant to run after a successful init. Engines register per
 * zone through addListener; load results are looked up by zone, while display events go to
 * whichever engine last set currentShow. rewardCompleted carries the reward outcome from the
 * reward listener to adHidden, which passes it on and resets it.
 */
package com.ads.mediation;

import android.util.Pair;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;
import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.melvono.base.DspType;

/**
 * Process-wide singleton that starts AppLovin and holds one incentivized interstitial per zone.
 * Its listeners route load results to the engine registered for the zone and show events to the
 * engine in currentShow.
 */
@LocalLogTag("ApplovinRewardManager")
public class ApplovinRewardManager extends AdSessionBase {
    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile ApplovinRewardManager instance;
    private boolean initialized;
    private String appKey;
    private List<String> slotIds;
    private AppLovinSdk sdk;
    /**
     * Keyed by zone id; each loadAd overwrites the entry, so only the newest ad per zone is kept.
     */
    private Map<String, AppLovinIncentivizedInterstitial> ads = new HashMap<>();
    /**
     * Set only by userRewardVerified during a show; read and reset in adHidden.
     */
    boolean rewardCompleted = false;
    private String showId;
    /**
     * Slot name and engine of the ad being shown, set by the engine's show and cleared in adHidden
     * after onFinish.
     */
    public Pair<String, AppLovinRewardEngine> currentShow;
    public AppLovinAdRewardListener rewardListener;
    public AppLovinAdDisplayListener displayListener;
    public AppLovinAdClickListener clickListener;

    private ApplovinRewardManager() {
        // A Throwable here is printed and the instance is still built, keeping whichever listeners
        // were assigned before it.
        try {
            displayListener = new AppLovinAdDisplayListener() {
                @Override
                public void adDisplayed(AppLovinAd ad) {
                    LocalLog.d("applovin adDisplayed");
                    if (currentShow != null && currentShow.second.getShowListener() != null) {
                        currentShow.second.getShowListener().onStart(currentShow.first);
                        // A new id is made for each display and sent with the play-start report.
                        showId = AdUtils.generateUuid();
                        AdReporter.reportPlayStart(currentShow.first, DspType.APPLOVIN_REWARD.toString(), currentShow.second.getConfig().getUnitId(), showId);
                        AdReporter.reportShowSuccess(getSessionId(), DspType.APPLOVIN_REWARD.getPlatform(), "reward", slotId, scene, null, null, null);
                        // Once displayed, the engine is dropped from its zone's load callbacks, so
                        // a later preload for the zone needs a new registration.
                        removeListener(currentShow.second.getConfig().getUnitId());
                    }
                }

                @Override
                public void adHidden(AppLovinAd ad) {
                    LocalLog.d("applovin adHidden");
                    if (currentShow != null && currentShow.second.getShowListener() != null) {
                        currentShow.second.getShowListener().onFinish(currentShow.first, rewardCompleted);
                        currentShow = null;
                    }
                    // Reset on every hide, so the next show starts as not rewarded even if no
                    // engine was notified.
                    rewardCompleted = false;
                }
            };
            rewardListener = new AppLovinAdRewardListener() {
                @Override
                public void userRewardVerified(AppLovinAd ad, Map<String, String> response) {
                    LocalLog.d("applovin userRewardVerified");
                    rewardCompleted = true;
                }

                // Over-quota, rejection and validation failure are only logged; rewardCompleted
                // stays false, so onFinish reports no reward.
                @Override
                public void userOverQuota(AppLovinAd ad, Map<String, String> response) {
                    LocalLog.d("applovin userOverQuota");
                }

                @Override
                public void userRewardRejected(AppLovinAd ad, Map<String, String> response) {
                    LocalLog.d("applovin userRewardRejected");
                }

                @Override
                public void validationRequestFailed(AppLovinAd ad, int errorCode) {
                    LocalLog.d("applovin validationRequestFailed " + errorCode);
                }
            };
            clickListener = new AppLovinAdClickListener() {
                @Override
                public void adClicked(AppLovinAd ad) {
                    LocalLog.d("applovin adClicked");
                    AdReporter.reportClick(getSessionId(), DspType.APPLOVIN_REWARD.getPlatform(), "reward", slotId, scene, null, null, null);
                }
            };
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists yet.
     */
    public static ApplovinRewardManager getInstance() {
        if (instance == null) {
            synchronized (ApplovinRewardManager.class) {
                if (instance == null) {
                    instance = new ApplovinRewardManager();
                }
            }
        }
        return instance;
    }

    /**
     * Preloads a new incentivized interstitial for the zone in place of any earlier one; the
     * result goes to the engine registered for the zone.
     */
    public void loadAd(final String zoneId) {
        // The new ad goes into the map before it loads, so getAd returns it right away and callers
        // must check isAdReadyToDisplay.
        AppLovinIncentivizedInterstitial ad = AppLovinIncentivizedInterstitial.create(zoneId, sdk);
        ads.put(zoneId, ad);
        ad.preload(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                LocalLog.d("applovin adReceived " + zoneId);
                AdReporter.reportLoadSuccess(getSessionId(), DspType.APPLOVIN_REWARD.getPlatform(), "reward", slotId, scene);
                RewardAdEngine engine = getListener(zoneId);
                if (engine != null) {
                    // The engine's release delivers onLoad to its load listener.
                    engine.release(zoneId);
                }
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                LocalLog.d("applovin failedToReceiveAd " + errorCode);
                AdReporter.reportLoadFailure(getSessionId(), DspType.APPLOVIN_REWARD.getPlatform(), "reward", slotId, scene, errorCode);
                RewardAdEngine engine = getListener(zoneId);
                if (engine != null) {
                    AdReporter.reportLoadFailure(engine.slotName, DspType.APPLOVIN_REWARD.toString(), engine.flowIndex, errorCode, zoneId);
                    // Engines register only when they have a load listener, so it is present here.
                    // The engine is then removed, so a retry must register again.
                    engine.getLoadListener().onError(engine.slotName, String.valueOf(errorCode));
                    removeListener(zoneId);
                }
            }
        });
    }

    public AppLovinIncentivizedInterstitial getAd(String zoneId) {
        return ads.get(zoneId);
    }

    /**
     * Here readiness means the config allows init: config, DSP list and an AppLovin reward app key
     * must all be present.
     */
    @Override
    protected boolean isReady() {
        AdConfig config = AdConfigManager.getAdConfig();
        if (config == null) {
            LocalLog.w("init Applovin Reward failed, reason: no adConfig");
            return false;
        }
        slotIds = config.getSlotIds(DspType.APPLOVIN_REWARD);
        List<AdConfig.DspInfo> dspInfos = config.getDspInfos();
        if (dspInfos == null || dspInfos.isEmpty()) {
            LocalLog.w("init Applovin Reward failed, reason: no dspInfo");
            return false;
        }
        // If several entries match, the last one's key is kept.
        for (AdConfig.DspInfo dspInfo : dspInfos) {
            if (DspType.APPLOVIN_REWARD.toString().equals(dspInfo.getName())) {
                appKey = dspInfo.getAppKey();
            }
        }
        if (appKey == null) {
            LocalLog.w("init Applovin Reward failed, reason: no key");
            return false;
        }
        return true;
    }

    public void init() {
        LocalLog.d("init Applovin Reward start");
        if (!isReady()) {
            LocalLog.w("init Applovin Reward failed, reason: get appKey failed");
            return;
        }
        AdReporter.reportSdkInit("APPLOVIN");
        try {
            // initialized is set only after both calls return. On a throw it stays false, and the
            // next engine load calls init again.
            sdk = AppLovinSdk.getInstance(appKey, new AppLovinSdkSettings(getContext()), getContext());
            sdk.initializeSdk();
            initialized = true;
        } catch (Throwable e) {
            LocalLog.w(" init Applovin Reward failed, exception: " + e.getMessage());
            e.printStackTrace();
        }
    }

    public boolean isInitialized() {
        return initialized;
    }
}
