/*
 * Holds one AdMob AdView as the banner result handed to the mediation layer, tagged with the
 * ADMOB_BANNER platform. getAdView casts that view to whatever View type the caller asks for.
 */
package com.ads.mediation;

import android.view.View;

import com.dotc.ll.LocalLogTag;
import com.google.android.gms.ads.AdView;

import mobi.melvono.base.BannerAdData;
import mobi.melvono.base.Countable;
import mobi.melvono.base.DspType;

@LocalLogTag("AdMobBannerAdData")
public class AdMobBannerAdData extends BannerAdData implements Countable {
    private AdView view;
    /**
     * Package-private so the engine's load callback can raise it; it starts at 0 and counts the
     * loads of this one view.
     */
    int count;

    public AdMobBannerAdData(AdView view, String slotId, String unitId, BannerAdEngine adEngine) {
        super(adEngine);
        this.view = view;
        this.slotId = slotId;
        this.unitId = unitId;
        platform = DspType.ADMOB_BANNER.toString();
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
    public int getCount() {
        return count;
    }

    @Override
    public void destroyView() {
        view.destroy();
    }
}
