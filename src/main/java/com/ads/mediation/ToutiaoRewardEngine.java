/*
 * Runs one Toutiao rewarded-video unit inside the reward flow and keeps its state in the shared
 * ToutiaoRewardAdManager, not in the engine. loadAd fails fast and triggers SDK init when the
 * manager is not initialized. Otherwise it asks isReady, which starts a request, re-sends one, or
 * reports a cached ad. Load success goes through release, either directly from loadAd or later
 * from the manager's callback. show registers the engine for playback events and plays the stored
 * ad.
 */
package com.ads.mediation;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdManagerFactory;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.dotc.ll.LocalLog;

import mobi.melvono.base.AdLoadListener;
import mobi.melvono.base.AdShowListener;
import mobi.melvono.base.ComponentHolder;
import mobi.melvono.base.DspType;

public class ToutiaoRewardEngine extends RewardAdEngine {

    private String adUnitId;// 配置文件中配置的的api id

    public ToutiaoRewardEngine(Context context, AdConfig.AdConfigFlow adConfigFlow, AdLoadListener loadListener, AdShowListener showListener) {
        super(context, adConfigFlow, loadListener, showListener);
        // Read once at construction, so every request, lookup and listener registration of this
        // engine uses the flow's unit id.
        adUnitId = getConfig().getUnitId();
    }

    @Override
    protected DspType getDspType() {
        return DspType.TOUTIAO_REWARD;
    }

    @Override
    public boolean loadAd(String slotName, int flowIndex) {
        this.slotName = slotName;
        this.flowIndex = flowIndex;

        if (!ToutiaoRewardAdManager.getInstance().isInitialized()) {
            if (null != getLoadListener()) {
                getLoadListener().onError(slotName, "Toutiao not init");
            }
            LocalLog.d("OperateAdByEngine flow Toutiao not init  slotId:" + slotName + " flow:" + flowIndex);
            AdReporter.reportFlowError(slotName, String.valueOf(flowIndex), " Toutiao not init", RewardAdEngine.RewardAction.ACTION_LOAD.toString());
            ToutiaoRewardAdManager.getInstance().init();
            return false;
        }

        // When the ad is already cached, success is reported at once through release; otherwise
        // false is returned and success arrives later from the manager callback.
        if (isReady(slotName)) {
            release(adUnitId);
            return true;
        }
        return false;
    }

    @Override
    public boolean isReady(String slotName) {
        this.slotName = slotName;
        ToutiaoRewardAdManager.getInstance().setSlotInfo(this.slotName, adUnitId, sessionId);

        ToutiaoRewardAdData adData = ToutiaoRewardAdManager.getInstance().getAdData(adUnitId);
        // No data starts a fresh request. Data without an ad re-sends the request on the same data
        // object. An ad that is not cached yet is waited for.
        if (null == adData) {
            LocalLog.d("toutiaoEngine isReady false, AdData == null");
            requestAd(slotName);
        } else if (adData.getRewardAd() == null) {
            // 该情况可能需要额外处理
            LocalLog.d("toutiaoEngine isReady false, getAd() == null");
            adData.loadAd();
        } else if (adData.isReady()) {
            LocalLog.d("toutiaoEngine isReady true, ad loaded");
            return true;
        } else {
            LocalLog.d("toutiaoEngine isReady false, ad not loaded");
            return false;
        }
        // The fresh-request and re-send branches both return false, since their result only
        // arrives later through the callback.
        return false;
    }

    @Override
    public void show(String slotName) {
        this.slotName = slotName;
        ToutiaoRewardAdData adData = ToutiaoRewardAdManager.getInstance().getAdData(adUnitId);
        // Without stored data or an ad object, nothing is shown and no show event fires.
        if (adData != null && adData.getRewardAd() != null) {
            ToutiaoRewardAdManager.getInstance().addListener(adUnitId, this);
            adData.getRewardAd().showRewardVideoAd(ComponentHolder.getNoDisplayActivity());
        }
    }

    private void requestAd(String slotId) {
        AdReporter.reportAdRequest(sessionId, getDspType().getPlatform(), "reward", slotName, getConfig().getUnitId());
        Context context = getContext();
        TTAdNative adNative = TTAdManagerFactory.getInstance(context).createAdNative(context);
        // 创建一个广告数据对象
        ToutiaoRewardAdData adData = new ToutiaoRewardAdData(adNative, adUnitId, slotId, ToutiaoRewardAdManager.getInstance().callback);
        // 先移除老的数据，再存放新的
        ToutiaoRewardAdManager.getInstance().removeAdData(adUnitId);
        ToutiaoRewardAdManager.getInstance().putAdData(adUnitId, adData);

        // Registering only when a load listener exists means a request without one still stores
        // data, but the manager callbacks find no engine for the unit and reach no engine
        // listener.
        if (getLoadListener() != null) {
            ToutiaoRewardAdManager.getInstance().addListener(adUnitId, this);
        }
        AdReporter.reportDspEvent(DspType.TOUTIAO_REWARD.toString(), "load");

        adData.loadAd();
    }

    @Override
    public void release(String adUnitId) {
        // An empty slot name or a missing load listener skips both the notification and the
        // success report.
        if (!TextUtils.isEmpty(slotName) && null != getLoadListener()) {
            getLoadListener().onLoad(slotName);
            AdReporter.reportLoadSuccess(slotName, flowIndex, DspType.TOUTIAO_REWARD.toString(), adUnitId);
        }
    }
}
