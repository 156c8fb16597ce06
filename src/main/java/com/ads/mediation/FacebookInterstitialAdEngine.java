/*
 * Interstitial engine for Facebook Audience Network. loadAd creates a new InterstitialAd for the
 * config's unit id, and its SDK listener passes load, error, display, click and dismiss events to
 * the caller's InterstitialAdListener2. A loaded ad comes back wrapped in the nested
 * FacebookInterstitialAdData. That wrapper's show and isReady go straight to the SDK object, so
 * the caller shows the ad through it.
 */
package com.ads.mediation;

import android.content.Context;

import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import mobi.melvono.base.DspType;
import mobi.melvono.base.InterstitialAdData;

@LocalLogTag("FacebookInterstitialAdEngine")
public class FacebookInterstitialAdEngine extends InterstitialAdEngine {
    public FacebookInterstitialAdEngine(Context context, AdConfig.AdConfigFlow config) {
        super(context, config);
    }

    @Override
    protected DspType getDspType() {
        return DspType.FACEBOOK_INTERSTITIAL;
    }

    @Override
    public void loadAd(final String slotId, final InterstitialAdListener2 listener) {
        LocalLog.d("loadAd start");
        final InterstitialAd interstitialAd = new InterstitialAd(getContext(), getConfig().getUnitId());
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                LocalLog.d("FacebookInterstitialAdEngine loadAd listener onAdLoaded");
                listener.onAdLoaded(new FacebookInterstitialAdData(interstitialAd, slotId, getConfig().getUnitId()));
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                LocalLog.d("FacebookInterstitialAdEngine loadAd listener onError adError:" + adError.getErrorMessage());
                // Only the SDK message reaches the caller, not the error code.
                listener.onError(adError.getErrorMessage());
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Display maps to opened and dismissal maps to closed. Impressions are only
                // logged.
                listener.onAdOpened();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                LocalLog.d("FacebookInterstitialAdEngine loadAd listener onLoggingImpression");
            }

            @Override
            public void onAdClicked(Ad ad) {
                listener.onAdClicked();
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                listener.onAdClosed();
            }
        });
        interstitialAd.loadAd();
    }

    /**
     * Holds the loaded SDK ad together with the slot and unit ids given at load time.
     */
    private static class FacebookInterstitialAdData extends InterstitialAdData {
        private InterstitialAd interstitialAd;

        FacebookInterstitialAdData(InterstitialAd ad, String slotId, String unitId) {
            interstitialAd = ad;
            this.unitId = unitId;
            platform = DspType.FACEBOOK_INTERSTITIAL.toString();
            this.slotId = slotId;
        }

        @Override
        public void show() {
            interstitialAd.show();
        }

        @Override
        public boolean isReady() {
            // Asks the SDK on each call instead of keeping the result of the load.
            return interstitialAd.isAdLoaded();
        }

        @Override
        public String getSlotId() {
            return slotId;
        }
    }
}
