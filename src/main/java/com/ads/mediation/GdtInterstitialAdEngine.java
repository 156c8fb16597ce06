/*
 * Loads GDT unified interstitials and wraps each loaded ad in a private GdtInterstitialAdData.
 * loadAd builds a new UnifiedInterstitialAD on the no-display activity with the configured unit id
 * and a listener, then starts loading. The listener forwards receive, no-fill, open, click and
 * close to the host listener. The data object keeps the same SDK object, so show and the readiness
 * check act on the ad that was loaded.
 */
package com.ads.mediation;

import android.content.Context;

import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import mobi.melvono.base.ComponentHolder;
import mobi.melvono.base.DspType;
import mobi.melvono.base.InterstitialAdData;

@LocalLogTag("GdtInterstitialAdEngine")
public class GdtInterstitialAdEngine extends InterstitialAdEngine {
    /**
     * Replaced on each loadAd; onADReceive reads this field when it fires, so it wraps the ad
     * object created most recently.
     */
    private UnifiedInterstitialAD interstitialAD;

    public GdtInterstitialAdEngine(Context context, AdConfig.AdConfigFlow config) {
        super(context, config);
    }

    @Override
    protected DspType getDspType() {
        return DspType.GUANGDIANTONG_INTERSTITIAL;
    }

    @Override
    public void loadAd(final String slotId, final InterstitialAdListener2 listener) {
        LocalLog.d("loadAd start");
        // The anonymous listener reads interstitialAD from the field at callback time, not from a
        // copy taken here.
        interstitialAD = new UnifiedInterstitialAD(ComponentHolder.getNoDisplayActivity(), getConfig().getUnitId(), new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                LocalLog.d("GdtInterstitialAdEngine loadAd listener onADReceive");
                listener.onAdLoaded(new GdtInterstitialAdData(interstitialAD, slotId, getConfig().getUnitId()));
            }

            // Caching, exposure and leaving the app are not passed on; the host hears of the load
            // at receive, not after caching.
            @Override
            public void onVideoCached() {
            }

            @Override
            public void onNoAD(AdError adError) {
                LocalLog.d("GdtInterstitialAdEngine loadAd listener onNoAD adError:" + adError.getErrorMsg());
                // Only the message reaches the host and the log; the error code is not used.
                listener.onError(adError.getErrorMsg());
            }

            @Override
            public void onADOpened() {
                listener.onAdOpened();
            }

            @Override
            public void onADExposure() {
            }

            @Override
            public void onADClicked() {
                listener.onAdClicked();
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADClosed() {
                listener.onAdClosed();
            }
        });
        interstitialAD.loadAD();
    }

    /**
     * Readiness is not stored: isReady defers to the SDK's isValid on every call.
     */
    private static class GdtInterstitialAdData extends InterstitialAdData {
        private UnifiedInterstitialAD interstitialAD;

        GdtInterstitialAdData(UnifiedInterstitialAD ad, String slotId, String unitId) {
            interstitialAD = ad;
            this.unitId = unitId;
            platform = DspType.GUANGDIANTONG_INTERSTITIAL.toString();
            this.slotId = slotId;
        }

        @Override
        public void show() {
            interstitialAD.show();
        }

        @Override
        public boolean isReady() {
            return interstitialAD.isValid();
        }

        @Override
        public String getSlotId() {
            return slotId;
        }
    }
}
