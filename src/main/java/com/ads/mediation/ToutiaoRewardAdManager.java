/*
 * Lazily created singleton that owns Toutiao SDK setup and the per-unit reward ad data shared by
 * ToutiaoRewardEngine instances. init reads the app key from the ad config, configures the SDK and
 * sets the initialized flag that engines check before loading. A single RewardAdCallback built in
 * the constructor receives events from every ToutiaoRewardAdData. It looks up the engine
 * registered for the event's unit id, forwards the event to that engine's load or show listener
 * and reports it. After a finish or load error it clears the unit's engine and data so the next
 * load starts fresh.
 */
package com.ads.mediation;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdManagerFactory;
import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.melvono.base.ComponentHolder;
import mobi.melvono.base.DspType;

@LocalLogTag("ToutiaoRewardAdManager")
public class ToutiaoRewardAdManager extends AdSessionBase {

    /**
     * volatile together with the two null checks in getInstance makes the lazy creation publish a
     * fully built instance to other threads.
     */
    private volatile static ToutiaoRewardAdManager instance;

    /**
     * Public so that engines can pass this same callback into each new data object they create.
     */
    public ToutiaoRewardAdData.RewardAdCallback callback;

    private List<String> unitIds;

    /**
     * Keyed by unit id, with at most one data object per unit: requestAd replaces the entry, and a
     * finish or load error removes it.
     */
    private Map<String, ToutiaoRewardAdData> adDataMap = new HashMap<>();

    private String appKey;

    private boolean initialized;

    public static ToutiaoRewardAdManager getInstance() {
        if (instance == null) {
            synchronized (ToutiaoRewardAdManager.class) {
                if (instance == null) {
                    instance = new ToutiaoRewardAdManager();
                }
            }
        }
        return instance;
    }

