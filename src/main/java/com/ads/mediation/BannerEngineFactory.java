/*
 * Maps a platform string to a banner engine by comparing it with the string form of each banner
 * DspType, and builds the matching engine with the given context and flow. An unmatched or null
 * platform yields null, so callers must check the result before use.
 */
package com.ads.mediation;

import android.content.Context;

import mobi.melvono.base.DspType;

public class BannerEngineFactory {

    public static BannerAdEngine createBannerEngine(Context context, String platform, AdConfig.AdConfigFlow flow) {
        BannerAdEngine engine = null;
        // The constant is on the left of equals, so a null platform falls through every branch
        // instead of throwing.
        if (DspType.ADMOB_BANNER.toString().equals(platform)) {
            engine = new AdMobBannerEngine(context, flow);
        } else if (DspType.FYBER_BANNER.toString().equals(platform)) {// Fyber
            engine = new FyberBannerEngine(context, flow);
        } else if (DspType.TOUTIAO_BANNER.toString().equals(platform)) {
            engine = new ToutiaoBannerAdEngine(context, flow);
        } else if (DspType.FACEBOOK_BANNER.toString().equals(platform)) {
            engine = new FacebookBannerEngine(context, flow);
        } else if (DspType.BAIDU_BANNER.toString().equals(platform)) {
            engine = new BaiduBannerEngine(context, flow);
        } else if (DspType.GUANGDIANTONG_BANNER.toString().equals(platform)) {
            engine = new GuangdiantongBannerEngine(context, flow);
        } else if (DspType.APPLOVIN_BANNER.toString().equals(platform)) {
            engine = new ApplovinBannerEngine(context, flow);
        } else if (DspType.IRONSOURCE_BANNER.toString().equals(platform)) {
            engine = new IronSourceBannerEngine(context, flow);
        }
        return engine;
    }
}
