/*
 * Adapts one GDT unified native ad to the host's native ad data. The getters read the title,
 * description, image and icon straight from the SDK data and return fixed values for the ad-choice
 * link, call to action and rating. render lets the base class lay out the ad view first. It then
 * moves that view into the SDK container and registers exposure and click callbacks that go to the
 * listener given at construction.
 */
package com.ads.mediation;

import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.Arrays;

import mobi.melvono.base.DspType;
import mobi.melvono.base.NativeAdData;
import mobi.melvono.base.NativeAdViewBinder;

/**
 * A GDT unified native ad. render wraps the host's ad view in the SDK's NativeAdContainer and
 * binds the ad to it, with the call to action and the interactive view as click views.
 */
public class GdtNativeAdData extends NativeAdData {
    private NativeUnifiedADData adData;
    private NativeAdEngine.NativeAdListener listener;

    public GdtNativeAdData(NativeUnifiedADData adData, String slotId, String unitId,
                           NativeAdViewBinder nativeAdViewBinder, NativeAdEngine.NativeAdListener listener) {
        this.adData = adData;
        this.unitId = unitId;
        this.platform = DspType.GUANGDIANTONG_NATIVE.toString();
        this.slotId = slotId;
        this.nativeAdViewBinder = nativeAdViewBinder;
        this.listener = listener;
        this.reportPlatform = DspType.GUANGDIANTONG_NATIVE.getPlatform();
    }

    @Override
    public boolean isCache() {
        // Returns false in every case.
        return false;
    }

    @Override
    public String getSlotId() {
        return slotId;
    }

    @Override
    public void render(ViewGroup adViewGroup) {
        // setViewAndAdd comes from the base class. If the controller is still null afterwards, no
        // ad view was produced and render stops without binding.
        setViewAndAdd(adViewGroup);
        if (nativeAdViewController == null) {
            return;
        }
        View adView = nativeAdViewController.getNativeAdView();
        // The view must leave its current parent before container.addView, because an Android view
        // can have only one parent; adding it while still attached throws IllegalStateException.
        adViewGroup.removeView(adView);
        NativeAdContainer container = new NativeAdContainer(adViewGroup.getContext());
        container.addView(adView);
        adViewGroup.addView(container);
        // The event listener is set before bindAdToView, so exposure and clicks on the bound view
        // reach the host listener.
        adData.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                // Exposure is reported to the host as an open.
                listener.onAdOpened();
            }

            @Override
            public void onADClicked() {
                listener.onAdClicked();
            }

            @Override
            public void onADError(AdError error) {
            }

            @Override
            public void onADStatusChanged() {
            }
        });
        // null is passed as the third argument. The click list has two entries: the call-to-action
        // text and the interactive view, both from the controller.
        adData.bindAdToView(adViewGroup.getContext(), container, null,
                Arrays.<View>asList(nativeAdViewController.getCallToActionText(), nativeAdViewController.getInteractiveView()));
    }

    @Override
    public String getTitle() {
        return adData.getTitle();
    }

    @Override
    public String getSubTitle() {
        return adData.getDesc();
    }

    @Override
    public String getCoverUrl() {
        return adData.getImgUrl();
    }

    @Override
    public String getIconUrl() {
        return adData.getIconUrl();
    }

    @Override
    public String getAdChoiceUrl() {
        // Fixed values follow: an empty ad-choice link, a call to action of "install" and a rating
        // of 0, whatever the ad contains.
        return "";
    }

    @Override
    public String getCallToAction() {
        return "install";
    }

    @Override
    public int getRatingBar() {
        return 0;
    }
}
