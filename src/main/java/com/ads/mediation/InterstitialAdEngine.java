/*
 * Base type for interstitial network adapters. Each subclass names its network through getDspType
 * and starts a request with loadAd, reporting results back through InterstitialAdListener2. The
 * constructor stores the context and flow config and gives every instance a fresh session id from
 * AdUtils.generateUuid.
 */
package com.ads.mediation;

import android.content.Context;
import android.text.TextUtils;

import com.ads.mediation.AdConfig.AdConfigFlow;

import mobi.melvono.base.DspType;
import mobi.melvono.base.InterstitialAdData;

public abstract class InterstitialAdEngine {
    protected Context context;
    private AdConfigFlow config;
    protected String sessionId;

    public InterstitialAdEngine(Context context, AdConfigFlow config) {
        this.context = context;
        this.config = config;
        sessionId = AdUtils.generateUuid();
    }

    protected abstract DspType getDspType();

    protected Context getContext() {
        return context;
    }

    protected AdConfigFlow getConfig() {
        return config;
    }

    public interface InterstitialAdListener2 {
        void onAdLoaded(InterstitialAdData interstitialAd);

        void onAdClicked();

        void onAdOpened();

        void onAdClosed();

        void onError(String errorStr);
    }

    /**
     * Regenerates the id lazily if a subclass set it to null or empty, so callers get a non-empty
     * value whenever generateUuid returns one.
     */
    public String getSessionId() {
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = AdUtils.generateUuid();
        }
        return sessionId;
    }

    public abstract void loadAd(String slotId, InterstitialAdListener2 listener);
}
