/*
 * Holds process-wide state for GDT reward ads as a lazily created singleton: a map from unit id to
 * ad data, an initialized flag and one rewardListener shared by all ad data objects. That listener
 * looks up the engine registered for an ad id through getListener and forwards load, start, finish
 * and error events to its load or show listener. After finish, and after an error handled by
 * either listener, it removes both the registration and the ad data. init only checks that the
 * config has an app key for the reward DSP and then sets the flag.
 */
package com.ads.mediation;

import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.melvono.base.DspType;

@LocalLogTag("GDTRewardAdManager")
public class GdtRewardAdManager extends AdSessionBase {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile GdtRewardAdManager instance;
    public String appKey;
    private boolean initialized;
    /**
     * Keyed by the unit id that engines use as adSlotId.
     */
    private Map<String, GdtRewardAdData> adDataMap = new HashMap<>();

    private List<String> slotIds;
    private String requestId;
    /**
     * Public so engines can hand it to each new GdtRewardAdData; if building it throws in the
     * constructor it stays null.
     */
    public GdtRewardAdData.RewardListener rewardListener;

    private GdtRewardAdManager() {
        try {
            this.rewardListener = new GdtRewardAdData.RewardListener() {
                @Override
                public void onLoad(String adId) {
                    LocalLog.d("GDTRewardAdManager onLoad");
                    // Fill is reported with the slotId and scene fields from AdSessionBase, not
                    // with the engine's slot name.
                    AdReporter.reportAdFilled(GdtRewardAdManager.this.getSessionId(), DspType.GUANGDIANTONG_REWARD.getPlatform(), "reward", GdtRewardAdManager.this.slotId, GdtRewardAdManager.this.scene);
                    RewardAdEngine engine = GdtRewardAdManager.this.getListener(adId);
                    if (engine != null) {
                        if (engine.getLoadListener() != null) {
                            engine.release(adId);
                        }
                    }
                }

                @Override
                public void onStart(String adId) {
                    LocalLog.d("GDTRewardAdManager onStart");
                    RewardAdEngine engine = GdtRewardAdManager.this.getListener(adId);
                    if (engine != null) {
                        if (engine.getShowListener() != null) {
                            engine.getShowListener().onStart(engine.slotName);
                            // A new request id is made for every show start and reused in the
                            // start report.
                            GdtRewardAdManager.this.requestId = AdUtils.generateUuid();
                            AdReporter.reportRewardStart(engine.slotName, DspType.GUANGDIANTONG_REWARD.toString(), adId, GdtRewardAdManager.this.requestId);
                            AdReporter.reportAdShow(GdtRewardAdManager.this.getSessionId(), DspType.GUANGDIANTONG_REWARD.getPlatform(), "reward", GdtRewardAdManager.this.slotId, GdtRewardAdManager.this.scene, null, null, null);
                        }
                    }
                }

                @Override
                public void onFinish(String adId, boolean rewardVerify) {
                    LocalLog.d("GDTRewardAdManager onFinish");
                    RewardAdEngine engine = GdtRewardAdManager.this.getListener(adId);
                    if (engine != null) {
                        if (engine.getShowListener() != null) {
                            engine.getShowListener().onFinish(engine.slotName, rewardVerify);
                            AdReporter.reportRewardFinish(engine.slotName, rewardVerify, DspType.GUANGDIANTONG_REWARD.toString(), adId);
                            // With its data removed, a later show for the same unit does nothing
                            // until a new load stores fresh data.
                            GdtRewardAdManager.this.removeListener(adId);
                            GdtRewardAdManager.this.removeAdData(adId);
                        }
                    }
                }

                @Override
                public void onError(String adId, String message) {
                    LocalLog.d("GDTRewardAdManager onError");
                    AdReporter.reportAdError(GdtRewardAdManager.this.getSessionId(), DspType.GUANGDIANTONG_REWARD.getPlatform(), "reward", GdtRewardAdManager.this.slotId, GdtRewardAdManager.this.scene, message);
                    RewardAdEngine engine = GdtRewardAdManager.this.getListener(adId);
                    // A registered show listener takes the error first; otherwise the load
                    // listener gets it, and with neither set the data and registration stay in
                    // place.
                    if (engine != null) {
                        if (engine.getShowListener() != null) {
                            engine.getShowListener().onError(engine.slotName, message);
                            AdReporter.reportNetworkFailed(engine.slotName, DspType.GUANGDIANTONG_REWARD.toString(), engine.flowIndex, message, adId);
                            GdtRewardAdManager.this.removeListener(adId);
                            GdtRewardAdManager.this.removeAdData(adId);
                        } else if (engine.getLoadListener() != null) {
                            engine.getLoadListener().onError(engine.slotName, message);
                            GdtRewardAdManager.this.removeListener(adId);
                            GdtRewardAdManager.this.removeAdData(adId);
                        }
                    }
                }

                @Override
                public void onClick() {
                    // Clicks are only reported, never forwarded to an engine.
                    AdReporter.reportAdClick(GdtRewardAdManager.this.getSessionId(), DspType.GUANGDIANTONG_REWARD.getPlatform(), "reward", GdtRewardAdManager.this.slotId, GdtRewardAdManager.this.scene, null, null, null);
                }
            };
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static GdtRewardAdManager getInstance() {
        if (instance == null) {
            synchronized (GdtRewardAdManager.class) {
                if (instance == null) {
                    instance = new GdtRewardAdManager();
                }
            }
        }
        return instance;
    }

    @Override
    protected boolean isReady() {
        AdConfig config = AdConfigManager.getAdConfig();
        if(config == null){
            LocalLog.w("init GDT Reward failed, reason: no adConfig");
            return false;
        }
        // Stored before the dspInfo checks, so it is refreshed even when this method returns
        // false.
        slotIds = config.getSlotIds(DspType.GUANGDIANTONG_REWARD);
        List<AdConfig.DspInfo> dspInfo = config.getDspInfos();
        if(dspInfo == null||
                dspInfo.isEmpty()){
            LocalLog.w("init GDT Reward failed, reason: no dspInfo");
            return false;
        }
        for(AdConfig.DspInfo dsp : dspInfo){
            if(DspType.GUANGDIANTONG_REWARD.toString().equals(dsp.getName())){
                appKey = dsp.getAppKey();
            }
        }
        if(appKey == null){
            LocalLog.w("init GDT Reward failed, reason: no key");
            AdReporter.reportInitFailed(DspType.GUANGDIANTONG_REWARD.toString(), "no_app_key");
            return false;
        }
        return true;
    }

    /**
     * The initialized flag is set only after isReady passes; GdtRewardAdEngine calls this when it
     * finds the flag unset.
     */
    public void init() {
        LocalLog.d("init GDT Reward start");
        if(!isReady()){
            LocalLog.w("init GDT Reward failed, reason: get appKey failed");
            return;
        }
        AdReporter.reportInitStart("GDT");

        try {
            initialized = true;
        } catch (Throwable e) {
            LocalLog.w(" init GDT sdk failed, exception: " + e.getMessage());
            e.printStackTrace();
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void putAdData(String adId, GdtRewardAdData data){
        adDataMap.put(adId, data);
    }
    public void removeAdData(String adId){
        adDataMap.remove(adId);
    }

    /**
     * Returns null for an unknown unit id as well as for one mapped to null.
     */
    public GdtRewardAdData getAdData(String adId){
        if(adDataMap.containsKey(adId)){
            return adDataMap.get(adId);
        }
        return null;
    }
}
