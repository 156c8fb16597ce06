/*
 * Loads and shows Fyber FairBid rewarded ads, turning FairBid events into host load and show
 * listener calls and AdReporter reports. loadAd records the slot and flow index and starts FairBid
 * if needed, then defers to isReady. isReady either finds an ad already available or sets the
 * shared listener and issues a request. The ready path in loadAd and the listener's onAvailable
 * both end in release, which signals the load. show installs the listener again before showing,
 * and the reward flag set at completion is passed on when the ad hides.
 */
package com.ads.mediation;

import android.content.Context;
import android.text.TextUtils;

import com.dotc.ll.LocalLog;
import com.fyber.FairBid;
import com.fyber.fairbid.ads.Rewarded;
import com.fyber.fairbid.ads.rewarded.RewardedListener;

import mobi.melvono.base.AdLoadListener;
import mobi.melvono.base.AdShowListener;
import mobi.melvono.base.ComponentHolder;
import mobi.melvono.base.DspType;

/**
 * Reward engine for Fyber FairBid. No manager starts FairBid: the engine starts it with the config's
 * Fyber app key on its first load, and takes FairBid's single rewarded listener for its own
 * request and show.
 */
public class FyberRewardEngine extends RewardAdEngine {
    /**
     * Set by onCompletion and read by onHide; it keeps its last value until the next completion.
     */
    private boolean rewarded;

    private RewardedListener rewardedListener = new RewardedListener() {
        @Override
        public void onRequestStart(String placementId) {
            LocalLog.d("fyber onRequestStart " + placementId);
        }

        @Override
        public void onAvailable(String placementId) {
            LocalLog.d("fyber onAvailable " + placementId);
            // Availability counts as a load through the same release path that loadAd uses for an
            // ad that is already available.
            release(placementId);
        }

        @Override
        public void onUnavailable(String placementId) {
            LocalLog.d("fyber onUnavailable " + placementId);
            // The failure is reported even when no load listener is registered.
            AdReporter.reportLoadFailure(slotName, DspType.FYBER_REWARD.toString(), flowIndex, "unavailable", placementId);
            if (getLoadListener() != null) {
                getLoadListener().onError(slotName, "unavailable");
            }
        }

        @Override
        public void onShow(String placementId) {
            LocalLog.d("fyber onShow");
            // The play-start report sits inside the null check, so with no show listener nothing
            // is reported either.
            if (getShowListener() != null) {
                getShowListener().onStart(slotName);
                AdReporter.reportPlayStart(slotName, DspType.FYBER_REWARD.toString(), placementId, AdUtils.generateUuid());
            }
        }

        @Override
        public void onClick(String placementId) {
            // sessionId is inherited and is not assigned anywhere in this class.
            AdReporter.reportClick(sessionId, DspType.FYBER_REWARD.getPlatform(), "reward", slotName, placementId);
        }

        @Override
        public void onCompletion(String placementId, boolean userRewarded) {
            LocalLog.d("fyber onCompletion " + userRewarded);
            // FairBid's userRewarded is kept for onHide, the event that ends the show for the
            // host.
            rewarded = userRewarded;
        }

        @Override
        public void onHide(String placementId) {
            LocalLog.d("fyber onHide");
            if (getShowListener() != null) {
                getShowListener().onFinish(slotName, rewarded);
            }
        }

        @Override
        public void onShowFailure(String placementId) {
            LocalLog.d("fyber onShowFailure");
            if (getShowListener() != null) {
                getShowListener().onError(slotName, "show ad error");
            }
        }
    };

    public FyberRewardEngine(Context context, AdConfig.AdConfigFlow flow, AdLoadListener loadListener, AdShowListener showListener) {
        super(context, flow, loadListener, showListener);
    }

    @Override
    protected DspType getDspType() {
        return DspType.FYBER_REWARD;
    }

    @Override
    public boolean loadAd(String slotId, int flow) {
        // Stored first so every listener callback and release below refer to this slot and flow.
        slotName = slotId;
        flowIndex = flow;
        if (!FairBid.hasStarted()) {
            String appKey = null;
            AdConfig config = AdConfigManager.getAdConfig();
            // There is no break, so if several entries carry the Fyber reward name, the last one
            // wins. Example: entries [FYBER_REWARD with key A, FYBER_REWARD with key B] start
            // FairBid with B.
            for (AdConfig.DspInfo dspInfo : config.getDspInfos()) {
                if (DspType.FYBER_REWARD.toString().equals(dspInfo.getName())) {
                    appKey = dspInfo.getAppKey();
                }
            }
            // A missing or empty key fails the load at once with both a listener error and a
            // load-error report. FairBid stays unstarted, so the next loadAd searches for a key
            // again.
            if (TextUtils.isEmpty(appKey)) {
                if (getLoadListener() != null) {
                    getLoadListener().onError(slotId, "Fyber not init");
                }
                AdReporter.reportLoadError(slotId, String.valueOf(flow), " fyber no app key", RewardAction.ACTION_LOAD.toString());
                return false;
            }
            AdReporter.reportSdkInit("FYBER");
            // Once started, hasStarted makes later loads skip this whole block.
            FairBid.start(appKey, ComponentHolder.getNoDisplayActivity());
        }
        // isReady both checks and, when nothing is available, requests. False here means a request
        // was issued, and its result arrives through onAvailable or onUnavailable.
        if (isReady(slotId)) {
            release(getConfig().getUnitId());
            return true;
        }
        return false;
    }

    @Override
    public boolean isReady(String slotId) {
        slotName = slotId;
        // A hit returns before any request or listener change, so an ad that is already available
        // is not requested again.
        if (Rewarded.isAvailable(getConfig().getUnitId())) return true;
        AdReporter.reportRequest(sessionId, getDspType().getPlatform(), "reward", slotName, getConfig().getUnitId());
        // The listener is installed before each request so that callbacks come to this engine even
        // if another component replaced FairBid's single listener in the meantime.
        Rewarded.setRewardedListener(rewardedListener);
        Rewarded.request(getConfig().getUnitId());
        return false;
    }

    @Override
    public void show(String slotId) {
        slotName = slotId;
        AdReporter.reportShowRequest(DspType.FYBER_REWARD.toString());
        Rewarded.setRewardedListener(rewardedListener);
        // Show events reach this engine only while its listener is current, so it is set again
        // right before show.
        Rewarded.show(getConfig().getUnitId(), ComponentHolder.getNoDisplayActivity());
    }

    @Override
    public void release(String unitId) {
        // Without a slot name or a load listener, release reports nothing. unitId is whatever the
        // caller passes: the placement from onAvailable, or the configured unit id from loadAd.
        if (!TextUtils.isEmpty(slotName) && getLoadListener() != null) {
            getLoadListener().onLoad(slotName);
            AdReporter.reportLoadSuccess(slotName, flowIndex, DspType.FYBER_REWARD.toString(), unitId);
        }
    }
}
