/*
 * Wraps a loaded AppLovin banner view with its slot, unit and platform so the mediation layer can
 * place it and later destroy it.
 */
package com.ads.mediation;

import android.view.View;

import com.dotc.ll.LocalLogTag;
import com.applovin.adview.AppLovinAdView;

import mobi.melvono.base.BannerAdData;
import mobi.melvono.base.DspType;

@LocalLogTag("ApplovinBannerAdData")
public class ApplovinBannerAdData extends BannerAdData {
    private AppLovinAdView view;

    public ApplovinBannerAdData(AppLovinAdView view, String slotId, String unitId, BannerAdEngine adEngine) {
        super(adEngine);
        this.view = view;
        this.slotId = slotId;
        this.unitId = unitId;
        platform = DspType.APPLOVIN_BANNER.toString();
    }

    @Override
    public <T extends View> T getAdView() {
        // Unchecked cast: the caller's T must be AppLovinAdView or one of its supertypes, or a
        // ClassCastException is thrown where the result is assigned.
        return (T) view;
    }

    @Override
    public String getSlotId() {
        return slotId;
    }

    @Override
    public void destroyView() {
        // Releases the SDK view; the wrapper should not be displayed after this.
        view.destroy();
    }
}
