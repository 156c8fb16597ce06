/*
 * Rewarded-ad engine for AdMob that leaves the ads themselves in AdmobRewardManager, keyed by the
 * config's unit id. loadAd succeeds at once only when the manager already holds a loaded ad.
 * Otherwise isReady starts a load and registers this engine, so the manager can later call release
 * or the load listener's onError. show records this engine as currentShow so the manager's
 * callback can report start and finish to it.
 */
package com.ads.mediation;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.dotc.ll.LocalLog;
import com.google.android.gms.ads.rewarded.RewardedAd;

import mobi.melvono.base.AdLoadListener;
import mobi.melvono.base.AdShowListener;
import mobi.melvono.base.ComponentHolder;
import mobi.melvono.base.DspType;

/**
 * @see RewardAdEngine
 */
public class AdMobRewardAdEngine extends RewardAdEngine {

    public AdMobRewardAdEngine(Context mContext, AdConfig.AdConfigFlow flow, AdLoadListener loadListener, AdShowListener showListener) {
        super(mContext, flow, loadListener, showListener);
    }

    @Override
    protected DspType getDspType() {
        return DspType.ADMOB_REWARD;
    }

    @Override
    public boolean loadAd(String slotId, int flow) {
        slotName = slotId;
        flowIndex = flow;
        // Before AdMob is started nothing can load: the caller hears an error, the failure is
        // reported, and init is started so that a later call can succeed.
        if (!AdmobRewardManager.getInstance().isInitialized()) {
            if (getLoadListener() != null) {
                getLoadListener().onError(slotId, "Admob not init");
            }
            LocalLog.d("OperateAdByEngine flow Admob not init  slotId:" + slotId + " flow:" + flow);
            AdReporter.reportLoadError(slotId, String.valueOf(flow), " admob not init", RewardAction.ACTION_LOAD.toString());
            AdmobRewardManager.getInstance().init();
            return false;
        }
        // A ready ad is announced right away through release. A false return means any result will
        // arrive later through the manager's callback.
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
        AdmobRewardManager.getInstance().setSlotInfo(slotName, getConfig().getUnitId(), sessionId);
        RewardedAd ad = AdmobRewardManager.getInstance().getAd(getConfig().getUnitId());
        if (ad != null && ad.isLoaded()) ready = true;
        else {
            AdReporter.reportRequest(sessionId, getDspType().getPlatform(), "reward", slotName, getConfig().getUnitId());
            // Each call that finds no loaded ad starts a fresh load, which replaces the manager's
            // entry for this unit.
            AdmobRewardManager.getInstance().loadAd(getContext(), getConfig().getUnitId());
            if (getLoadListener() != null)
                AdmobRewardManager.getInstance().addListener(getConfig().getUnitId(), this);
        }
        return ready;
    }

    @Override
    public void show(String slotId) {
        slotName = slotId;
        AdmobRewardManager.getInstance().currentShow = new Pair<>(slotId, this);
        AdReporter.reportShowRequest(DspType.ADMOB_REWARD.toString());
        // A rewarded ad is shown once, so it leaves the manager as it is shown.
        AdmobRewardManager.getInstance().removeAd(getConfig().getUnitId()).show(ComponentHolder.getNoDisplayActivity(), AdmobRewardManager.getInstance().showCallback);
    }

    @Override
    public void release(String unitId) {
        // Success is reported only for an engine that has a slot and a load listener; an empty
        // slotName or a missing listener makes this call do nothing.
        if (!TextUtils.isEmpty(slotName) && getLoadListener() != null) {
            getLoadListener().onLoad(slotName);
            AdReporter.reportLoadSuccess(slotName, flowIndex, DspType.ADMOB_REWARD.toString(), unitId);
        }
    }
}