    private ToutiaoRewardAdManager() {
        try {
            callback = new ToutiaoRewardAdData.RewardAdCallback() {
                @Override
                public void onLoad(String adUnitId) {
                    LocalLog.d("ToutiaoRewardAdManager onLoad");
                    // Load events do not call the load listener directly; release on the engine
                    // does that, and only when a load listener is set.
                    AdReporter.reportAdLoaded(getSessionId(), DspType.TOUTIAO_REWARD.getPlatform(), "reward", slotId, scene);

                    RewardAdEngine engine = getListener(adUnitId);
                    if (null != engine && null != engine.getLoadListener()) {
                        engine.release(adUnitId);
                    }
                }

                @Override
                public void onStart(String adUnitId) {
                    LocalLog.d("ToutiaoRewardAdManager onStart");
                    RewardAdEngine engine = getListener(adUnitId);
                    if (null != engine && null != engine.getShowListener()) {
                        engine.getShowListener().onStart(engine.slotName);
                        String impid = AdUtils.generateUuid();
                        AdReporter.reportAdShow(getSessionId(), DspType.TOUTIAO_REWARD.getPlatform(), "reward", slotId, scene, null, null, null);
                        AdReporter.reportImpression(engine.slotName, DspType.TOUTIAO_REWARD.toString(), adUnitId, impid);
                    }
                }

                @Override
                public void onFinish(String adUnitId, boolean isReward) {
                    LocalLog.d("ToutiaoRewardAdManager onFinish, isReward: " + isReward);
                    RewardAdEngine engine = getListener(adUnitId);
                    if (null != engine && null != engine.getShowListener()) {
                        engine.getShowListener().onFinish(engine.slotName, isReward);

                        AdReporter.reportFinish(engine.slotName, isReward, DspType.TOUTIAO_REWARD.toString(), adUnitId);

                        // 广告关闭时,数据清空,以便下次加载
                        removeListener(adUnitId);
                        removeAdData(adUnitId);
                    }
                }

                @Override
                public void onError(String adUnitId, String error) {
                    LocalLog.d("ToutiaoRewardAdManager onError:" + error);
                    AdReporter.reportAdError(getSessionId(), DspType.TOUTIAO_REWARD.getPlatform(), "reward", slotId, scene, error);
                    // Load errors from the video listener arrive here. They reach the engine's
                    // load listener, and data is cleared only when that listener exists.
                    RewardAdEngine engine = getListener(adUnitId);
                    if (null != engine && null != engine.getLoadListener()) {
                        engine.getLoadListener().onError(engine.slotName, error);
                        AdReporter.reportLoadFailure(engine.slotName, DspType.TOUTIAO_REWARD.toString(), engine.flowIndex, error, adUnitId);

                        // 数据清空,以便下次加载
                        removeListener(adUnitId);
                        removeAdData(adUnitId);
                    }
                }

                @Override
                public void onAdBarClick() {
                    AdReporter.reportAdClick(getSessionId(), DspType.TOUTIAO_REWARD.getPlatform(), "reward", slotId, scene, null, null, null);
                }
            };
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks configuration, not ad state: returns true only when an ad config exists, it has dsp
     * infos, and one of them names the Toutiao reward type with a non-null app key.
     */
    @Override
    protected boolean isReady() {
        AdConfig adConfig = AdConfigManager.getAdConfig();
        if (null == adConfig) {
            LocalLog.w("init Toutiao Reward failed, reason: no adConfig");
            return false;
        }

        unitIds = adConfig.getSlotIds(DspType.TOUTIAO_REWARD);

        List<AdConfig.DspInfo> dspInfos = adConfig.getDspInfos();
        if (null == dspInfos || dspInfos.isEmpty()) {
            LocalLog.w("init Toutiao Reward failed, reason: no dspInfo");
            return false;
        }
        // If several entries match, the last one's key wins; appKey keeps any earlier value, so a
        // key from a previous call survives a config that no longer lists it.
        for (AdConfig.DspInfo dsp : dspInfos) {
            if (DspType.TOUTIAO_REWARD.toString().equals(dsp.getName())) {
                appKey = dsp.getAppKey();
            }
        }

        if (appKey == null) {
            LocalLog.w("init Toutiao Reward failed, reason: no key");
            AdReporter.reportInitFailure(DspType.TOUTIAO_REWARD.toString(), "no_app_key");
            return false;
        }

        return true;
    }

    public void init() {
        LocalLog.d("init Toutiao Reward start");
        if (!isReady()) {
            LocalLog.w("init Toutiao Reward failed, reason: get appKey failed");
            return;
        }
        AdReporter.reportSdkInit("TOUTIAO");
        LocalLog.w("init Toutiao:appKey " + appKey);
        try {
            Context appContext = ComponentHolder.getContext().getApplicationContext();
            //初始化sdk
            TTAdManager ttAdManager = TTAdManagerFactory.getInstance(appContext);
            ttAdManager.setAppId(appKey)
                    .setName(AdUtils.getAppName(appContext))
                    .setPaid(false)
                    .setAllowShowNotifiFromSDK(false)
                    .openDebugMode()
                    .setDirectDownloadNetworkType(4, 5, 3);
            ttAdManager.requestPermissionIfNecessary(appContext);
            // The flag is set only after every SDK call returns without throwing; an exception
            // leaves it false, so engines keep reporting not-initialized and calling init again.
            initialized = true;
        } catch (Throwable e) {
            LocalLog.w(" init Toutiao sdk failed, exception: " + e.getMessage());
            e.printStackTrace();
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * put replaces any existing entry for the same unit id.
     */
    public void putAdData(String adUnitId, ToutiaoRewardAdData adData) {
        adDataMap.put(adUnitId, adData);
    }

    public void removeAdData(String adUnitId) {
        adDataMap.remove(adUnitId);
    }

    /**
     * Returns null for an unknown unit id, which the engine's isReady treats as the cue to start a
     * new request.
     */
    public ToutiaoRewardAdData getAdData(String adUnitId) {
        if (adDataMap.containsKey(adUnitId)) {
            return adDataMap.get(adUnitId);
        }
        return null;
    }

    public String getAppKey() {
        return appKey;
    }
}
