/*
 * Wraps a Fyber banner as host banner ad data. The constructor stores the view the SDK renders
 * into and the ad spot that produced it. getAdView hands that view out, cast to the caller's type,
 * and destroyView releases the spot rather than the view.
 */
package com.ads.mediation;

import android.view.View;

import com.dotc.ll.LocalLogTag;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;

import mobi.melvono.base.BannerAdData;
import mobi.melvono.base.DspType;

@LocalLogTag("FyberBannerAdData")
public class FyberBannerAdData extends BannerAdData {
    private View view;
    private InneractiveAdSpot adSpot;

    public FyberBannerAdData(View view, InneractiveAdSpot adSpot, String slotId, String unitId, BannerAdEngine adEngine) {
        super(adEngine);
        this.view = view;
        this.adSpot = adSpot;
        this.slotId = slotId;
        this.unitId = unitId;
        platform = DspType.FYBER_BANNER.toString();
    }

    @Override
    public <T extends View> T getAdView() {
        // The cast is unchecked: a caller that asks for a View type the stored view is not gets a
        // ClassCastException where it assigns the result.
        return (T) view;
    }

    @Override
    public String getSlotId() {
        return slotId;
    }

    @Override
    public void destroyView() {
        adSpot.destroy();
    }
}
