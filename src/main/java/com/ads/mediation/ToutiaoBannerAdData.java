/*
 * Wraps a loaded banner view with its slot id and unit id, and tags the data with the
 * TOUTIAO_BANNER platform and the engine that loaded it.
 */
package com.ads.mediation;

import android.view.View;

import com.dotc.ll.LocalLogTag;

import mobi.melvono.base.BannerAdData;
import mobi.melvono.base.DspType;

@LocalLogTag("ToutiaoBannerAdData")
public class ToutiaoBannerAdData extends BannerAdData {
    private View view;

    public ToutiaoBannerAdData(View view, String slotId, String unitId, BannerAdEngine adEngine) {
        super(adEngine);
        this.view = view;
        this.slotId = slotId;
        this.unitId = unitId;
        platform = DspType.TOUTIAO_BANNER.toString();
    }

    @Override
    public <T extends View> T getAdView() {
        // This is an unchecked cast to whatever View subtype the caller expects, so a mismatched
        // type fails with ClassCastException at the caller.
        return view != null ? (T) view : null;
    }

    @Override
    public String getSlotId() {
        return slotId;
    }

    @Override
    public void destroyView() {
    }
}
