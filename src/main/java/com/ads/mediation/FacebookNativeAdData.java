/*
 * Adapts a loaded Facebook NativeAd to NativeAdData. The text fields and the AdChoices image come
 * from the SDK object. render puts the binder's view into the given container and registers that
 * view with the SDK for interaction.
 */
package com.ads.mediation;

import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.NativeAd;

import java.util.Arrays;

import mobi.melvono.base.DspType;
import mobi.melvono.base.NativeAdData;
import mobi.melvono.base.NativeAdViewBinder;

/**
 * A Facebook native ad. Its media and icon go into the SDK's own MediaView and AdIconView, so it
 * gives no cover or icon URL.
 */
public class FacebookNativeAdData extends NativeAdData {
    private NativeAd nativeAd;

    public FacebookNativeAdData(NativeAd nativeAd, String slotId, String unitId, NativeAdViewBinder nativeAdViewBinder) {
        this.nativeAd = nativeAd;
        this.unitId = unitId;
        this.platform = DspType.FACEBOOK_NATIVE.toString();
        this.slotId = slotId;
        this.nativeAdViewBinder = nativeAdViewBinder;
        this.reportPlatform = DspType.FACEBOOK_NATIVE.getPlatform();
    }

    @Override
    public boolean isCache() {
        // Returns false, so the ad is never reported as coming from a cache.
        return false;
    }

    @Override
    public String getSlotId() {
        return slotId;
    }

    @Override
    public void render(ViewGroup adViewGroup) {
        setViewAndAdd(adViewGroup);
        // setViewAndAdd runs first because the controller is only read after it. If the controller
        // is still null, the method returns without registering any views with the SDK.
        if (nativeAdViewController == null) {
            return;
        }
        // The media view and the icon view come from the controller's image wrappers. Only the
        // call-to-action text and the interactive view are passed as clickable views.
        nativeAd.registerViewForInteraction(nativeAdViewController.getNativeAdView(),
                nativeAdViewController.getCoverImage().getMediaView(), nativeAdViewController.getIconImage().getFbAdView(),
                Arrays.<View>asList(nativeAdViewController.getCallToActionText(), nativeAdViewController.getInteractiveView()));
    }

    @Override
    public String getTitle() {
        return nativeAd.getAdHeadline();
    }

    @Override
    public String getSubTitle() {
        return nativeAd.getAdBodyText();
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
        return nativeAd.getAdChoicesImageUrl();
    }

    @Override
    public String getCallToAction() {
        return nativeAd.getAdCallToAction();
    }

    @Override
    public int getRatingBar() {
        // Returns 0; no rating is read from the Facebook ad.
        return 0;
    }
}
