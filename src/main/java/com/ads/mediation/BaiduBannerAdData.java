/*
 * Holds a loaded Baidu banner view with its slot, unit and platform so the mediation layer can
 * place it and later destroy it.
 */
package com.ads.mediation;

import android.view.View;

import com.dotc.ll.LocalLogTag;
import com.baidu.mobads.AdView;

import mobi.melvono.base.BannerAdData;
import mobi.melvono.base.DspType;

@LocalLogTag("BaiduBannerAdData")
public class BaiduBannerAdData extends BannerAdData {
    private AdView view;

    public BaiduBannerAdData(AdView view, String slotId, String unitId, BannerAdEngine adEngine) {
        super(adEngine);
        this.view = view;
        this.slotId = slotId;
        this.unitId = unitId;
        platform = DspType.BAIDU_BANNER.toString();
    }

    @Override
    public <T extends View> T getAdView() {
        // Unchecked cast: T must be Baidu's AdView or one of its supertypes, or the caller gets a
        // ClassCastException on assignment.
        return (T) view;
    }

    @Override
    public String getSlotId() {
        return slotId;
    }

    @Override
    public void destroyView() {
        // Releases the Baidu view; the wrapper should not be shown afterwards.
        view.destroy();
    }
}
