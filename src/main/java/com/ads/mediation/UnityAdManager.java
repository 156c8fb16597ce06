package com.ads.mediation;

import android.util.Pair;

import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.List;

import mobi.melvono.base.ComponentHolder;
import mobi.melvono.base.DspType;

/**
 * Process-wide singleton that starts Unity Ads and owns its single listener. It routes ready
 * events to the engine registered for the placement and show events to currentShow.
 */
@LocalLogTag("UnityAdManager")
public class UnityAdManager extends AdSessionBase {
    private static volatile UnityAdManager instance;
    private IUnityAdsListener unityAdsListener;
    private boolean initialized;
    private String appKey;
    private List<String> slotIds;
    private String showId;
    public Pair<String, UnityRewardEngine> currentShow;

    private UnityAdManager() {
        try {
            unityAdsListener = new IUnityAdsListener() {
                @Override
                public void onUnityAdsReady(String placementId) {
                    LocalLog.d("unity onUnityAdsReady " + placementId);
                    AdReporter.reportLoadSuccess(getSessionId(), DspType.UNITY_REWARD.getPlatform(), "reward", slotId, scene);
                    RewardAdEngine engine = getListener(placementId);
                    if (engine != null) {
                        engine.release(placementId);
                    }
                }

                @Override
                public void onUnityAdsStart(String placementId) {
                    LocalLog.d("unity onUnityAdsStart " + placementId);
                    if (currentShow != null && currentShow.second.getShowListener() != null) {
                        currentShow.second.getShowListener().onStart(currentShow.first);
                        showId = AdUtils.generateUuid();
                        AdReporter.reportPlayStart(currentShow.first, DspType.UNITY_REWARD.toString(), placementId, showId);
                        AdReporter.reportShowSuccess(getSessionId(), DspType.UNITY_REWARD.getPlatform(), "reward", slotId, scene, null, null, null);
                    }
                    removeListener(placementId);
                }

                @Override
                public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
                    LocalLog.d("unity onUnityAdsFinish " + placementId + " " + result);
                    if (currentShow != null && currentShow.second.getShowListener() != null) {
                        currentShow.second.getShowListener().onFinish(currentShow.first, result == UnityAds.FinishState.COMPLETED);
                        currentShow = null;
                    }
                }

                @Override
                public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                    LocalLog.d("unity onUnityAdsError " + error + " " + message);
                    AdReporter.reportAdError(getSessionId(), DspType.UNITY_REWARD.getPlatform(), "reward", slotId, scene, message);
                    if (currentShow != null && currentShow.second.getShowListener() != null) {
                        currentShow.second.getShowListener().onError(currentShow.first, message);
                        currentShow = null;
                    }
                }
            };
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static UnityAdManager getInstance() {
        if (instance == null) {
            synchronized (UnityAdManager.class) {
                if (instance == null) {
                    instance = new UnityAdManager();
                }
            }
        }
        return instance;
    }

    @Override
    protected boolean isReady() {
        AdConfig config = AdConfigManager.getAdConfig();
        if (config == null) {
            LocalLog.w("init Unity failed, reason: no adConfig");
            return false;
        }
        slotIds = config.getSlotIds(DspType.UNITY_REWARD);
        List<AdConfig.DspInfo> dspInfos = config.getDspInfos();
        if (dspInfos == null || dspInfos.isEmpty()) {
            LocalLog.w("init Unity failed, reason: no dspInfo");
            return false;
        }
        for (AdConfig.DspInfo dspInfo : dspInfos) {
            if (DspType.UNITY_REWARD.toString().equals(dspInfo.getName())) {
                appKey = dspInfo.getAppKey();
            }
        }
        if (appKey == null) {
            LocalLog.w("init Unity failed, reason: no key");
            return false;
        }
        return true;
    }

    public void init() {
        LocalLog.d("init Unity start");
        if (!isReady()) {
            LocalLog.w("init Unity failed, reason: get appKey failed");
            return;
        }
        AdReporter.reportSdkInit("UNITY");
        try {
            UnityAds.initialize(ComponentHolder.getNoDisplayActivity(), appKey, unityAdsListener);
            initialized = true;
        } catch (Throwable e) {
            LocalLog.w(" init Unity sdk failed, exception: " + e.getMessage());
            e.printStackTrace();
        }
    }

    public boolean isInitialized() {
        return initialized;
    }
}
