/*
 * Drives Reposal rewarded video for one config flow. It uses the ReposalRewardAdManager singleton
 * for initialization state, the shared load listener and engine registration by unit id. loadAd
 * requires the manager to be initialized, then isReady either finds a ready ad or starts a load
 * and registers this engine. release reports a loaded ad to the load listener. show plays the ad
 * with a listener made for that call, which reports start, finish with its completion flag, and
 * errors to this engine's show listener.
 */
package com.ads.mediation;

import ad.com.rewardsdk.Reposal;
import ad.com.rewardsdk.listener.AdPlayListener;

import android.content.Context;
import android.text.TextUtils;

import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;

import mobi.melvono.base.AdLoadListener;
import mobi.melvono.base.AdShowListener;
import mobi.melvono.base.DspType;

@LocalLogTag("ReposalRewardAdEngine")
public class ReposalRewardAdEngine extends RewardAdEngine {
    /**
     * A UUID made each time playback starts. It stays null until the first start, and isReady
     * passes the current value to the manager and to the request report.
     */
    private String showId;

    public ReposalRewardAdEngine(Context context, AdConfig.AdConfigFlow flow, AdLoadListener loadListener, AdShowListener showListener) {
        super(context, flow, loadListener, showListener);
    }

    @Override
    protected DspType getDspType() {
        return DspType.REPOSAL_REWARD;
    }

    @Override
    public boolean loadAd(String slotId, int flow) {
        slotName = slotId;
        flowIndex = flow;
        // When not initialized, the caller hears onError at once, init is started, and the false
        // return tells it to retry later.
        if (!ReposalRewardAdManager.getInstance().isInit()) {
            if (getLoadListener() != null) {
                getLoadListener().onError(slotId, "Reposal not init");
            }
            LocalLog.d("OperateAdByEngine flow Reposal not init  slotId:" + slotId + " flow:" + flow);
            AdReporter.reportLoadError(slotId, String.valueOf(flow), " Reposal not init", RewardAction.ACTION_LOAD.toString());
            ReposalRewardAdManager.getInstance().init();
            return false;
        }
        // true only when an ad was already ready, with onLoad delivered before returning.
        if (isReady(slotId)) {
            release(getConfig().getUnitId());
            return true;
        }
        return false;
    }

    @Override
    public boolean isReady(String slotId) {
        boolean result = false;
        slotName = slotId;
        ReposalRewardAdManager.getInstance().setSlotInfo(slotId, getConfig().getUnitId(), showId);
        if (Reposal.isReady(getConfig().getUnitId())) result = true;
        else {
            AdReporter.reportRequestStart(DspType.REPOSAL_REWARD.toString(), "load");
            AdReporter.reportRequest(showId, getDspType().getPlatform(), "reward", slotName, getConfig().getUnitId());
            // The load reports to the manager's shared adLoadListener, and this engine is
            // registered under the unit id only when it has a load listener.
            Reposal.loadAd(getConfig().getUnitId(), ReposalRewardAdManager.getInstance().adLoadListener);
            if (getLoadListener() != null)
                ReposalRewardAdManager.getInstance().addListener(getConfig().getUnitId(), this);
        }
        return result;
    }

    @Override
    public void show(String slotId) {
        slotName = slotId;
        final String unitId = getConfig().getUnitId();
        AdReporter.reportShowRequest(DspType.REPOSAL_REWARD.toString());
        Reposal.playAd(unitId, new AdPlayListener() {
            @Override
            public void onAdStart(String adUnitId) {
                LocalLog.d("on reposal ad show start");
                if (getShowListener() != null) {
                    getShowListener().onStart(slotId);
                    showId = AdUtils.generateUuid();
                    AdReporter.reportPlayStart(slotId, DspType.REPOSAL_REWARD.toString(), adUnitId, showId);
                    AdReporter.reportShowSuccess(ReposalRewardAdManager.getInstance().getSessionId(), DspType.REPOSAL_REWARD.getPlatform(), "reward", slotName, getConfig().getUnitId(), null, null, null);
                }
                // Drops this unit's registration with the manager once playback has started.
                ReposalRewardAdManager.getInstance().removeListener(unitId);
            }

            @Override
            public void onAdEnd(String unitId, boolean isCompleted, boolean isCTAClicked) {
                LocalLog.d("on reposal ad show finished ," + "completed: " + isCompleted + "  isCTAClicked: " + isCTAClicked);
                if (getShowListener() != null) {
                    // The SDK's isCompleted becomes the reward flag passed to onFinish; the
                    // CTA-click flag is only logged.
                    getShowListener().onFinish(slotId, isCompleted);
                    AdReporter.reportShowFinish(slotId, isCompleted, DspType.REPOSAL_REWARD.toString(), unitId);
                }
            }

            @Override
            public void onError(String unitId, Throwable throwable) {
                LocalLog.d("on reposal ad show error");
                if (getShowListener() != null) {
                    getShowListener().onError(slotId, "show ad failed");
                }
            }
        });
    }

    @Override
    public void release(String unitId) {
        if (!TextUtils.isEmpty(slotName) && getLoadListener() != null) {
            getLoadListener().onLoad(slotName);
            AdReporter.reportLoadSuccess(slotName, flowIndex, DspType.REPOSAL_REWARD.toString(), unitId);
        }
    }
}
