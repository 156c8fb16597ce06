/*
 * Runs Baidu rewarded video for one mediation flow, while BaiduRewardManager owns the SDK ad
 * objects per unit. loadAd fails fast and starts init when Baidu is not started. Otherwise isReady
 * either finds a ready ad or starts a load and registers this engine, so the manager can call
 * release later. show records this engine as currentShow for the manager's event routing, and it
 * takes the ad out of the manager as it shows it, so each loaded ad is shown once.
 */
package com.ads.mediation;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.dotc.ll.LocalLog;
import com.baidu.mobads.rewardvideo.RewardVideoAd;

import mobi.melvono.base.AdLoadListener;
import mobi.melvono.base.AdShowListener;
import mobi.melvono.base.DspType;

/**
 * @see RewardAdEngine
 */
public class BaiduRewardEngine extends RewardAdEngine {

    public BaiduRewardEngine(Context mContext, AdConfig.AdConfigFlow flow, AdLoadListener loadListener, AdShowListener showListener) {
        super(mContext, flow, loadListener, showListener);
    }

    @Override
    protected DspType getDspType() {
        return DspType.BAIDU_REWARD;
    }

    @Override
    public boolean loadAd(String slotId, int flow) {
        slotName = slotId;
        flowIndex = flow;
        // When not started, the listener gets an error and the error is reported. init is started
        // for a later attempt, and false is returned.
        if (!BaiduRewardManager.getInstance().isInitialized()) {
            if (getLoadListener() != null) {
                getLoadListener().onError(slotId, "Baidu not init");
            }
            LocalLog.d("OperateAdByEngine flow Baidu not init  slotId:" + slotId + " flow:" + flow);
            AdReporter.reportLoadError(slotId, String.valueOf(flow), " baidu not init", RewardAction.ACTION_LOAD.toString());
            BaiduRewardManager.getInstance().init();
            return false;
        }
        // A ready ad signals success at once through release; false means the result arrives later
        // through the manager.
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
        // Slot, unit and session go to the manager before loading so its reports carry this slot.
        BaiduRewardManager.getInstance().setSlotInfo(slotName, getConfig().getUnitId(), sessionId);
        RewardVideoAd ad = BaiduRewardManager.getInstance().getAd(getConfig().getUnitId());
        if (ad != null && ad.isReady()) ready = true;
        else {
            AdReporter.reportRequest(sessionId, getDspType().getPlatform(), "reward", slotName, getConfig().getUnitId());
            // The Baidu load needs a context, so the engine passes its own.
            BaiduRewardManager.getInstance().loadAd(getContext(), getConfig().getUnitId());
            // The engine registers only when a load listener exists, because release needs one.
            if (getLoadListener() != null)
                BaiduRewardManager.getInstance().addListener(getConfig().getUnitId(), this);
        }
        return ready;
    }

    @Override
    public void show(String slotId) {
        slotName = slotId;
        // The manager routes show events to the engine recorded here.
        BaiduRewardManager.getInstance().currentShow = new Pair<>(slotId, this);
        AdReporter.reportShowRequest(DspType.BAIDU_REWARD.toString());
        // A rewarded ad is shown once, so it leaves the manager as it is shown.
        BaiduRewardManager.getInstance().removeAd(getConfig().getUnitId()).show();
    }

    @Override
    public void release(String unitId) {
        // Nothing is signalled without a slot name and a load listener; unitId is used only in the
        // success report.
        if (!TextUtils.isEmpty(slotName) && getLoadListener() != null) {
            getLoadListener().onLoad(slotName);
            AdReporter.reportLoadSuccess(slotName, flowIndex, DspType.BAIDU_REWARD.toString(), unitId);
        }
    }
}
