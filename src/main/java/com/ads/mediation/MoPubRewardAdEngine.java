/*
 * Drives MoPub rewarded video for one config flow and shares SDK state through the
 * MoPubRewardManager singleton. loadAd first requires the manager to be initialized and then calls
 * isReady. isReady either finds a cached video or starts a load and registers this engine with the
 * manager. release reports a loaded video to the load listener, either at once from loadAd or
 * later from the manager's load-success callback. show records this engine as the manager's
 * currentShow so that playback events reach its show listener.
 */
package com.ads.mediation;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.dotc.ll.LocalLog;
import com.mopub.mobileads.MoPubRewardedVideos;

import mobi.melvono.base.AdLoadListener;
import mobi.melvono.base.AdShowListener;
import mobi.melvono.base.DspType;

/**
 * @see RewardAdEngine
 */


public class MoPubRewardAdEngine extends RewardAdEngine {

    public MoPubRewardAdEngine(Context mContext, AdConfig.AdConfigFlow flow, AdLoadListener loadListener, AdShowListener showListener) {
        super(mContext, flow, loadListener, showListener);
    }

    @Override
    protected DspType getDspType() {
        return DspType.MOPUB_REWARD;
    }

    @Override
    public boolean loadAd(String slotId, int flow) {
        // These are stored because release and the manager's failure callback read slotName and
        // flowIndex later.
        slotName = slotId;
        flowIndex = flow;
        if (!MoPubRewardManager.getInstance().isInitialized()) {
            if (getLoadListener() != null) {
                getLoadListener().onError(slotId, "Mopub not init");
            }
            LocalLog.d("OperateAdByEngine flow Mopub not init  slotId:" + slotId + " flow:" + flow);
            AdReporter.reportLoadError(slotId, String.valueOf(flow), " mopub not init", RewardAction.ACTION_LOAD.toString());
            // Starts SDK initialization as a side effect and returns false; the caller has to call
            // loadAd again once init has finished.
            MoPubRewardManager.getInstance().init();
            return false;
        }
        // true means a video was already cached, so onLoad is delivered before returning. false
        // means a load may now be in flight, with the result coming later through the manager.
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
        MoPubRewardManager.getInstance().setSlotInfo(slotName, getConfig().getUnitId(), sessionId);
        if (MoPubRewardedVideos.hasRewardedVideo(getConfig().getUnitId())) ready = true;
        else {
            AdReporter.reportRequest(sessionId, getDspType().getPlatform(), "reward", slotName, getConfig().getUnitId());
            MoPubRewardedVideos.loadRewardedVideo(getConfig().getUnitId());
            // The engine is registered only when a load listener exists, and the manager's failure
            // callback relies on that listener being present.
            if (getLoadListener() != null)
                MoPubRewardManager.getInstance().addListener(getConfig().getUnitId(), this);
        }
        return ready;
    }

    @Override
    public void show(String slotId) {
        slotName = slotId;

        MoPubRewardManager.getInstance().currentShow = new Pair<>(slotId, this);
        AdReporter.reportShowRequest(DspType.MOPUB_REWARD.toString());
        MoPubRewardedVideos.showRewardedVideo(getConfig().getUnitId());
    }

    @Override
    public void release(String unitId) {
        if (!TextUtils.isEmpty(slotName) && getLoadListener() != null) {
            getLoadListener().onLoad(slotName);
            AdReporter.reportLoadSuccess(slotName, flowIndex, DspType.MOPUB_REWARD.toString(), unitId);
        }
    }

}
