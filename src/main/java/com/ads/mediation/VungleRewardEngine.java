/*
 * Adapts Vungle rewarded placements to the reward engine contract through VungleRewardManager's
 * shared callbacks. A load returns true when the placement can already play. Otherwise it starts a
 * Vungle load with the manager's load callback and registers for the result. Showing stores this
 * engine as the manager's current show and plays with the manager's play callback. Until the
 * manager's init has succeeded, loads fail and start init again.
 */
package com.ads.mediation;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.dotc.ll.LocalLog;
import com.vungle.warren.Vungle;

import mobi.melvono.base.AdLoadListener;
import mobi.melvono.base.AdShowListener;
import mobi.melvono.base.DspType;

/**
 * @see RewardAdEngine
 */
public class VungleRewardEngine extends RewardAdEngine {

    public VungleRewardEngine(Context mContext, AdConfig.AdConfigFlow flow, AdLoadListener loadListener, AdShowListener showListener) {
        super(mContext, flow, loadListener, showListener);
    }

    @Override
    protected DspType getDspType() {
        return DspType.VUNGLE_REWARD;
    }

    @Override
    public boolean loadAd(String slotId, int flow) {
        slotName = slotId;
        flowIndex = flow;
        // Vungle init completes asynchronously, so loads soon after it starts can land here, and
        // each such load calls init again.
        if (!VungleRewardManager.getInstance().isInitialized()) {
            if (getLoadListener() != null) {
                getLoadListener().onError(slotId, "Vungle not init");
            }
            LocalLog.d("OperateAdByEngine flow Vungle not init  slotId:" + slotId + " flow:" + flow);
            AdReporter.reportLoadError(slotId, String.valueOf(flow), " vungle not init", RewardAction.ACTION_LOAD.toString());
            VungleRewardManager.getInstance().init();
            return false;
        }
        // Once the SDK is initialized, a false return is not a failure: a load is under way, and
        // its result comes through the manager's callback.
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
        VungleRewardManager.getInstance().setSlotInfo(slotName, getConfig().getUnitId(), sessionId);
        if (Vungle.canPlayAd(getConfig().getUnitId())) ready = true;
        else {
            AdReporter.reportRequest(sessionId, getDspType().getPlatform(), "reward", slotName, getConfig().getUnitId());
            // The manager's shared callback is used rather than one per request, so the result is
            // routed back by placement id.
            Vungle.loadAd(getConfig().getUnitId(), VungleRewardManager.getInstance().loadAdCallback);
            // Only engines with a load listener register, because the manager's error path calls
            // that listener without a null check.
            if (getLoadListener() != null)
                VungleRewardManager.getInstance().addListener(getConfig().getUnitId(), this);
        }
        return ready;
    }

    @Override
    public void show(String slotId) {
        slotName = slotId;
        // Set before playAd so the manager's start, end and error callbacks reach this engine's
        // show listener.
        VungleRewardManager.getInstance().currentShow = new Pair<>(slotId, this);
        AdReporter.reportShowRequest(DspType.VUNGLE_REWARD.toString());
        Vungle.playAd(getConfig().getUnitId(), null, VungleRewardManager.getInstance().playAdCallback);
    }

    @Override
    public void release(String unitId) {
        // release also serves the manager's success callback, so it reads the stored slot and flow
        // index rather than taking them as parameters.
        if (!TextUtils.isEmpty(slotName) && getLoadListener() != null) {
            getLoadListener().onLoad(slotName);
            AdReporter.reportLoadSuccess(slotName, flowIndex, DspType.VUNGLE_REWARD.toString(), unitId);
        }
    }
}
