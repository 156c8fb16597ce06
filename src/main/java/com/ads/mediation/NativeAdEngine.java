/*
 * Base type for native network adapters. NativeAdController builds one for each flow attempt
 * through NativeAdEngineFactory, calls loadAd with the slot and flow index, and listens on
 * NativeAdListener for load, click, open and error events. getDspType supplies the platform used
 * in session reports.
 */
package com.ads.mediation;

import android.content.Context;

import com.ads.mediation.AdConfig.AdConfigFlow;

import mobi.melvono.base.DspType;
import mobi.melvono.base.NativeAdData;
import mobi.melvono.base.NativeAdViewBinder;

public abstract class NativeAdEngine {
    protected Context context;
    private AdConfigFlow config;
    /**
     * Set to a fresh UUID for each engine; NativeAdController generates its own session id for its
     * reports and the loaded ad.
     */
    protected String sessionId;

    public NativeAdEngine(Context context, AdConfigFlow config) {
        this.context = context;
        this.config = config;
        sessionId = AdUtils.generateUuid();
    }

    protected AdConfigFlow getConfig() {
        return config;
    }

    public abstract void loadAd(String slotId,int flow, NativeAdViewBinder adViewBinder, NativeAdEngine.NativeAdListener loadListener);

    protected abstract DspType getDspType();

    public interface NativeAdListener {
        void onAdLoaded(NativeAdData nativeAdData);

        void onAdClicked();

        void onAdOpened();

        void onError(String error);
    }
}
