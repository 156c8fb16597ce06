/*
 * Loads AdMob interstitials. Each loadAd call creates a new InterstitialAd for the config's unit
 * id and starts one request. A successful load wraps the ad, with the slot and unit id, in the
 * nested data class and passes it to the listener; failures, opens, clicks and closes are
 * forwarded unchanged. The caller later shows the ad through that data object, which asks the ad
 * itself whether it is still loaded.
 */
package com.ads.mediation;

import android.content.Context;

import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import mobi.melvono.base.DspType;
import mobi.melvono.base.InterstitialAdData;

@LocalLogTag("AdMobInterstitialAdEngine")
public class AdMobInterstitialAdEngine extends InterstitialAdEngine {
    public AdMobInterstitialAdEngine(Context context, AdConfig.AdConfigFlow config) {
        super(context, config);
    }

    @Override
    protected DspType getDspType() {
        return DspType.ADMOB_INTERSTITIAL;
    }

    @Override
    public void loadAd(final String slotId, final InterstitialAdListener2 listener) {
        LocalLog.d("loadAd start");
        final InterstitialAd interstitialAd = new InterstitialAd(getContext());
        interstitialAd.setAdUnitId(getConfig().getUnitId());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                LocalLog.d("AdMobInterstitialAdEngine loadAd listener onAdLoaded");
                // A new data object is built inside the load callback, so the listener receives
                // the ad only once it has loaded.
                listener.onAdLoaded(new AdMobInterstitialAdData(interstitialAd, slotId, getConfig().getUnitId()));
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                LocalLog.d("AdMobInterstitialAdEngine loadAd listener onAdFailedToLoad errorCode:" + errorCode);
                // Error code 2, for example, reaches the listener as "errorCode:2".
                listener.onError("errorCode:" + errorCode);
            }

            @Override
            public void onAdOpened() {
                listener.onAdOpened();
            }

            @Override
            public void onAdClicked() {
                listener.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                listener.onAdClosed();
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Keeps the SDK ad so show and isReady act on it directly; the platform and ids are set from
     * the engine's values at load time.
     */
    private static class AdMobInterstitialAdData extends InterstitialAdData {
        private InterstitialAd interstitialAd;

        AdMobInterstitialAdData(InterstitialAd ad, String slotId, String unitId) {
            interstitialAd = ad;
            this.unitId = unitId;
            platform = DspType.ADMOB_INTERSTITIAL.toString();
            this.slotId = slotId;
        }

        @Override
        public void show() {
            interstitialAd.show();
        }

        @Override
        public boolean isReady() {
            return interstitialAd.isLoaded();
        }

        @Override
        public String getSlotId() {
            return slotId;
        }
    }
}
