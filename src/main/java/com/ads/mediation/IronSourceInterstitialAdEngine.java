/*
 * Requests a demand-only interstitial for the configured unit id and, on the SDK's ready event,
 * gives the caller an ad object whose show and isReady ask the SDK by the reported instance id.
 * SDK events map one to one onto the caller's InterstitialAdListener2: ready becomes loaded, load
 * failure becomes error, and opened, closed and clicked pass straight through. Nothing is cached
 * in the engine; each ad object holds only its slot and instance id.
 */
package com.ads.mediation;

import android.content.Context;

import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener;

import mobi.melvono.base.DspType;
import mobi.melvono.base.InterstitialAdData;

/**
 * Loads ironSource interstitials by instance id (the configured unit id). ironSource holds one
 * interstitial listener, so each load points it at this engine's listener.
 */
@LocalLogTag("IronSourceInterstitialAdEngine")
public class IronSourceInterstitialAdEngine extends InterstitialAdEngine {
    public IronSourceInterstitialAdEngine(Context context, AdConfig.AdConfigFlow config) {
        super(context, config);
    }

    @Override
    protected DspType getDspType() {
        // The ad data below takes its platform string from this same constant, so the engine and
        // its ads report the same type.
        return DspType.IRONSOURCE_INTERSTITIAL;
    }

    @Override
    public void loadAd(final String slotId, final InterstitialAdListener2 listener) {
        LocalLog.d("loadAd start");
        // The listener is set before the load request below, so the ready or failed event of this
        // load reaches it. A later load by any engine replaces it, and after that this ad's open,
        // click and close events go to the newer listener.
        IronSource.setISDemandOnlyInterstitialListener(new ISDemandOnlyInterstitialListener() {
            @Override
            public void onInterstitialAdReady(String instanceId) {
                LocalLog.d("IronSourceInterstitialAdEngine loadAd listener onInterstitialAdReady");
                // The ad keeps the instance id the SDK reported, which is what show and isReady
                // use afterwards.
                listener.onAdLoaded(new IronSourceInterstitialAdData(slotId, instanceId));
            }

            @Override
            public void onInterstitialAdLoadFailed(String instanceId, IronSourceError error) {
                LocalLog.d("IronSourceInterstitialAdEngine loadAd listener onInterstitialAdLoadFailed:" + error.getErrorMessage());
                // The caller receives only the SDK's message text; the error code is dropped.
                listener.onError(error.getErrorMessage());
            }

            @Override
            public void onInterstitialAdOpened(String instanceId) {
                listener.onAdOpened();
            }

            @Override
            public void onInterstitialAdClosed(String instanceId) {
                listener.onAdClosed();
            }

            @Override
            public void onInterstitialAdShowFailed(String instanceId, IronSourceError error) {
                // A show failure is logged only; the caller's listener gets no event for it.
                LocalLog.d("IronSourceInterstitialAdEngine onInterstitialAdShowFailed:" + error.getErrorMessage());
            }

            @Override
            public void onInterstitialAdClicked(String instanceId) {
                listener.onAdClicked();
            }
        });
        // The instance requested is the configured unit id, not slotId; slotId only labels the
        // resulting ad.
        IronSource.loadISDemandOnlyInterstitial(getConfig().getUnitId());
    }

    private static class IronSourceInterstitialAdData extends InterstitialAdData {
        IronSourceInterstitialAdData(String slotId, String unitId) {
            this.unitId = unitId;
            platform = DspType.IRONSOURCE_INTERSTITIAL.toString();
            this.slotId = slotId;
        }

        @Override
        public void show() {
            // Show and readiness work purely through the SDK by instance id, so this object holds
            // no ad state of its own.
            IronSource.showISDemandOnlyInterstitial(unitId);
        }

        @Override
        public boolean isReady() {
            return IronSource.isISDemandOnlyInterstitialReady(unitId);
        }

        @Override
        public String getSlotId() {
            return slotId;
        }
    }
}
