/*
 * Loads Fyber FairBid interstitials and wraps each available placement in a private
 * FyberInterstitialAdData. loadAd installs a listener bound to this call's slot and host listener,
 * then requests by unit id. Availability, show, click and hide events are then forwarded to the
 * host listener. The data object shows the ad and checks readiness through FairBid's static calls
 * by placement id, so it holds no SDK object of its own.
 */
package com.ads.mediation;

import android.content.Context;

import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;
import com.fyber.fairbid.ads.ImpressionData;
import com.fyber.fairbid.ads.Interstitial;
import com.fyber.fairbid.ads.interstitial.InterstitialListener;

import mobi.melvono.base.ComponentHolder;
import mobi.melvono.base.DspType;
import mobi.melvono.base.InterstitialAdData;

/**
 * Requests Fyber interstitials by placement id (the configured unit id). Fyber holds one
 * interstitial listener, so each load points it at this engine's listener.
 */
@LocalLogTag("FyberInterstitialAdEngine")
public class FyberInterstitialAdEngine extends InterstitialAdEngine {
    public FyberInterstitialAdEngine(Context context, AdConfig.AdConfigFlow config) {
        super(context, config);
    }

    @Override
    protected DspType getDspType() {
        return DspType.FYBER_INTERSTITIAL;
    }

    @Override
    public void loadAd(final String slotId, final InterstitialAdListener2 listener) {
        LocalLog.d("loadAd start");
        // The listener is global: after a later loadAd, events for every placement go to the
        // listener of that later call.
        Interstitial.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onAvailable(String placementId) {
                LocalLog.d("FyberInterstitialAdEngine loadAd listener onAvailable");
                // The placementId from the callback becomes the data's unit id, which show and
                // isReady use.
                listener.onAdLoaded(new FyberInterstitialAdData(slotId, placementId));
            }

            @Override
            public void onUnavailable(String placementId) {
                LocalLog.d("FyberInterstitialAdEngine loadAd listener onUnavailable");
                listener.onError("unavailable");
            }

            @Override
            public void onShow(String placementId, ImpressionData impressionData) {
                listener.onAdOpened();
            }

            @Override
            public void onShowFailure(String placementId, ImpressionData impressionData) {
                // A show failure is only logged; the host listener hears neither an error nor a
                // close.
                LocalLog.d("FyberInterstitialAdEngine onShowFailure");
            }

            @Override
            public void onClick(String placementId) {
                listener.onAdClicked();
            }

            @Override
            public void onHide(String placementId) {
                listener.onAdClosed();
            }
        });
        Interstitial.request(getConfig().getUnitId());
    }

    /**
     * Static and holding only ids, because the ad's state is kept by FairBid and looked up by
     * placement.
     */
    private static class FyberInterstitialAdData extends InterstitialAdData {
        FyberInterstitialAdData(String slotId, String unitId) {
            this.unitId = unitId;
            platform = DspType.FYBER_INTERSTITIAL.toString();
            this.slotId = slotId;
        }

        @Override
        public void show() {
            // Shows on the host's no-display activity, not on an activity supplied by the caller.
            Interstitial.show(unitId, ComponentHolder.getNoDisplayActivity());
        }

        @Override
        public boolean isReady() {
            // Asks FairBid on each call instead of storing the load result, so the answer follows
            // the SDK's current state.
            return Interstitial.isAvailable(unitId);
        }

        @Override
        public String getSlotId() {
            return slotId;
        }
    }
}
