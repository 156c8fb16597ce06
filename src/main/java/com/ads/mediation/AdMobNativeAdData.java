/*
 * Exposes one AdMob unified native ad in two ways: as plain fields (headline, body, image and icon
 * URIs, call to action) for the host's own layout, and as a rendered view. render first lets the
 * base class build and add the host view. It then moves that view into an SDK ad view whose asset
 * views are the controller's title, subtitle, button, icon, media and AdChoices views.
 */
package com.ads.mediation;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import mobi.melvono.base.DspType;
import mobi.melvono.base.NativeAdData;
import mobi.melvono.base.NativeAdViewBinder;

/**
 * An AdMob unified native ad. render wraps the host's ad view in the SDK's UnifiedNativeAdView,
 * which AdMob needs to track the ad's views.
 */
public class AdMobNativeAdData extends NativeAdData {
    private UnifiedNativeAd nativeAd;

    public AdMobNativeAdData(UnifiedNativeAd nativeAd, String slotId, String unitId, NativeAdViewBinder nativeAdViewBinder) {
        this.nativeAd = nativeAd;
        this.unitId = unitId;
        this.platform = DspType.ADMOB_NATIVE.toString();
        this.slotId = slotId;
        this.nativeAdViewBinder = nativeAdViewBinder;
        this.reportPlatform = DspType.ADMOB_NATIVE.getPlatform();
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
    public void render(ViewGroup adViewGroup) {
        setViewAndAdd(adViewGroup);
        // If setViewAndAdd left no controller, there is no host view to wrap and render stops
        // here.
        if (nativeAdViewController == null) {
            return;
        }
        View adView = nativeAdViewController.getNativeAdView();
        // The host view must leave the group before it can become a child of the wrapper; the
        // wrapper then takes its place in the group.
        adViewGroup.removeView(adView);
        UnifiedNativeAdView unifiedNativeAdView = new UnifiedNativeAdView(adViewGroup.getContext());
        unifiedNativeAdView.addView(adView);
        unifiedNativeAdView.setHeadlineView(nativeAdViewController.getTitleText());
        unifiedNativeAdView.setBodyView(nativeAdViewController.getSubTitleText());
        unifiedNativeAdView.setCallToActionView(nativeAdViewController.getCallToActionText());
        unifiedNativeAdView.setIconView(nativeAdViewController.getIconImage());
        unifiedNativeAdView.setMediaView(nativeAdViewController.getCoverImage().getAdmobMediaView());
        unifiedNativeAdView.setAdChoicesView(nativeAdViewController.getAdChoiceImage().getAdmobAdchoicesView());
        unifiedNativeAdView.setNativeAd(nativeAd);
        adViewGroup.addView(unifiedNativeAdView);
    }

    @Override
    public String getTitle() {
        return nativeAd.getHeadline();
    }

    @Override
    public String getSubTitle() {
        return nativeAd.getBody();
    }

    @Override
    public String getCoverUrl() {
        // Only the first image is used; the cover URL is that image's URI as a string.
        return nativeAd.getImages().get(0).getUri().toString();
    }

    @Override
    public String getIconUrl() {
        return nativeAd.getIcon().getUri().toString();
    }

    @Override
    public String getAdChoiceUrl() {
        // No AdChoices URL is given here; the AdChoices icon reaches the screen through the view
        // set in render.
        return "";
    }

    @Override
    public String getCallToAction() {
        return nativeAd.getCallToAction();
    }

    @Override
    public int getRatingBar() {
        return 0;
    }
}
