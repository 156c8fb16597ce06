/*
 * Base for banner engines, one per flow entry: a subclass names its DspType and loads a banner for
 * a slot, reporting through BannerListener. Each engine gets its own session id when it is built.
 */
package com.ads.mediation;

import android.content.Context;
import android.text.TextUtils;

import mobi.melvono.base.BannerAdData;
import mobi.melvono.base.DspType;

/**
 * Base for banner DSP engines. Each instance serves one flow entry and carries its own session id.
 */
public abstract class BannerAdEngine {

    protected Context context;
    protected String sessionId;
    private AdConfig.AdConfigFlow flowItem;

    public BannerAdEngine(Context context, AdConfig.AdConfigFlow flowItem) {
        this.context = context;
        this.flowItem = flowItem;
        this.sessionId = AdUtils.generateUuid();
    }

    public abstract DspType getDspType();

    public abstract void loadAd(String slotId, BannerListener listener);

    protected AdConfig.AdConfigFlow getFlow() {
        return flowItem;
    }

    public String getSessionId() {
        // A null or empty id, which a subclass can set through the protected field, is replaced by
        // a new UUID that later calls return.
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = AdUtils.generateUuid();
        }
        return sessionId;
    }

    public interface BannerListener {
        void onError(String error);

        void onLoaded(BannerAdData banner);

        void onClosed();

        void onClicked();
    }
}
