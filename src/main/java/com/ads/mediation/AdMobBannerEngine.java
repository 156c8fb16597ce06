/*
 * Loads an AdMob banner for a slot. Each call builds a fresh AdView of standard banner size for
 * the flow's unit id, wraps it in a single AdMobBannerAdData, and forwards the SDK's load,
 * failure, click and close callbacks to the caller's BannerListener. Every successful load hands
 * back that same data object with its count raised.
 */
package com.ads.mediation;

import android.content.Context;

import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import mobi.melvono.base.DspType;

@LocalLogTag("AdMobBannerEngine")
public class AdMobBannerEngine extends BannerAdEngine {

    public AdMobBannerEngine(Context context, AdConfig.AdConfigFlow flow) {
        super(context, flow);
    }

    @Override
    public DspType getDspType() {
        return DspType.ADMOB_BANNER;
    }

    @Override
    public void loadAd(final String slotId, final BannerAdEngine.BannerListener listener) {
        final AdView adView = new AdView(context);
        // The data object is made before any callback runs, so every later onAdLoaded for this
        // view reuses it instead of creating a new one.
        final AdMobBannerAdData adData = new AdMobBannerAdData(adView, slotId, getFlow().getUnitId(), this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getFlow().getUnitId());
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                LocalLog.d("AdMobBanner, onAdFailedToLoad, code: " + errorCode);
                // The listener gets the failure as text only; code 3, for example, arrives as
                // "error code 3".
                listener.onError("error code " + errorCode);
            }

            @Override
            public void onAdLoaded() {
                // The view reloads itself at the unit's refresh rate and comes here on every load.
                LocalLog.d("AdMobBanner, onAdLoaded");
                adData.count++;
                listener.onLoaded(adData);
            }

            @Override
            public void onAdClicked() {
                LocalLog.d("AdMobBanner, onAdClicked");
                listener.onClicked();
            }

            @Override
            public void onAdClosed() {
                LocalLog.d("AdMobBanner, onAdClosed");
                listener.onClosed();
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }
}
