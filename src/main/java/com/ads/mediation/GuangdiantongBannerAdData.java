/*
 * Wraps a GDT UnifiedBannerView as host banner ad data. The same view is what getAdView returns,
 * cast to the caller's type, and what destroyView destroys. The slot and unit ids given at
 * construction travel with it under the GDT banner platform name.
 */
package com.ads.mediation;

import android.view.View;

import com.dotc.ll.LocalLogTag;
import com.qq.e.ads.banner2.UnifiedBannerView;

import mobi.melvono.base.BannerAdData;
import mobi.melvono.base.DspType;

@LocalLogTag("GuangdiantongBannerAdData")
public class GuangdiantongBannerAdData extends BannerAdData {
    private UnifiedBannerView view;

    public GuangdiantongBannerAdData(UnifiedBannerView view, String slotId, String unitId, BannerAdEngine adEngine) {
        super(adEngine);
        this.view = view;
        this.slotId = slotId;
        this.unitId = unitId;
        platform = DspType.GUANGDIANTONG_BANNER.toString();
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
        view.destroy();
    }
}
