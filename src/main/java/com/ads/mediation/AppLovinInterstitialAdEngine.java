/*
 * Loads one AppLovin interstitial for the engine's configured unit and adapts it to the mediation
 * layer's interstitial listener and ad data. loadAd first builds a dialog and wires its display
 * and click events to the caller's listener. It then asks the SDK's ad service for the next ad in
 * the zone. On receipt, the dialog and the received ad are wrapped together so that a later show
 * renders exactly that ad. A load failure reaches the listener as an "errorCode:" string.
 */
package com.ads.mediation;

import android.content.Context;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinSdk;
import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;

import mobi.melvono.base.DspType;
import mobi.melvono.base.InterstitialAdData;

@LocalLogTag("AppLovinInterstitialAdEngine")
public class AppLovinInterstitialAdEngine extends InterstitialAdEngine {
    public AppLovinInterstitialAdEngine(Context context, AdConfig.AdConfigFlow config) {
        super(context, config);
    }

    @Override
    protected DspType getDspType() {
        return DspType.APPLOVIN_INTERSTITIAL;
    }

    @Override
    public void loadAd(final String slotId, final InterstitialAdListener2 listener) {
        LocalLog.d("loadAd start");
        AppLovinSdk sdk = AppLovinSdk.getInstance(getContext());
        // The dialog is created and given its listeners before the load starts, so opened, closed
        // and clicked events from a later show already have somewhere to go.
        final AppLovinInterstitialAdDialog dialog = AppLovinInterstitialAd.create(sdk, getContext());
        dialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd ad) {
                listener.onAdOpened();
            }

            @Override
            public void adHidden(AppLovinAd ad) {
                listener.onAdClosed();
            }
        });
        dialog.setAdClickListener(new AppLovinAdClickListener() {
            @Override
            public void adClicked(AppLovinAd ad) {
                listener.onAdClicked();
            }
        });
        // The zone comes from the config's unit id, not from slotId; slotId only travels into the
        // ad data for reporting.
        sdk.getAdService().loadNextAdForZoneId(getConfig().getUnitId(), new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                LocalLog.d("AppLovinInterstitialAdEngine loadAd listener adReceived");
                // The same dialog that carries the listeners is handed to the ad data, so showing
                // through this object fires onAdOpened, onAdClosed and onAdClicked.
                listener.onAdLoaded(new AppLovinInterstitialAdData(dialog, ad, slotId, getConfig().getUnitId()));
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                LocalLog.d("AppLovinInterstitialAdEngine loadAd listener failedToReceiveAd errorCode:" + errorCode);
                listener.onError("errorCode:" + errorCode);
            }
        });
    }

    /**
     * Pairs the dialog from loadAd with the ad it received. Instances are made only in adReceived,
     * so each one holds a loaded ad.
     */
    private static class AppLovinInterstitialAdData extends InterstitialAdData {
        private AppLovinInterstitialAdDialog dialog;
        private AppLovinAd ad;

        AppLovinInterstitialAdData(AppLovinInterstitialAdDialog dialog, AppLovinAd ad, String slotId, String unitId) {
            this.dialog = dialog;
            this.ad = ad;
            this.unitId = unitId;
            platform = DspType.APPLOVIN_INTERSTITIAL.toString();
            this.slotId = slotId;
        }

        @Override
        public void show() {
            // Renders the specific ad that was received rather than asking the dialog to fetch
            // one.
            dialog.showAndRender(ad);
        }

        @Override
        public boolean isReady() {
            // Answers true without asking the SDK, because the instance itself only exists once an
            // ad has arrived.
            return true;
        }

        @Override
        public String getSlotId() {
            return slotId;
        }
    }
}
