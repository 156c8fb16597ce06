/*
 * Labels a MoPub interstitial with the slot it was loaded for, its unit id and the MoPub
 * interstitial platform, so generic code can handle it like any other InterstitialAdData.
 */
package com.ads.mediation;

import com.mopub.mobileads.MoPubInterstitial;

import mobi.melvono.base.DspType;
import mobi.melvono.base.InterstitialAdData;

/**
 * Wraps a loaded MoPubInterstitial. Readiness and show are delegated to it.
 */
public class MoPubInterstitialAdData extends InterstitialAdData {
    /**
     * show and isReady call this without a null check, so construction needs a non-null
     * interstitial.
     */
    private MoPubInterstitial moPubInterstitial;

    public MoPubInterstitialAdData(MoPubInterstitial interstitial, String slotId, String unitId) {
        moPubInterstitial = interstitial;
        this.unitId = unitId;
        platform = DspType.MOPUB_INTERSTITIAL.toString();
        this.slotId = slotId;
    }

    @Override
    public void show() {
        moPubInterstitial.show();
    }

    @Override
    public boolean isReady() {
        return moPubInterstitial.isReady();
    }

    @Override
    public String getSlotId() {
        return slotId;
    }
}
