/*
 * Wraps an IronSource banner layout as host banner ad data. getAdView returns the layout cast to
 * the caller's type, and destroyView hands it to IronSource.destroyBanner. The slot and unit ids
 * from construction are kept under the IronSource banner platform name.
 */
package com.ads.mediation;

import android.view.View;

import com.dotc.ll.LocalLogTag;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;

import mobi.melvono.base.BannerAdData;
import mobi.melvono.base.DspType;

@LocalLogTag("IronSourceBannerAdData")
public class IronSourceBannerAdData extends BannerAdData {
    private IronSourceBannerLayout view;

    public IronSourceBannerAdData(IronSourceBannerLayout view, String slotId, String unitId, BannerAdEngine adEngine) {
        super(adEngine);
        this.view = view;
        this.slotId = slotId;
        this.unitId = unitId;
        platform = DspType.IRONSOURCE_BANNER.toString();
    }

    @Override
    public <T extends View> T getAdView() {
        return (T) view;
    }

    @Override
    public String getSlotId() {
        return slotId;
    }

    @Override
    public void destroyView() {
        // The layout is destroyed through the SDK's static call, not through a method on the
        // layout.
        IronSource.destroyBanner(view);
    }
}
