/*
 * Starts the Vungle SDK with the app key from the ad config and owns one load callback and one
 * play callback that every Vungle reward engine passes to the SDK. Engines register per placement
 * when they request a load. Success calls release on that engine, while failure reports to its
 * load listener and unregisters it. Play start, end and error go to the engine stored in
 * currentShow, and the start event also ends that placement's load registration.
 */
package com.ads.mediation;

import android.util.Pair;

import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;
import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;

import java.util.List;

import mobi.melvono.base.DspType;

/**
 * Process-wide singleton that starts Vungle and owns its load and play callbacks. Load results go
 * to the engine registered for the placement, play events to the engine in currentShow.
 */
@LocalLogTag("VungleRewardManager")
public class VungleRewardManager extends AdSessionBase {
    /**
     * volatile so the double-checked creation in getInstance publishes a fully built manager.
     */
    private static volatile VungleRewardManager instance;
    private boolean initialized;
    private String appKey;
    private List<String> slotIds;
    private String showId;
    /**
     * Slot and engine of the ad playing. VungleRewardEngine.show sets it, and the end event clears
     * it when a show listener exists.
     */
    public Pair<String, VungleRewardEngine> currentShow;
    /**
     * Public so that engines hand these same objects to Vungle.loadAd and playAd; both are built
     * in the constructor.
     */
    public LoadAdCallback loadAdCallback;
    public PlayAdCallback playAdCallback;

    private VungleRewardManager() {
        try {
            loadAdCallback = new LoadAdCallback() {
                @Override
                public void onAdLoad(String placementId) {
                    LocalLog.d("vungle onAdLoad " + placementId);
                    // Session report built from the manager's own fields; the slot's own success
                    // report comes from release.
                    AdReporter.reportLoadSuccess(getSessionId(), DspType.VUNGLE_REWARD.getPlatform(), "reward", slotId, scene);
                    RewardAdEngine engine = getListener(placementId);
                    if (engine != null) {
                        engine.release(placementId);
                    }
                }

                @Override
                public void onError(String placementId, Throwable throwable) {
                    LocalLog.d("vungle load onError " + throwable.getMessage());
                    AdReporter.reportLoadFailure(getSessionId(), DspType.VUNGLE_REWARD.getPlatform(), "reward", slotId, scene, throwable.getMessage());
                    RewardAdEngine engine = getListener(placementId);
                    if (engine != null) {
                        AdReporter.reportLoadFailure(engine.slotName, DspType.VUNGLE_REWARD.toString(), engine.flowIndex, throwable.getMessage(), placementId);
                        engine.getLoadListener().onError(engine.slotName, throwable.getMessage());
                        // Removed so that no later event for this placement reaches an engine
                        // whose load failed.
                        removeListener(placementId);
                    }
                }
            };
            playAdCallback = new PlayAdCallback() {
                @Override
                public void onAdStart(String placementId) {
                    LocalLog.d("vungle onAdStart " + placementId);
                    if (currentShow != null && currentShow.second.getShowListener() != null) {
                        currentShow.second.getShowListener().onStart(currentShow.first);
                        showId = AdUtils.generateUuid();
                        AdReporter.reportPlayStart(currentShow.first, DspType.VUNGLE_REWARD.toString(), placementId, showId);
                        AdReporter.reportShowSuccess(getSessionId(), DspType.VUNGLE_REWARD.getPlatform(), "reward", slotId, scene, null, null, null);
                    }
                    // Playback start ends the load registration; a new load registers the engine
                    // again.
                    removeListener(placementId);
                }

                @Override
                public void onAdEnd(String placementId, boolean completed, boolean isCTAClicked) {
                    LocalLog.d("vungle onAdEnd completed: " + completed + " isCTAClicked: " + isCTAClicked);
                    // Clicks arrive only as a flag on the end event, so the click is reported
                    // here, before the show listener hears the finish.
                    if (isCTAClicked) {
                        AdReporter.reportClick(getSessionId(), DspType.VUNGLE_REWARD.getPlatform(), "reward", slotId, scene, null, null, null);
                    }
                    if (currentShow != null && currentShow.second.getShowListener() != null) {
                        // Vungle's completed flag is passed straight through as the reward
                        // outcome.
                        currentShow.second.getShowListener().onFinish(currentShow.first, completed);
                        currentShow = null;
                    }
                }

                @Override
                public void onError(String placementId, Throwable throwable) {
                    LocalLog.d("vungle play onError " + throwable.getMessage());
                    AdReporter.reportShowFailure(getSessionId(), DspType.VUNGLE_REWARD.getPlatform(), "reward", slotId, scene, null, null, null, throwable.getMessage());
                    if (currentShow != null && currentShow.second.getShowListener() != null) {
                        // currentShow stays set after a play error; only the end event clears it.
                        currentShow.second.getShowListener().onError(currentShow.first, "show ad error");
                    }
                }
            };
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static VungleRewardManager getInstance() {
        if (instance == null) {
            synchronized (VungleRewardManager.class) {
                if (instance == null) {
                    instance = new VungleRewardManager();
                }
            }
        }
        return instance;
    }

    @Override
    protected boolean isReady() {
        AdConfig config = AdConfigManager.getAdConfig();
        if (config == null) {
            LocalLog.w("init Vungle Reward failed, reason: no adConfig");
            return false;
        }
        slotIds = config.getSlotIds(DspType.VUNGLE_REWARD);
        List<AdConfig.DspInfo> dspInfos = config.getDspInfos();
        if (dspInfos == null || dspInfos.isEmpty()) {
            LocalLog.w("init Vungle Reward failed, reason: no dspInfo");
            return false;
        }
        // The last match wins; without one, appKey keeps any value from an earlier call.
        for (AdConfig.DspInfo dspInfo : dspInfos) {
            if (DspType.VUNGLE_REWARD.toString().equals(dspInfo.getName())) {
                appKey = dspInfo.getAppKey();
            }
        }
        if (appKey == null) {
            LocalLog.w("init Vungle Reward failed, reason: no key");
            return false;
        }
        return true;
    }

    /**
     * Returns before the SDK is ready; initialized becomes true only in the init callback.
     */
    public void init() {
        LocalLog.d("init Vungle Reward start");
        if (!isReady()) {
            LocalLog.w("init Vungle Reward failed, reason: get appKey failed");
            return;
        }
        // The SDK start is reported before the call, so the report is made even if Vungle.init
        // throws.
        AdReporter.reportSdkInit("VUNGLE");
        try {
            Vungle.init(appKey, getContext(), new InitCallback() {
                @Override
                public void onSuccess() {
                    LocalLog.d("init Vungle Reward success");
                    initialized = true;
                }

                @Override
                public void onError(Throwable throwable) {
                    LocalLog.w("init Vungle Reward failed, reason: " + throwable.getMessage());
                    // On failure initialized stays false, so the next engine load calls init
                    // again.
                    AdReporter.reportInitFailed(DspType.VUNGLE_REWARD.toString(), throwable.getMessage());
                }

                @Override
                public void onAutoCacheAdAvailable(String placementId) {
                }
            });
        } catch (Throwable e) {
            LocalLog.w(" init Vungle Reward failed, exception: " + e.getMessage());
            e.printStackTrace();
        }
    }

    public boolean isInitialized() {
        return initialized;
    }
}
