/*
 * Maps a flow's network name to a new splash engine by comparing it with the string form of three
 * splash DspType values.
 */
package com.ads.mediation;

import android.content.Context;

import mobi.melvono.base.DspType;

public class SplashEngineFactory {

    public static SplashAdEngine createEngine(Context context, String dspName, AdConfig.AdConfigFlow flowItem) {
        SplashAdEngine adEngine = null;
        if (DspType.TOUTIAO_SPLASH.toString().equals(dspName)) {
            adEngine = new ToutiaoSplashEngine(context, flowItem);
        } else if (DspType.BAIDU_SPLASH.toString().equals(dspName)) {
            adEngine = new BaiduSplashAdapter(context, flowItem);
        } else if (DspType.GUANGDIANTONG_SPLASH.toString().equals(dspName)) {
            adEngine = new GdtSplashAdEngine(context,flowItem);
        }
        // Any other name, including null since equals(null) is false, gives null, which
        // SplashAdController treats as an unknown network and skips.
        return adEngine;
    }
}
