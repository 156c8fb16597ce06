/*
 * Callers must run init first. It reads the AdColony app key and zone list from the current
 * AdConfig and only then configures the SDK; isInitialized stays false until that succeeds. A fill
 * stores the ad and calls release on the waiting engine, while a no-fill reports, tells the
 * engine's load listener and removes the engine. The open, close and reward callbacks share
 * currentShow and rewardCompleted, so only one show at a time can be tracked.
 */
package com.ads.mediation;

import android.util.Pair;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyRewardListener;
import com.adcolony.sdk.AdColonyZone;
import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.melvono.base.ComponentHolder;
import mobi.melvono.base.DspType;

/**
 * Process-wide singleton that configures AdColony for the configured zones and owns its
 * interstitial and reward listeners. Filled ads are kept per zone; load results go to the engine
 * registered for the zone, show events to the engine in currentShow.
 */
@LocalLogTag("AdcolonyRewardManager")
public class AdcolonyRewardManager extends AdSessionBase {
    private static volatile AdcolonyRewardManager instance;
    private boolean initialized;
    private String appKey;
    private List<String> slotIds;
    /**
     * Maps zone id to filled ad; a later fill for the same zone replaces the earlier one, and
     * removeAd takes it out.
     */
    private Map<String, AdColonyInterstitial> ads = new HashMap<>();
    /**
     * Set by onReward and read by onClosed, which then resets it to false for the next show.
     */
    boolean rewardCompleted = false;
    private String showId;
    public Pair<String, AdColonyRewardEngine> currentShow;
    public AdColonyInterstitialListener interstitialListener;
    private AdColonyRewardListener rewardListener;

