/*
 * Turns AdColony interstitial requests into calls on the mediation layer's
 * InterstitialAdListener2. loadAd builds an AdColony listener and then requests an ad for the
 * configured unit id. A fill is wrapped in an AdColonyInterstitialAd and passed to onAdLoaded. No
 * fill becomes onError("no fill"), and the opened, clicked and closed events are forwarded one to
 * one. Leaving the application is only logged.
 */
package com.ads.mediation;

import android.content.Context;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;
import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;

import mobi.melvono.base.DspType;

@LocalLogTag("AdcolonyInterstitialAdEngine")
public class AdColonyInterstitialEngine extends InterstitialAdEngine {
    public AdColonyInterstitialEngine(Context context, AdConfig.AdConfigFlow config) {
        super(context, config);
    }

    @Override
    protected DspType getDspType() {
        return DspType.ADCOLONY_INTERSTITIAL;
    }

    @Override
    public void loadAd(final String slotId, final InterstitialAdListener2 listener) {
        // The slotId argument only goes into the wrapped ad. The request itself uses the
        // configured ad unit id.
        AdColonyInterstitialListener adcolonyListener = new AdColonyInterstitialListener() {

                // Ad passed back in request filled callback
                @Override
            public void onRequestFilled(AdColonyInterstitial ad) {

                LocalLog.d("adcolonyInter, onRequestFilled");
                // The unit id is read from getConfig() when the fill arrives, not captured at
                // request time.
                listener.onAdLoaded(new AdColonyInterstitialAd(ad, slotId, AdColonyInterstitialEngine.this.getConfig().getUnitId()));
                }


            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                super.onRequestNotFilled(zone);
                LocalLog.d("adcolonyInter, onRequestNotFilled");
                // The zone is not passed on, so the caller only ever sees the fixed text "no fill"
                // for this case.
                listener.onError("no fill");
            }

            @Override
            public void onClosed(AdColonyInterstitial ad) {
                super.onClosed(ad);
                LocalLog.d("adcolonyInter, onClosed");
                listener.onAdClosed();
            }

            @Override
            public void onLeftApplication(AdColonyInterstitial ad) {
                // No listener method is called here, so callers get no signal when the user leaves
                // the app.
                super.onLeftApplication(ad);
                LocalLog.d("adcolonyInter, onLeftApplication");
            }

            @Override
            public void onClicked(AdColonyInterstitial ad) {
                super.onClicked(ad);
                LocalLog.d("adcolonyInter, onClicked");
                listener.onAdClicked();
            }

                @Override
            public void onOpened(AdColonyInterstitial ad) {
                super.onOpened(ad);
                LocalLog.d("adcolonyInter, onOpened");
                listener.onAdOpened();
            }


        };
        // Nothing is returned from the request, so load results reach the caller only through
        // adcolonyListener's callbacks.
        AdColony.requestInterstitial(getConfig().getUnitId(), adcolonyListener);

    }
}
