/*
 * Starts the ironSource SDK in demand-only rewarded video mode with the app key found in the ad
 * config, and owns the single rewarded video listener the SDK calls for every instance. Engines
 * register per instance id when they request a load. A load success calls release on that engine,
 * and a load failure reports to its load listener and unregisters it. Show events go to the engine
 * that show stored in currentShow, and the reward flag set during playback is passed on at close
 * and then cleared. The listener is built in the constructor, so init only has to attach it.
 */
package com.ads.mediation;

import android.util.Pair;

import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener;

import java.util.List;

import mobi.melvono.base.ComponentHolder;
import mobi.melvono.base.DspType;

/**
 * Process-wide singleton that starts ironSource (demand only) and owns its single rewarded video
 * listener. Load results go to the engine registered for the instance, show events to the engine
 * in currentShow.
 */
@LocalLogTag("IronSourceRewardManager")
public class IronSourceRewardManager extends AdSessionBase {
    /**
     * volatile so that the double-checked creation in getInstance publishes a fully constructed
     * manager to other threads.
     */
    private static volatile IronSourceRewardManager instance;
    private ISDemandOnlyRewardedVideoListener rewardedVideoListener;
    /**
     * Set only after the SDK init call returns without throwing; engines refuse to load until it
     * is true.
     */
    private boolean initialized;
    private String appKey;
    private List<String> slotIds;
    /**
     * Set by the rewarded event and read by the close event, so the close reports whether the
     * reward was earned; it is reset after each close.
     */
    boolean rewardCompleted = false;
    private String showId;
    /**
     * Slot and engine of the ad being shown. The engine's show sets it, and close clears it when a
     * show listener exists.
     */
    public Pair<String, IronSourceRewardEngine> currentShow;

