/*
 * Rewarded engine for AdColony within the mediation flow. Ready ads live in AdcolonyRewardManager,
 * keyed by the configured unit id. isReady either finds an unexpired ad there or asks AdColony for
 * a new one and registers this engine for the result. loadAd answers at once from that check, and
 * release reports the load to the listener and AdReporter. show takes the ad out of the manager
 * before showing it.
 */
package com.ads.mediation;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.dotc.ll.LocalLog;
import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;

import mobi.melvono.base.AdLoadListener;
import mobi.melvono.base.AdShowListener;
import mobi.melvono.base.DspType;

/**
 * @see RewardAdEngine
 */
public class AdColonyRewardEngine extends RewardAdEngine {

    public AdColonyRewardEngine(Context mContext, AdConfig.AdConfigFlow flow, AdLoadListener loadListener, AdShowListener showListener) {
        super(mContext, flow, loadListener, showListener);
    }

    @Override
    protected DspType getDspType() {
        return DspType.ADCOLONY_REWARD;
    }

    @Override
    public boolean loadAd(String slotId, int flow) {
        slotName = slotId;
        flowIndex = flow;
        // Before the manager is initialized, the load fails at once and initialization starts, so
        // a later loadAd call can succeed.
        if (!AdcolonyRewardManager.getInstance().isInitialized()) {
            if (getLoadListener() != null) {
                getLoadListener().onError(slotId, "Adcolony not init");
            }
            LocalLog.d("OperateAdByEngine flow Adcolony not init  slotId:" + slotId + " flow:" + flow);
            AdReporter.reportLoadError(slotId, String.valueOf(flow), " adcolony not init", RewardAction.ACTION_LOAD.toString());
            AdcolonyRewardManager.getInstance().init();
            return false;
        }
        // A false result here has already sent an AdColony request and, when a load listener is
        // set, registered this engine with the manager under the unit id.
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
        // Runs on every call, so each isReady updates the manager's slot info and, with no usable
        // ad, reports and sends another request.
        AdcolonyRewardManager.getInstance().setSlotInfo(slotName, getConfig().getUnitId(), sessionId);
        AdColonyInterstitial ad = AdcolonyRewardManager.getInstance().getAd(getConfig().getUnitId());
        if (ad != null && !ad.isExpired()) ready = true;
        else {
            AdReporter.reportRequest(sessionId, getDspType().getPlatform(), "reward", slotName, getConfig().getUnitId());
            AdColony.requestInterstitial(getConfig().getUnitId(), AdcolonyRewardManager.getInstance().interstitialListener);
            if (getLoadListener() != null)
                AdcolonyRewardManager.getInstance().addListener(getConfig().getUnitId(), this);
        }
        return ready;
    }

    @Override
    public void show(String slotId) {
        slotName = slotId;
        AdcolonyRewardManager.getInstance().currentShow = new Pair<>(slotId, this);
        AdReporter.reportShowRequest(DspType.ADCOLONY_REWARD.toString());
        // An ad is shown once, so it leaves the manager as it is shown.
        AdcolonyRewardManager.getInstance().removeAd(getConfig().getUnitId()).show();
    }

    @Override
    public void release(String unitId) {
        // Nothing is reported until a slot name is known and a load listener is set.
        if (!TextUtils.isEmpty(slotName) && getLoadListener() != null) {
            getLoadListener().onLoad(slotName);
            AdReporter.reportLoadSuccess(slotName, flowIndex, DspType.ADCOLONY_REWARD.toString(), unitId);
        }
    }
}
