/*
 * Adapter that lets a mediation slot treat an AdColony interstitial as InterstitialAdData, tagged
 * with the ADCOLONY_INTERSTITIAL platform name, its slot id and its unit id.
 */
package com.ads.mediation;

import com.adcolony.sdk.AdColonyInterstitial;

import mobi.melvono.base.DspType;
import mobi.melvono.base.InterstitialAdData;

/**
 * Wraps a filled AdColonyInterstitial. It is ready until AdColony lets it expire.
 */
public class AdColonyInterstitialAd extends InterstitialAdData {
    private AdColonyInterstitial interstitial;

    public AdColonyInterstitialAd(AdColonyInterstitial ad, String slotId, String unitId) {
        interstitial = ad;
        this.unitId = unitId;
        platform = DspType.ADCOLONY_INTERSTITIAL.toString();
        this.slotId = slotId;
    }

    @Override
    public void show() {
        // Delegates straight to AdColony; it does not check isReady itself.
        interstitial.show();
    }

    @Override
    public boolean isReady() {
        return !interstitial.isExpired();
    }

    @Override
    public String getSlotId() {
        return slotId;
    }
}
