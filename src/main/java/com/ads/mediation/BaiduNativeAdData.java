/*
 * Adapts the first Baidu feed response into the mediation layer's NativeAdData. Text and image
 * getters read straight from the response, while the call to action and rating are fixed values.
 * render places the view through the base class and then wires the impression and clicks to Baidu
 * and to the engine's listener.
 */
package com.ads.mediation;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobad.feeds.NativeResponse;

import mobi.melvono.base.DspType;
import mobi.melvono.base.NativeAdData;
import mobi.melvono.base.NativeAdViewBinder;

/**
 * A Baidu feed ad. Baidu leaves the impression and the clicks to the app: render records the
 * impression, and a click on the call to action or the interactive view is handed to Baidu and
 * reported.
 */
public class BaiduNativeAdData extends NativeAdData {
    private NativeResponse response;
    /**
     * The engine's listener, kept so that clicks handled in render can be reported back.
     */
    private NativeAdEngine.NativeAdListener listener;

    public BaiduNativeAdData(NativeResponse response, String slotId, String unitId,
                             NativeAdViewBinder nativeAdViewBinder, NativeAdEngine.NativeAdListener listener) {
        this.response = response;
        this.unitId = unitId;
        this.platform = DspType.BAIDU_NATIVE.toString();
        this.slotId = slotId;
        this.nativeAdViewBinder = nativeAdViewBinder;
        this.listener = listener;
        this.reportPlatform = DspType.BAIDU_NATIVE.getPlatform();
    }

    @Override
    public boolean isCache() {
        // Never treated as a cached ad.
        return false;
    }

    @Override
    public String getSlotId() {
        return slotId;
    }

    @Override
    public void render(ViewGroup adViewGroup) {
        // The base class builds and adds the view. If it yields no controller, render stops before
        // recording an impression or setting clicks.
        setViewAndAdd(adViewGroup);
        if (nativeAdViewController == null) {
            return;
        }
        // The impression is recorded against the container holding the ad.
        response.recordImpression(adViewGroup);
        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Baidu handles the click first, then the mediation listener is told.
                response.handleClick(view);
                listener.onAdClicked();
            }
        };
        // Only the call-to-action text and the interactive view respond to clicks; other parts of
        // the layout do not.
        nativeAdViewController.getCallToActionText().setOnClickListener(onClick);
        nativeAdViewController.getInteractiveView().setOnClickListener(onClick);
    }

    @Override
    public String getTitle() {
        return response.getTitle();
    }

    @Override
    public String getSubTitle() {
        return response.getDesc();
    }

    @Override
    public String getCoverUrl() {
        return response.getImageUrl();
    }

    @Override
    public String getIconUrl() {
        return response.getIconUrl();
    }

    @Override
    public String getAdChoiceUrl() {
        return response.getAdLogoUrl();
    }

    @Override
    public String getCallToAction() {
        // Always "install", whatever the response holds.
        return "install";
    }

    @Override
    public int getRatingBar() {
        // No rating is given, so 0 is returned.
        return 0;
    }
}
