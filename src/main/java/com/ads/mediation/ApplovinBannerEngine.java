/*
 * Loads an AppLovin banner-sized view for the flow's unit id and reports load, failure and click
 * to the BannerListener. On success, the same view that loaded is wrapped with this engine in
 * ApplovinBannerAdData and handed back.
 */
package com.ads.mediation;

import android.content.Context;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;

import mobi.melvono.base.DspType;

@LocalLogTag("ApplovinBannerEngine")
public class ApplovinBannerEngine extends BannerAdEngine {

    public ApplovinBannerEngine(Context context, AdConfig.AdConfigFlow flow) {
        super(context, flow);
    }

    @Override
    public DspType getDspType() {
        return DspType.APPLOVIN_BANNER;
    }

    @Override
    public void loadAd(final String slotId, final BannerAdEngine.BannerListener listener) {
        // The zone is the flow's unit id; slotId is only carried into the ad data.
        final AppLovinAdView adView = new AppLovinAdView(AppLovinAdSize.BANNER, getFlow().getUnitId(), context);
        adView.setAdLoadListener(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                LocalLog.d("ApplovinBanner, adReceived");
                // The wrapper gets the view that just loaded plus this engine, which the
                // BannerAdData base takes.
                listener.onLoaded(new ApplovinBannerAdData(adView, slotId, getFlow().getUnitId(), ApplovinBannerEngine.this));
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                LocalLog.d("ApplovinBanner, failedToReceiveAd, code: " + errorCode);
                listener.onError("error code " + errorCode);
            }
        });
        adView.setAdClickListener(new AppLovinAdClickListener() {
            @Override
            public void adClicked(AppLovinAd ad) {
                LocalLog.d("ApplovinBanner, adClicked");
                listener.onClicked();
            }
        });
        // The load starts only after both listeners are attached, so neither the result nor a
        // click can arrive unobserved.
        adView.loadNextAd();
    }
}
