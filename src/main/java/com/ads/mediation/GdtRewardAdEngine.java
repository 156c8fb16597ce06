/*
 * Loads and shows GDT reward ads through the process-wide GdtRewardAdManager. loadAd triggers the
 * manager's init if needed; otherwise it asks isReady, which starts a new ad, reloads an existing
 * one or reports it as loaded. Ad data lives in the manager keyed by the flow's unit id, and the
 * engine registers itself there so the manager's shared rewardListener can route load, start,
 * finish and error events back to it. release calls the load listener's onLoad, both directly when
 * an ad is already loaded and from the manager's onLoad callback.
 */
package com.ads.mediation;

import android.content.Context;
import android.text.TextUtils;

import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;

import mobi.melvono.base.AdLoadListener;
import mobi.melvono.base.AdShowListener;
import mobi.melvono.base.DspType;

@LocalLogTag("GDTRewardAdEngine")
public class GdtRewardAdEngine extends RewardAdEngine {
    /**
     * Unit id from the flow config, used as the key into the manager's ad data and listener maps;
     * it differs from slotName, which is the caller's slot.
     */
    private String adSlotId;

    public GdtRewardAdEngine(Context context, AdConfig.AdConfigFlow adConfigFlow, AdLoadListener loadListener, AdShowListener showListener){
        super(context, adConfigFlow, loadListener, showListener);
        adSlotId = getConfig().getUnitId();
    }

    @Override
    protected DspType getDspType() {
        return DspType.GUANGDIANTONG_REWARD;
    }

    /**
     * Returns true only when an ad is already loaded; when it is not, isReady has started a load
     * and the result arrives later through the manager's callbacks.
     */
    @Override
    public boolean loadAd(String slot, int idx) {
        this.slotName = slot;
        flowIndex = idx;
        boolean isReady = false;
        if(!GdtRewardAdManager.getInstance().isInitialized()){
            if(getLoadListener() != null){
                getLoadListener().onError(slot, "GDT not init");
            }
            LocalLog.d("OperateAdByEngine flow GDT not init  slotId:" + slot + " flow:" + idx);
            AdReporter.reportLoadError(slot, String.valueOf(idx), " GDT not init", RewardAction.ACTION_LOAD.toString());
            // Init runs after the error is reported, so this call still returns false and only a
            // later loadAd can succeed.
            GdtRewardAdManager.getInstance().init();

        }else{
            if(isReady(slot)){
                // Fires the load listener's onLoad at once because the ad is already loaded and no
                // load callback will come.
                release(adSlotId);
                isReady = true;
            }
        }
        return isReady;
    }

    @Override
    public boolean isReady(String slot) {
        boolean isReady = false;
        this.slotName = slot;
        GdtRewardAdManager.getInstance().setSlotInfo(slot, getConfig().getUnitId(), sessionId);

        GdtRewardAdData rewardAD = GdtRewardAdManager.getInstance().getAdData(adSlotId);
        if(rewardAD == null){
            LocalLog.d("GDTEngine isReady false, AdData == null");
            // No stored data for this unit: create, store and load a fresh ad object.
            loadNewAd(slot);

        }else if(rewardAD.getAd() == null){
            LocalLog.d("GDTEngine isReady false, getAd() == null");
            AdReporter.reportAdRequest(sessionId, getDspType().getPlatform(), "reward", slotName, getConfig().getUnitId());
            // Data exists but holds no ad object, so the existing entry is loaded again instead of
            // replaced.
            rewardAD.load();

        }else{
            if(rewardAD.isLoaded()){
                LocalLog.d("GDTEngine isReady true, ad loaded");
                isReady = true;
            }else{
                LocalLog.d("GDTEngine isReady false, ad not loaded");
            }
        }
        return isReady;
    }

    @Override
    public void show(String slot) {
        this.slotName = slot;
        GdtRewardAdData rewardAD = GdtRewardAdManager.getInstance().getAdData(adSlotId);
        if(rewardAD != null){
            if(rewardAD.isLoaded()){
                GdtRewardAdManager.getInstance().addListener(adSlotId, this);
                rewardAD.getAd().showAD();
            }
        }
    }

    private void loadNewAd(String slot) {
        // Any previous data for the unit is dropped before the new one is stored; the engine
        // registers for callbacks only when it has a load listener to notify.
        AdReporter.reportAdRequest(sessionId, getDspType().getPlatform(), "reward", slotName, getConfig().getUnitId());

        GdtRewardAdData rewardAD = new GdtRewardAdData(adSlotId,
                    slot,
                    GdtRewardAdManager.getInstance().rewardListener);

        GdtRewardAdManager.getInstance().removeAdData(adSlotId);
        GdtRewardAdManager.getInstance().putAdData(adSlotId, rewardAD);

        if(getLoadListener() != null){
            GdtRewardAdManager.getInstance().addListener(adSlotId, this);
        }
        AdReporter.reportDspEvent(DspType.GUANGDIANTONG_REWARD.toString(), "load");

        rewardAD.load();
    }

    @Override
    public void release(String slot) {
        if(!TextUtils.isEmpty(slotName) && getLoadListener() != null){
            getLoadListener().onLoad(slotName);
            AdReporter.reportRewardLoaded(slotName, flowIndex, DspType.GUANGDIANTONG_REWARD.toString(), slot);
        }
    }

}
