/*
 * Adapts ironSource demand-only rewarded video to the reward engine contract. A load succeeds at
 * once when the unit's video is already available. Otherwise it asks the SDK to load and registers
 * itself with IronSourceRewardManager, whose shared listener later calls release on success.
 * Showing records this engine as the manager's current show, so play events reach its show
 * listener. While the manager is not initialized, a load fails immediately and starts
 * initialization for a later attempt.
 */
package com.ads.mediation;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.dotc.ll.LocalLog;
import com.ironsource.mediationsdk.IronSource;

import mobi.melvono.base.AdLoadListener;
import mobi.melvono.base.AdShowListener;
import mobi.melvono.base.DspType;

/**
 * @see RewardAdEngine
 */
public class IronSourceRewardEngine extends RewardAdEngine {

    public IronSourceRewardEngine(Context mContext, AdConfig.AdConfigFlow flow, AdLoadListener loadListener, AdShowListener showListener) {
        super(mContext, flow, loadListener, showListener);
    }

    @Override
    protected DspType getDspType() {
        return DspType.IRONSOURCE_REWARD;
    }

    @Override
    public boolean loadAd(String slotId, int flow) {
        // slotName and flowIndex are stored first because release and the manager's failure
        // handler read them later when reporting the result.
        slotName = slotId;
        flowIndex = flow;
        if (!IronSourceRewardManager.getInstance().isInitialized()) {
            if (getLoadListener() != null) {
                getLoadListener().onError(slotId, "IronSource not init");
            }
            LocalLog.d("OperateAdByEngine flow IronSource not init  slotId:" + slotId + " flow:" + flow);
            AdReporter.reportLoadError(slotId, String.valueOf(flow), " ironsource not init", RewardAction.ACTION_LOAD.toString());
            // Initialization starts after the failure has been reported, so this call still
            // returns false; only a later loadAd can succeed.
            IronSourceRewardManager.getInstance().init();
            return false;
        }
        // Once the SDK is initialized, a false return is not a failure: isReady has requested a
        // load, and the outcome arrives later through the manager's listener.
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
        // This runs on every check, even when the video is already available, so the manager holds
        // this slot, unit id and session before any SDK event for it arrives.
        IronSourceRewardManager.getInstance().setSlotInfo(slotName, getConfig().getUnitId(), sessionId);
        if (IronSource.isISDemandOnlyRewardedVideoAvailable(getConfig().getUnitId())) ready = true;
        else {
            AdReporter.reportRequest(sessionId, getDspType().getPlatform(), "reward", slotName, getConfig().getUnitId());
            IronSource.loadISDemandOnlyRewardedVideo(getConfig().getUnitId());
            // Only engines with a load listener register, because the manager's failure path calls
            // that listener without a null check.
            if (getLoadListener() != null)
                IronSourceRewardManager.getInstance().addListener(getConfig().getUnitId(), this);
        }
        return ready;
    }

    @Override
    public void show(String slotId) {
        slotName = slotId;
        // Recorded before the show call so that the shared listener's opened, rewarded and closed
        // events find this engine and slot.
        IronSourceRewardManager.getInstance().currentShow = new Pair<>(slotId, this);
        AdReporter.reportShowRequest(DspType.IRONSOURCE_REWARD.toString());
        IronSource.showISDemandOnlyRewardedVideo(getConfig().getUnitId());
    }

    @Override
    public void release(String unitId) {
        // Without a slot name or a load listener nothing is reported, so release does nothing for
        // an engine that never loaded.
        if (!TextUtils.isEmpty(slotName) && getLoadListener() != null) {
            getLoadListener().onLoad(slotName);
            AdReporter.reportLoadSuccess(slotName, flowIndex, DspType.IRONSOURCE_REWARD.toString(), unitId);
        }
    }
}
