/*
 * Chooses the native engine for a flow's network name by exact string comparison with six DspType
 * constants' toString values in a fixed order. Any other name, null included, returns null.
 * NativeAdController treats that null as an unknown network, reports it and moves to the next
 * flow.
 */
package com.ads.mediation;

import android.content.Context;

import com.dotc.ll.LocalLog;
import com.ads.mediation.AdConfig.AdConfigFlow;

import mobi.melvono.base.DspType;

public class NativeAdEngineFactory {
    public static NativeAdEngine createEngine(Context context, String dspName, AdConfigFlow flow) {
        LocalLog.d("createAdEngine " + dspName);
        if (DspType.FACEBOOK_NATIVE.toString().equals(dspName)) {
            return new FacebookNativeAdEngine(context, flow);
        } else if (DspType.ADMOB_NATIVE.toString().equals(dspName)) {
            return new AdMobNativeAdEngine(context, flow);
        } else if (DspType.MOPUB_NATIVE.toString().equals(dspName)) {
            return new MoPubNativeAdEngine(context, flow);
        } else if (DspType.TOUTIAO_NATIVE.toString().equals(dspName)) {
            return new ToutiaoNativeAdEngine(context, flow);
        } else if (DspType.GUANGDIANTONG_NATIVE.toString().equals(dspName)) {
            return new GdtNativeAdEngine(context, flow);
        } else if (DspType.BAIDU_NATIVE.toString().equals(dspName)) {
            return new BaiduNativeAdEngine(context, flow);
        } else {
            return null;
        }
    }
}
