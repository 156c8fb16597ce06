/*
 * Asks Baidu for feed ads on the configured unit. An empty or null list is turned into a "No Fill"
 * error, and a native failure forwards its error code's text. The binder and listener are passed
 * into the ad data so render and clicks work later.
 */
package com.ads.mediation;

import android.content.Context;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;

import java.util.List;

import mobi.melvono.base.DspType;
import mobi.melvono.base.NativeAdViewBinder;

/**
 * Native feed engine for Baidu. Each load asks for feed ads and hands the first one back wrapped
 * in BaiduNativeAdData.
 */
@LocalLogTag("BaiduNativeAdEngine")
public class BaiduNativeAdEngine extends NativeAdEngine {

    public BaiduNativeAdEngine(Context context, AdConfig.AdConfigFlow adConfigFlow) {
        super(context, adConfigFlow);
    }

    @Override
    protected DspType getDspType() {
        return DspType.BAIDU_NATIVE;
    }

    @Override
    public void loadAd(final String slotId, int pos, final NativeAdViewBinder binder, final NativeAdEngine.NativeAdListener listener) {
        // pos is not used; the unit id comes from the config.
        BaiduNative baiduNative = new BaiduNative(context, getConfig().getUnitId(), new BaiduNative.BaiduNativeNetworkListener() {
            @Override
            public void onNativeFail(NativeErrorCode errorCode) {
                LocalLog.d("native, onNativeFail: " + errorCode);
                listener.onError(errorCode.toString());
            }

            @Override
            public void onNativeLoad(List<NativeResponse> responses) {
                LocalLog.d("native, onNativeLoad");
                // Null and empty lists are both treated as no fill.
                if (responses == null || responses.size() <= 0) {
                    listener.onError("No Fill");
                    return;
                }
                // Only the first response is used; any others are dropped.
                listener.onAdLoaded(new BaiduNativeAdData(responses.get(0), slotId, getConfig().getUnitId(), binder, listener));
            }
        });
        // The request goes out only after the network listener is attached through the
        // constructor.
        baiduNative.makeRequest();
    }
}
