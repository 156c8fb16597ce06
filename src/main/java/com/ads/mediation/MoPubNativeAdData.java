package com.ads.mediation;

import android.view.View;
import android.view.ViewGroup;

import com.mediation.AdManager;
import com.mopub.nativeads.NativeAd;

import mobi.melvono.base.DspType;
import mobi.melvono.base.NativeAdData;

/**
 * Wraps a MoPub NativeAd for a slot. Every asset getter returns null, the rating is 0, render
 * draws the ad with MoPub's own renderer and isCache is always false.
 */
public class MoPubNativeAdData extends NativeAdData {
    private NativeAd nativeAd;

    public MoPubNativeAdData(NativeAd ad, String slotId, String unitId) {
        nativeAd = ad;
        this.unitId = unitId;
        // platform holds the enum's string form, while reportPlatform holds its getPlatform()
        // value.
        platform = DspType.MOPUB_NATIVE.toString();
        this.slotId = slotId;
        reportPlatform = DspType.MOPUB_NATIVE.getPlatform();
    }

    @Override
    public void render(ViewGroup adContainer) {
        // The renderer the engine registered inflates the binder's layout and fills it; prepare
        // lets MoPub track the impression and the clicks.
        View adView = nativeAd.createAdView(adContainer.getContext(), adContainer);
        nativeAd.renderAdView(adView);
        nativeAd.prepare(adView);
        adContainer.removeAllViews();
        adContainer.addView(adView);
        AdManager.getInstance().markAdRendered(slotId);
    }

    @Override
    public boolean isCache() {
        return false;
    }

    @Override
    public String getSlotId() {
        return slotId;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getSubTitle() {
        return null;
    }

    @Override
    public String getCoverUrl() {
        return null;
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public String getAdChoiceUrl() {
        return null;
    }

    @Override
    public String getCallToAction() {
        return null;
    }

    @Override
    public int getRatingBar() {
        return 0;
    }
}