    private AdcolonyRewardManager() {
        // Building the listeners sits in a try, so a Throwable here is printed and the instance is
        // still created, with those listeners left null.
        try {
            interstitialListener = new AdColonyInterstitialListener() {
                @Override
                public void onRequestFilled(AdColonyInterstitial ad) {
                    LocalLog.d("adcolony onRequestFilled " + ad.getZoneID());
                    AdReporter.reportLoadSuccess(getSessionId(), DspType.ADCOLONY_REWARD.getPlatform(), "reward", slotId, scene);
                    // The ad is stored before release is called, so getAd already returns it while
                    // the engine handles the success.
                    ads.put(ad.getZoneID(), ad);
                    RewardAdEngine engine = getListener(ad.getZoneID());
                    if (engine != null) {
                        engine.release(ad.getZoneID());
                    }
                }

                @Override
                public void onRequestNotFilled(AdColonyZone zone) {
                    LocalLog.d("adcolony onRequestNotFilled");
                    AdReporter.reportLoadFailure(getSessionId(), DspType.ADCOLONY_REWARD.getPlatform(), "reward", slotId, scene, "no fill");
                    RewardAdEngine engine = getListener(zone.getZoneID());
                    if (engine != null) {
                        AdReporter.reportLoadFailure(engine.slotName, DspType.ADCOLONY_REWARD.toString(), engine.flowIndex, "no fill", zone.getZoneID());
                        engine.getLoadListener().onError(engine.slotName, "no fill");
                        removeListener(zone.getZoneID());
                    }
                }

                @Override
                public void onOpened(AdColonyInterstitial ad) {
                    LocalLog.d("adcolony onOpened");
                    // Start is reported only when a show was recorded in currentShow and its
                    // engine has a show listener; each open gets a new show id.
                    if (currentShow != null && currentShow.second.getShowListener() != null) {
                        currentShow.second.getShowListener().onStart(currentShow.first);
                        showId = AdUtils.generateUuid();
                        AdReporter.reportPlayStart(currentShow.first, DspType.ADCOLONY_REWARD.toString(), ad.getZoneID(), showId);
                        AdReporter.reportShowSuccess(getSessionId(), DspType.ADCOLONY_REWARD.getPlatform(), "reward", slotId, scene, null, null, null);
                    }
                    // removeListener is called for the zone on every open, whether or not
                    // currentShow was set.
                    removeListener(ad.getZoneID());
                }

                @Override
                public void onClicked(AdColonyInterstitial ad) {
                    LocalLog.d("adcolony onClicked");
                    AdReporter.reportClick(getSessionId(), DspType.ADCOLONY_REWARD.getPlatform(), "reward", slotId, scene, null, null, null);
                }

                @Override
                public void onClosed(AdColonyInterstitial ad) {
                    LocalLog.d("adcolony onClosed");
                    if (currentShow != null && currentShow.second.getShowListener() != null) {
                        currentShow.second.getShowListener().onFinish(currentShow.first, rewardCompleted);
                        // Clearing currentShow means a later open or close does nothing until the
                        // next show sets it again.
                        currentShow = null;
                    }
                    rewardCompleted = false;
                }
            };
            rewardListener = new AdColonyRewardListener() {
                @Override
                public void onReward(AdColonyReward reward) {
                    LocalLog.d("adcolony onReward " + reward.success());
                    // success() decides the flag, so an unsuccessful reward leaves it false for
                    // onClosed.
                    rewardCompleted = reward.success();
                }
            };
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Double-checked locking: instance is volatile, so a thread that sees it non-null also sees
     * the listeners built in the constructor.
     */
    public static AdcolonyRewardManager getInstance() {
        if (instance == null) {
            synchronized (AdcolonyRewardManager.class) {
                if (instance == null) {
                    instance = new AdcolonyRewardManager();
                }
            }
        }
        return instance;
    }

    public AdColonyInterstitial getAd(String zoneId) {
        return ads.get(zoneId);
    }

    public AdColonyInterstitial removeAd(String zoneId) {
        return ads.remove(zoneId);
    }

    @Override
    protected boolean isReady() {
        AdConfig config = AdConfigManager.getAdConfig();
        if (config == null) {
            LocalLog.w("init Adcolony Reward failed, reason: no adConfig");
            return false;
        }
        // The zone list is taken first, even when a later check fails.
        slotIds = config.getSlotIds(DspType.ADCOLONY_REWARD);
        List<AdConfig.DspInfo> dspInfos = config.getDspInfos();
        if (dspInfos == null || dspInfos.isEmpty()) {
            LocalLog.w("init Adcolony Reward failed, reason: no dspInfo");
            return false;
        }
        // Every matching entry is read, so when there are several the last one's key is used;
        // appKey keeps a value from an earlier call when none matches.
        for (AdConfig.DspInfo dspInfo : dspInfos) {
            if (DspType.ADCOLONY_REWARD.toString().equals(dspInfo.getName())) {
                appKey = dspInfo.getAppKey();
            }
        }
        if (appKey == null) {
            LocalLog.w("init Adcolony Reward failed, reason: no key");
            return false;
        }
        return true;
    }

    /**
     * AdColony serves only the zones it is configured with: the zones of the config's AdColony
     * reward flows.
     */
    public void init() {
        LocalLog.d("init Adcolony Reward start");
        if (!isReady()) {
            LocalLog.w("init Adcolony Reward failed, reason: get appKey failed");
            return;
        }
        AdReporter.reportSdkInit("ADCOLONY");
        try {
            // configure runs inside try, so any Throwable, even a NullPointerException from a null
            // zone list, is logged and leaves initialized false.
            AdColony.configure(ComponentHolder.getNoDisplayActivity(), appKey, slotIds.toArray(new String[0]));
            // The reward listener is installed only after configure has returned without throwing.
            AdColony.setRewardListener(rewardListener);
            initialized = true;
        } catch (Throwable e) {
            LocalLog.w(" init Adcolony Reward failed, exception: " + e.getMessage());
            e.printStackTrace();
        }
    }

    public boolean isInitialized() {
        return initialized;
    }
}
