/*
 * Holds process-wide MoPub rewarded video state: SDK initialization, the one
 * MoPubRewardedVideoListener the SDK calls, and the routing of its callbacks to reward engines.
 * Engines register by unit id through the AdSessionBase listener methods while a load is pending.
 * A load success calls the engine's release, and a load failure calls its load listener's onError.
 * Playback callbacks go to currentShow, which MoPubRewardAdEngine.show sets, and rewardCompleted
 * carries the completed event over to the close. init has to finish before loads report back,
 * because the listener is handed to MoPub only inside the initialization callback.
 */
package com.ads.mediation;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;

import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;
import com.mopub.common.MoPub;
import com.mopub.common.MoPubReward;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MoPubRewardedVideos;

import java.util.List;
import java.util.Set;

import mobi.melvono.base.ComponentHolder;
import mobi.melvono.base.DspType;

@LocalLogTag("MopubRewardAdManager")
public class MoPubRewardManager extends AdSessionBase {
    private MoPubRewardedVideoListener rewardedVideoListener;
    private static volatile MoPubRewardManager instance;
    private boolean initialized;
    private String appKey;
    private List<String> slotIds;
    private SdkInitializationListener initListener = null;

    /**
     * Set by the completed callback and read and then reset by the closed callback, so each show
     * reports its own reward state.
     */
    boolean rewardCompleted = false;
    private String showId;
    /**
     * Pair of the slot id and the engine for the ad now playing; written by
     * MoPubRewardAdEngine.show and cleared when a listened show closes.
     */
    public Pair<String, MoPubRewardAdEngine> currentShow;