    private IronSourceRewardManager() {
        try {
            rewardedVideoListener = new ISDemandOnlyRewardedVideoListener() {
                @Override
                public void onRewardedVideoAdLoadSuccess(String instanceId) {
                    LocalLog.d("ironsource onRewardedVideoAdLoadSuccess " + instanceId);
                    // Session-level report built from the manager's own fields; the per-slot
                    // success report comes from the engine's release.
                    AdReporter.reportLoadSuccess(getSessionId(), DspType.IRONSOURCE_REWARD.getPlatform(), "reward", slotId, scene);
                    RewardAdEngine engine = getListener(instanceId);
                    if (engine != null) {
                        // release tells the engine's load listener that the ad is loaded and
                        // reports the slot's load success.
                        engine.release(instanceId);
                    }
                }

                @Override
                public void onRewardedVideoAdLoadFailed(String instanceId, IronSourceError error) {
                    LocalLog.d("ironsource onRewardedVideoAdLoadFailed " + error.getErrorMessage());
                    AdReporter.reportLoadFailure(getSessionId(), DspType.IRONSOURCE_REWARD.getPlatform(), "reward", slotId, scene, error.getErrorMessage());
                    RewardAdEngine engine = getListener(instanceId);
                    if (engine != null) {
                        AdReporter.reportLoadFailure(engine.slotName, DspType.IRONSOURCE_REWARD.toString(), engine.flowIndex, error.getErrorMessage(), instanceId);
                        // Engines register only when they have a load listener, so one is present
                        // here.
                        engine.getLoadListener().onError(engine.slotName, error.getErrorMessage());
                        // Unregistered so that a later event for this instance does not reach an
                        // engine whose load already failed.
                        removeListener(instanceId);
                    }
                }

                @Override
                public void onRewardedVideoAdOpened(String instanceId) {
                    LocalLog.d("ironsource onRewardedVideoAdOpened");
                    if (currentShow != null && currentShow.second.getShowListener() != null) {
                        currentShow.second.getShowListener().onStart(currentShow.first);
                        // A fresh id for each playback ties the play start report to this one
                        // show.
                        showId = AdUtils.generateUuid();
                        AdReporter.reportPlayStart(currentShow.first, DspType.IRONSOURCE_REWARD.toString(), instanceId, showId);
                        AdReporter.reportShowSuccess(getSessionId(), DspType.IRONSOURCE_REWARD.getPlatform(), "reward", slotId, scene, null, null, null);
                    }
                    // The load registration ends once the ad opens, so a later load of the same
                    // instance must register again.
                    removeListener(instanceId);
                }

                @Override
                public void onRewardedVideoAdShowFailed(String instanceId, IronSourceError error) {
                    LocalLog.d("ironsource onRewardedVideoAdShowFailed " + error.getErrorMessage());
                    AdReporter.reportShowFailure(getSessionId(), DspType.IRONSOURCE_REWARD.getPlatform(), "reward", slotId, scene, null, null, null, error.getErrorMessage());
                    if (currentShow != null && currentShow.second.getShowListener() != null) {
                        // The show listener gets a fixed message instead of the SDK's text.
                        // currentShow is not cleared here, so a later close still reaches it.
                        currentShow.second.getShowListener().onError(currentShow.first, "show ad error");
                    }
                }

                @Override
                public void onRewardedVideoAdClicked(String instanceId) {
                    LocalLog.d("ironsource onRewardedVideoAdClicked");
                    AdReporter.reportClick(getSessionId(), DspType.IRONSOURCE_REWARD.getPlatform(), "reward", slotId, scene, null, null, null);
                }

                @Override
                public void onRewardedVideoAdRewarded(String instanceId) {
                    LocalLog.d("ironsource onRewardedVideoAdRewarded");
                    // This only sets the flag; the show listener learns the outcome in the close
                    // event.
                    rewardCompleted = true;
                }

                @Override
                public void onRewardedVideoAdClosed(String instanceId) {
                    LocalLog.d("ironsource onRewardedVideoAdClosed");
                    if (currentShow != null && currentShow.second.getShowListener() != null) {
                        currentShow.second.getShowListener().onFinish(currentShow.first, rewardCompleted);
                        // After clearing, this engine hears no further events until it shows
                        // again.
                        currentShow = null;
                    }
                    // Reset even when there is no current show, so a reward never carries over
                    // into the next ad.
                    rewardCompleted = false;
                }
            };
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static IronSourceRewardManager getInstance() {
        if (instance == null) {
            synchronized (IronSourceRewardManager.class) {
                if (instance == null) {
                    instance = new IronSourceRewardManager();
                }
            }
        }
        return instance;
    }

    @Override
    protected boolean isReady() {
        // Checks whether init can proceed. It loads the slot ids and the ironSource app key from
        // the ad config and returns false if the config, its DSP list or the key is missing.
        AdConfig config = AdConfigManager.getAdConfig();
        if (config == null) {
            LocalLog.w("init IronSource Reward failed, reason: no adConfig");
            return false;
        }
        slotIds = config.getSlotIds(DspType.IRONSOURCE_REWARD);
        List<AdConfig.DspInfo> dspInfos = config.getDspInfos();
        if (dspInfos == null || dspInfos.isEmpty()) {
            LocalLog.w("init IronSource Reward failed, reason: no dspInfo");
            return false;
        }
        // When several entries match, the last one's key wins; if none matches, appKey keeps any
        // value from an earlier call.
        for (AdConfig.DspInfo dspInfo : dspInfos) {
            if (DspType.IRONSOURCE_REWARD.toString().equals(dspInfo.getName())) {
                appKey = dspInfo.getAppKey();
            }
        }
        if (appKey == null) {
            LocalLog.w("init IronSource Reward failed, reason: no key");
            return false;
        }
        return true;
    }

    public void init() {
        LocalLog.d("init IronSource Reward start");
        if (!isReady()) {
            LocalLog.w("init IronSource Reward failed, reason: get appKey failed");
            return;
        }
        AdReporter.reportSdkInit("IRONSOURCE");
        try {
            // The listener is attached first, so every event from the moment the SDK starts goes
            // to this manager.
            IronSource.setISDemandOnlyRewardedVideoListener(rewardedVideoListener);
            // Only the rewarded video unit is started, using the activity held by ComponentHolder.
            IronSource.initISDemandOnly(ComponentHolder.getNoDisplayActivity(), appKey, IronSource.AD_UNIT.REWARDED_VIDEO);
            // If the SDK call throws, initialized stays false and the next engine load calls init
            // again.
            initialized = true;
        } catch (Throwable e) {
            LocalLog.w(" init IronSource Reward failed, exception: " + e.getMessage());
            e.printStackTrace();
        }
    }

    public boolean isInitialized() {
        return initialized;
    }
}
