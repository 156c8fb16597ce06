/*
 * Runs AppLovin rewarded video for one mediation flow, while the shared ApplovinRewardManager owns
 * the SDK and the ad objects. loadAd fails at once if the SDK is not started, and in that case it
 * starts initialization for a later attempt. Otherwise isReady either finds a loaded ad or starts
 * a preload and registers this engine, so that the manager calls release when the ad arrives.
 * release is the single success path, calling onLoad and reporting the load. show sets this engine
 * as currentShow so the manager's shared listeners route start and finish events back here.
 */
package com.ads.mediation;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.dotc.ll.LocalLog;
import com.applovin.adview.AppLovinIncentivizedInterstitial;

import mobi.melvono.base.AdLoadListener;
import mobi.melvono.base.AdShowListener;
import mobi.melvono.base.ComponentHolder;
import mobi.melvono.base.DspType;

/**
 * @see RewardAdEngine
 */
public class AppLovinRewardEngine extends RewardAdEngine {

    public AppLovinRewardEngine(Context mContext, AdConfig.AdConfigFlow flow, AdLoadListener loadListener, AdShowListener showListener) {
        super(mContext, flow, loadListener, showListener);
    }

    @Override
    protected DspType getDspType() {
        return DspType.APPLOVIN_REWARD;
    }

    @Override
    public boolean loadAd(String slotId, int flow) {
        slotName = slotId;
        flowIndex = flow;
        // When the SDK is not started, the listener gets an error, the error is reported, and init
        // is started so a later loadAd can succeed; this call still returns false.
        if (!ApplovinRewardManager.getInstance().isInitialized()) {
            if (getLoadListener() != null) {
                getLoadListener().onError(slotId, "Applovin not init");
            }
            LocalLog.d("OperateAdByEngine flow Applovin not init  slotId:" + slotId + " flow:" + flow);
            AdReporter.reportLoadError(slotId, String.valueOf(flow), " applovin not init", RewardAction.ACTION_LOAD.toString());
            ApplovinRewardManager.getInstance().init();
            return false;
        }
        // An ad that is already loaded signals success right away through release and returns
        // true. Otherwise false means the result comes later, when the manager calls release or
        // onError.
        if (isReady(slotId)) {
            release(getConfig().getUnitId());
            return true;
        }
        return false;
    }

    @Override
    public boolean isReady(String slotId) {
        boolean ready = false;
        slotName = slotId;
        // Slot, unit and session are handed to the manager before any load, so the manager's load,
        // show and click reports carry this slot.
        ApplovinRewardManager.getInstance().setSlotInfo(slotName, getConfig().getUnitId(), sessionId);
        AppLovinIncentivizedInterstitial ad = ApplovinRewardManager.getInstance().getAd(getConfig().getUnitId());
        if (ad != null && ad.isAdReadyToDisplay()) ready = true;
        else {
            AdReporter.reportRequest(sessionId, getDspType().getPlatform(), "reward", slotName, getConfig().getUnitId());
            // This replaces any earlier ad object for the unit with a fresh preload.
            ApplovinRewardManager.getInstance().loadAd(getConfig().getUnitId());
            // Registration happens only when a load listener exists, since release and the
            // manager's failure path both need one.
            if (getLoadListener() != null)
                ApplovinRewardManager.getInstance().addListener(getConfig().getUnitId(), this);
        }
        return ready;
    }

    @Override
    public void show(String slotId) {
        slotName = slotId;
        ApplovinRewardManager.getInstance().currentShow = new Pair<>(slotId, this);
        AdReporter.reportShowRequest(DspType.APPLOVIN_REWARD.toString());
        ApplovinRewardManager manager = ApplovinRewardManager.getInstance();
        // Shows with the manager's shared listeners. The reward listener sets rewardCompleted,
        // which adHidden passes to onFinish for the slot in currentShow.
        manager.getAd(getConfig().getUnitId()).show(ComponentHolder.getNoDisplayActivity(), manager.rewardListener, null, manager.displayListener, manager.clickListener);
    }

    @Override
    public void release(String unitId) {
        // Nothing is signalled until a slot name is set and a load listener exists. unitId is used
        // only in the success report.
        if (!TextUtils.isEmpty(slotName) && getLoadListener() != null) {
            getLoadListener().onLoad(slotName);
            AdReporter.reportLoadSuccess(slotName, flowIndex, DspType.APPLOVIN_REWARD.toString(), unitId);
        }
    }
}
