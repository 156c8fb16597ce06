/*
 * Loads a Baidu interstitial for the configured unit and maps its lifecycle to
 * InterstitialAdListener2. One listener carries both the load result and the later present, click
 * and dismiss events, so the same object serves loading and display. A ready ad is wrapped with
 * its slot and unit, and shown on the no-display activity.
 */
package com.ads.mediation;

import android.content.Context;

import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;

import mobi.melvono.base.ComponentHolder;
import mobi.melvono.base.DspType;
import mobi.melvono.base.InterstitialAdData;

@LocalLogTag("BaiduInterstitialAdEngine")
public class BaiduInterstitialAdEngine extends InterstitialAdEngine {
    public BaiduInterstitialAdEngine(Context context, AdConfig.AdConfigFlow config) {
        super(context, config);
    }

    @Override
    protected DspType getDspType() {
        return DspType.BAIDU_INTERSTITIAL;
    }

    @Override
    public void loadAd(final String slotId, final InterstitialAdListener2 listener) {
        LocalLog.d("loadAd start");
        // The unit id comes from the engine config; slotId is only carried into the ad data.
        final InterstitialAd interstitialAd = new InterstitialAd(getContext(), getConfig().getUnitId());
        // The listener is attached before loadAd, so the ready or failed result is caught.
        interstitialAd.setListener(new InterstitialAdListener() {
            @Override
            public void onAdReady() {
                LocalLog.d("BaiduInterstitialAdEngine loadAd listener onAdReady");
                listener.onAdLoaded(new BaiduInterstitialAdData(interstitialAd, slotId, getConfig().getUnitId()));
            }

            @Override
            public void onAdFailed(String reason) {
                LocalLog.d("BaiduInterstitialAdEngine loadAd listener onAdFailed reason:" + reason);
                listener.onError(reason);
            }

            @Override
            public void onAdPresent() {
                // Present, click and dismiss fire during a later show, yet they still go to the
                // listener given to loadAd.
                listener.onAdOpened();
            }

            @Override
            public void onAdClick(InterstitialAd ad) {
                listener.onAdClicked();
            }

            @Override
            public void onAdDismissed() {
                listener.onAdClosed();
            }
        });
        interstitialAd.loadAd();
    }

    /**
     * Holds the SDK interstitial so that show and isReady work on the same object that loaded.
     */
    private static class BaiduInterstitialAdData extends InterstitialAdData {
        private InterstitialAd interstitialAd;

        BaiduInterstitialAdData(InterstitialAd ad, String slotId, String unitId) {
            interstitialAd = ad;
            this.unitId = unitId;
            platform = DspType.BAIDU_INTERSTITIAL.toString();
            this.slotId = slotId;
        }

        @Override
        public void show() {
            // Shows on the activity from ComponentHolder rather than on a caller-supplied one.
            interstitialAd.showAd(ComponentHolder.getNoDisplayActivity());
        }

        @Override
        public boolean isReady() {
            // Readiness is asked of the SDK each time, unlike a fixed answer.
            return interstitialAd.isAdReady();
        }

        @Override
        public String getSlotId() {
            return slotId;
        }
    }
}
