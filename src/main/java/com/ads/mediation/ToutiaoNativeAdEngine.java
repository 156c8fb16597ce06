/*
 * Loads one Toutiao feed ad for a native slot and hands it to the listener wrapped in a
 * ToutiaoNativeAdData. The ad client is built once in the constructor. Each load first checks that
 * the shared Toutiao manager reports the SDK initialized. If it does not, the load reports the
 * error, fails the request and starts initialization so that a later load can succeed.
 */
package com.ads.mediation;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManagerFactory;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;

import java.util.List;

import mobi.melvono.base.ComponentHolder;
import mobi.melvono.base.DspType;
import mobi.melvono.base.NativeAdViewBinder;

@LocalLogTag("ToutiaoNativeAdEngine")
public class ToutiaoNativeAdEngine extends NativeAdEngine {

    private TTAdNative adNative;

    private String unitId;

    public ToutiaoNativeAdEngine(Context context, AdConfig.AdConfigFlow adConfigFlow) {
        super(context, adConfigFlow);
        // Created once per engine against the no-display activity and reused for every load on
        // this engine.
        adNative = TTAdManagerFactory.getInstance(context).createAdNative(ComponentHolder.getNoDisplayActivity());
    }

    @Override
    protected DspType getDspType() {
        return DspType.TOUTIAO_NATIVE;
    }

    @Override
    public void loadAd(final String slotId, int pos, final NativeAdViewBinder binder, final NativeAdEngine.NativeAdListener listener) {
        // The request uses the flow's unit id; the slotId argument is only passed on to the ad data.
        unitId = getConfig().getUnitId();

        // Initialization is started here, but this request is not retried: the listener already
        // got an error, so the caller has to load again after init completes.
        if (!ToutiaoRewardAdManager.getInstance().isInitialized()) {
            if (null != listener) {
                listener.onError(unitId + "   Toutiao not init");
            }
            LocalLog.d("OperateAdByEngine flow Toutiao not init  slotId:" + unitId + " flow:" + pos);
            AdReporter.reportFlowError(unitId, String.valueOf(pos), " Toutiao not init", RewardAdEngine.RewardAction.ACTION_LOAD.toString());
            ToutiaoRewardAdManager.getInstance().init();
        } else {
            // Only one ad is requested, which is why onFeedAdLoad uses just the first list
            // element.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(unitId) //广告位id
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(640, 320)
                    .setAdCount(1)
                    .build();
            //请求广告
            if (adNative != null) {
                LocalLog.d("loadFeedAd,adUnitId: " + unitId);
                adNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        LocalLog.d("native, onError, code: " + code + " , msg: " + message);
                        listener.onError(message);
                    }

                    @Override
                    public void onFeedAdLoad(List<TTFeedAd> ads) {
                        LocalLog.d("native, onFeedAdLoad");
                        // A null or empty list counts as no fill and goes to the error path
                        // instead of building data.
                        if (ads == null || ads.size() <= 0) {
                            listener.onError("No Fill");
                            return;
                        }
                        // The data object gets the caller's slotId, the flow's unit id, the binder
                        // and the same listener that receives it.
                        ToutiaoNativeAdData adData = new ToutiaoNativeAdData(ads.get(0), slotId, getConfig().getUnitId(), binder, listener);
                        listener.onAdLoaded(adData);
                    }
                });
            }
        }
    }
}