    private MoPubRewardManager() {
        try {
            rewardedVideoListener = new MoPubRewardedVideoListener() {
                @LocalLogTag("MopubRewardAdManager")
                @Override
                public void onRewardedVideoLoadSuccess(@NonNull String adUnitId) {
                    LocalLog.d("onRewardedVideoLoad Success !");
                    AdReporter.reportLoadSuccess(getSessionId(), DspType.MOPUB_REWARD.getPlatform(), "reward", slotId, scene);
                    RewardAdEngine engine = getListener(adUnitId);
                    if (engine != null) {
                        // release forwards onLoad to the engine's load listener when it has a slot
                        // name; the engine stays registered until playback starts.
                        engine.release(adUnitId);
                    }
                }

                @LocalLogTag("MopubRewardAdManager")
                @Override
                public void onRewardedVideoLoadFailure(@NonNull String adUnitId,
                                                       @NonNull MoPubErrorCode errorCode) {
                    LocalLog.d("mopub onRewardedVideoLoad Failure !" + errorCode.toString());
                    AdReporter.reportLoadFailure(getSessionId(), DspType.MOPUB_REWARD.getPlatform(), "reward", slotId, scene, errorCode != null ? errorCode.toString() : "");
                    RewardAdEngine engine = getListener(adUnitId);
                    if (engine != null) {
                        AdReporter.reportLoadFailure(engine.slotName, DspType.MOPUB_REWARD.toString(), engine.flowIndex, errorCode.toString(), adUnitId);
                        // Engines register only while getLoadListener is non-null, which this call
                        // relies on; the registration is then dropped, so a retry must register
                        // again.
                        engine.getLoadListener().onError(engine.slotName, errorCode.toString());
                        removeListener(adUnitId);
                    }
                }

                @LocalLogTag("MopubRewardAdEngine")
                @Override
                public void onRewardedVideoStarted(@NonNull String adUnitId) {
                    LocalLog.d("mopub onRewardedVideo Started !");
                    if (currentShow != null && currentShow.second.getShowListener() != null) {
                        currentShow.second.getShowListener().onStart(currentShow.first);
                        // A fresh UUID for each show ties the play-start report to any later
                        // reward-state report from the click callback.
                        showId = AdUtils.generateUuid();
                        AdReporter.reportPlayStart(currentShow.first, DspType.MOPUB_REWARD.toString(), adUnitId, showId);
                        AdReporter.reportShowSuccess(getSessionId(), DspType.MOPUB_REWARD.getPlatform(), "reward", slotId, scene, null, null, null);
                    }
                    // The unit is unregistered once playback starts, so later load callbacks for
                    // it no longer reach this engine.
                    removeListener(adUnitId);
                }

                @LocalLogTag("MopubRewardAdEngine")
                @Override
                public void onRewardedVideoPlaybackError(@NonNull String adUnitId,
                                                         @NonNull MoPubErrorCode errorCode) {
                    LocalLog.d("mopub onRewardedVideo PlaybackError !");
                    AdReporter.reportShowFailure(getSessionId(), DspType.MOPUB_REWARD.getPlatform(), "reward", slotId, scene, null, null, null, errorCode != null ? errorCode.name() : "");
                    if (currentShow != null && currentShow.second.getShowListener() != null) {
                        currentShow.second.getShowListener().onError(currentShow.first, "show ad error");
                    }
                }

                @Override
                public void onRewardedVideoClicked(@NonNull String adUnitId) {
                    LocalLog.d("mopub onRewardedVideo Clicked !");
                    AdReporter.reportClick(getSessionId(), DspType.MOPUB_REWARD.getPlatform(), "reward", slotId, scene, null, null, null);
                    // A click before any start has no showId, so no reward-state report is sent.
                    if (!TextUtils.isEmpty(showId))
                        AdReporter.reportRewardState("no", DspType.MOPUB_REWARD.toString(), showId);
                }

                @LocalLogTag("MopubRewardAdEngine")
                @Override
                public void onRewardedVideoClosed(@NonNull String adUnitId) {
                    LocalLog.d("mopub onRewardedVideo Closed !");
                    if (currentShow != null && currentShow.second.getShowListener() != null) {
                        // Completed followed by closed gives onFinish(slot, true); closed without
                        // completed gives false. rewardCompleted is reset even when no show was
                        // recorded.
                        currentShow.second.getShowListener().onFinish(currentShow.first, rewardCompleted);
                        currentShow = null;
                    }
                    rewardCompleted = false;
                }

                @LocalLogTag("MopubRewardAdEngine")
                @Override
                public void onRewardedVideoCompleted(@NonNull Set<String> adUnitIds,
                                                     @NonNull MoPubReward reward) {
                    LocalLog.d("mopub onRewardedVideo  Completed !");
                    rewardCompleted = true;
                }
            };
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Double-checked locking on the volatile field, so the single listener is built once per
     * process.
     */
    public static MoPubRewardManager getInstance() {
        if (instance == null) {
            synchronized (MoPubRewardManager.class) {
                if (instance == null) {
                    instance = new MoPubRewardManager();
                }
            }
        }
        return instance;
    }


    @Override
    protected boolean isReady() {
        // Reads the config on each call. appKey comes from the last DspInfo named as MOPUB_REWARD,
        // and because the field is never cleared here, a key found by an earlier call still
        // counts.
        AdConfig config = AdConfigManager.getAdConfig();
        if (config == null) {
            LocalLog.w("init Mopub Reward failed, reason: no adConfig");
            return false;
        }

        slotIds = config.getSlotIds(DspType.MOPUB_REWARD);
        List<AdConfig.DspInfo> dspInfos = config.getDspInfos();
        if (dspInfos == null || dspInfos.isEmpty()) {
            LocalLog.w("init Mopub Reward failed, reason: no dspInfo");
            return false;
        }
        for (AdConfig.DspInfo dspInfo : dspInfos) {
            if (DspType.MOPUB_REWARD.toString().equals(dspInfo.getName())) {
                appKey = dspInfo.getAppKey();
            }
        }
        if (appKey == null) {
            LocalLog.w("init Mopub Reward failed, reason: no key");
            return false;
        }
        return true;
    }

    public void init() {
        LocalLog.d("init Mopub Reward start");
        if (!isReady()) {
            LocalLog.w("init Mopub Reward failed, reason: get appKey failed");
            return;
        }
        LocalLog.w("init Mopub appid:" + appKey);
        try {
            initListener = new SdkInitializationListener() {
                @Override
                public void onInitializationFinished() {
                    LocalLog.d("init mopub Reward success ");
                    // initialized becomes true only here, in the same step that installs the
                    // rewarded listener, so load results reach engines only after this callback.
                    initialized = true;
                    MoPubRewardedVideos.setRewardedVideoListener(rewardedVideoListener);

                }
            };

            SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder(appKey)
                    .build();
            MoPub.initializeSdk(ComponentHolder.getNoDisplayActivity(),
                    sdkConfiguration,
                    initListener);

        } catch (Throwable e) {
            LocalLog.w(" init Mopub Reward failed, exception: " + e.getMessage());
            e.printStackTrace();
        }
    }


    public boolean isInitialized() {
        return initialized;
    }
}
