/*
 * Wraps a loaded Reposal InterstitialAd with its slot and unit id. show and isReady delegate
 * straight to that ad, so readiness is whatever its isLoaded reports.
 */
package com.ads.mediation;

import ad.com.rewardsdk.model.InterstitialAd;

import mobi.melvono.base.DspType;
import mobi.melvono.base.InterstitialAdData;

public class ReposalInterstitialAdData extends InterstitialAdData {

    private InterstitialAd interstitialAd;

    public ReposalInterstitialAdData(InterstitialAd ad, String slotId, String unitId) {
        interstitialAd = ad;
        this.unitId = unitId;
        platform = DspType.REPOSAL_INTERSTITIAL.toString();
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
