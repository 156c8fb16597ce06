/*
 * Rewarded-video engine for Facebook that works through FacebookRewardManager. loadAd first needs
 * the manager to be initialized. isReady then either finds a loaded ad, in which case loadAd
 * reports it through release, or it starts a manager load and registers this engine so that the
 * manager's onAdLoaded calls release later. show puts this engine into the manager's currentShow
 * so that impression and close events reach its show listener, then takes the ad out of the
 * manager and shows it.
 */
package com.ads.mediation;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.dotc.ll.LocalLog;
import com.facebook.ads.RewardedVideoAd;

import mobi.melvono.base.AdLoadListener;
import mobi.melvono.base.AdShowListener;
import mobi.melvono.base.DspType;

/**
 * @see RewardAdEngine
 */
public class FacebookRewardAdEngine extends RewardAdEngine {

    public FacebookRewardAdEngine(Context mContext, AdConfig.AdConfigFlow flow, AdLoadListener loadListener, AdShowListener showListener) {
        super(mContext, flow, loadListener, showListener);
    }

    @Override
    protected DspType getDspType() {
        return DspType.FACEBOOK_REWARD;
    }

    @Override
    public boolean loadAd(String slotId, int flow) {
        slotName = slotId;
        flowIndex = flow;
        // When the SDK is not initialized yet, the load fails at once but init is started, so a
        // later call can succeed.
        if (!FacebookRewardManager.getInstance().isInitialized()) {
            if (getLoadListener() != null) {
                getLoadListener().onError(slotId, "Facebook not init");
            }
            LocalLog.d("OperateAdByEngine flow Facebook not init  slotId:" + slotId + " flow:" + flow);
            AdReporter.reportLoadError(slotId, String.valueOf(flow), " facebook not init", RewardAction.ACTION_LOAD.toString());
            FacebookRewardManager.getInstance().init();
            return false;
        }
        // Returns true only when an ad had already loaded. Otherwise the result arrives later
        // through release or through the load listener's onError.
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
        // Tells the manager which slot and session the unit's reports belong to.
        FacebookRewardManager.getInstance().setSlotInfo(slotName, getConfig().getUnitId(), sessionId);
        RewardedVideoAd ad = FacebookRewardManager.getInstance().getAd(getConfig().getUnitId());
        if (ad != null && ad.isAdLoaded()) ready = true;
        else {
            AdReporter.reportRequest(sessionId, getDspType().getPlatform(), "reward", slotName, getConfig().getUnitId());
            // Each call without a loaded ad starts a new load, which replaces any pending video
            // for the unit in the manager's map.
            FacebookRewardManager.getInstance().loadAd(getContext(), getConfig().getUnitId());
            // The engine registers itself only when it has a load listener, so the manager can
            // call getLoadListener on it without a null check.
            if (getLoadListener() != null)
                FacebookRewardManager.getInstance().addListener(getConfig().getUnitId(), this);
        }
        return ready;
    }

    @Override
    public void show(String slotId) {
        slotName = slotId;
        // Set before show so that the manager's impression and close callbacks find this engine.
        FacebookRewardManager.getInstance().currentShow = new Pair<>(slotId, this);
        AdReporter.reportShowRequest(DspType.FACEBOOK_REWARD.toString());
        // A rewarded ad is shown once, so it leaves the manager as it is shown.
        FacebookRewardManager.getInstance().removeAd(getConfig().getUnitId()).show();
    }

    @Override
    public void release(String unitId) {
        // Nothing is sent until loadAd or isReady has recorded a slot name.
        if (!TextUtils.isEmpty(slotName) && getLoadListener() != null) {
            getLoadListener().onLoad(slotName);
            AdReporter.reportLoadSuccess(slotName, flowIndex, DspType.FACEBOOK_REWARD.toString(), unitId);
        }
    }
}
