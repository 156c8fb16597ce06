/*
 * Wraps a loaded Facebook AdView as BannerAdData, tagged with its slot, its unit and the
 * FACEBOOK_BANNER platform.
 */
package com.ads.mediation;

import android.view.View;

import com.dotc.ll.LocalLogTag;
import com.facebook.ads.AdView;

import mobi.melvono.base.BannerAdData;
import mobi.melvono.base.DspType;

@LocalLogTag("FacebookBannerAdData")
public class FacebookBannerAdData extends BannerAdData {
    private AdView view;

    public FacebookBannerAdData(AdView view, String slotId, String unitId, BannerAdEngine adEngine) {
        super(adEngine);
        this.view = view;
        this.slotId = slotId;
        this.unitId = unitId;
        platform = DspType.FACEBOOK_BANNER.toString();
    }

    @Override
    public <T extends View> T getAdView() {
        // Unchecked cast: the caller's T must be AdView or a supertype of it, or the cast fails
        // where the result is used.
        return (T) view;
    }

    @Override
    public String getSlotId() {
        return slotId;
    }

    @Override
    public void destroyView() {
        view.destroy();
    }
}
