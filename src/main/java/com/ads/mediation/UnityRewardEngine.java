/*
 * Runs a Unity rewarded placement in the reward flow, using the Unity SDK's own readiness for the
 * flow's unit id. loadAd reports the request. If the Unity manager is not initialized, it fails
 * and starts init; if the placement is ready, it reports success at once. Otherwise isReady
 * registers the engine with the manager so a later event can complete the load. show records this
 * engine as the current one in the manager and asks the SDK to play.
 */
package com.ads.mediation;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.dotc.ll.LocalLog;
import com.unity3d.ads.UnityAds;

import mobi.melvono.base.AdLoadListener;
import mobi.melvono.base.AdShowListener;
import mobi.melvono.base.ComponentHolder;
import mobi.melvono.base.DspType;

public class UnityRewardEngine extends RewardAdEngine {

    public UnityRewardEngine(Context context, AdConfig.AdConfigFlow adConfigFlow, AdLoadListener loadListener, AdShowListener showListener) {
        super(context, adConfigFlow, loadListener, showListener);
    }

    @Override
    protected DspType getDspType() {
        return DspType.UNITY_REWARD;
    }

    @Override
    public boolean loadAd(String slotName, int flowIndex) {
        // The request is reported before the init check, so it is counted even when the load then
        // fails as not initialized.
        AdReporter.reportAdRequest(sessionId, getDspType().getPlatform(), "reward", slotName, getConfig().getUnitId());
        this.slotName = slotName;
        this.flowIndex = flowIndex;

        if (!UnityAdManager.getInstance().isInitialized()) {
            if (null != getLoadListener()) {
                getLoadListener().onError(slotName, "Unity not init");
            }
            LocalLog.d("OperateAdByEngine flow Unity not init  slotId:" + slotName + " flow:" + flowIndex);
            AdReporter.reportFlowError(slotName, String.valueOf(flowIndex), " Unity not init", RewardAdEngine.RewardAction.ACTION_LOAD.toString());
            UnityAdManager.getInstance().init();
            return false;
        } else if (isReady(slotName)) {
            release(getConfig().getUnitId());
            LocalLog.d("OperateAdByEngine flow Unity isReady true" + slotName + " flow:" + flowIndex);
            return true;
        }
        return false;
    }

    @Override
    public boolean isReady(String slotName) {
        this.slotName = slotName;
        UnityAdManager.getInstance().setSlotInfo(slotName, getConfig().getUnitId(), sessionId);
        if (UnityAds.isReady(getConfig().getUnitId()))
            return true;
        // Without a load listener the engine is not registered with the manager, so nothing is set
        // up to complete the load later.
        if (null != getLoadListener()) {
            UnityAdManager.getInstance().addListener(getConfig().getUnitId(), this);
        }
        return false;
    }

    @Override
    public void show(String slotName) {
        this.slotName = slotName;
        // The slot name and engine pair is stored before the play call, so it is set when the SDK
        // starts the ad.
        UnityAdManager.getInstance().currentShow = new Pair<>(slotName, this);
        AdReporter.reportShowRequest(DspType.UNITY_REWARD.toString());
        UnityAds.show(ComponentHolder.getNoDisplayActivity(), getConfig().getUnitId());
    }

    @Override
    public void release(String adUnitId) {
        if (!TextUtils.isEmpty(slotName) && null != getLoadListener()) {
            getLoadListener().onLoad(slotName);
            AdReporter.reportLoadSuccess(slotName, flowIndex, DspType.UNITY_REWARD.toString(), adUnitId);
        }
    }
}
