/*
 * Base type for rewarded-ad network adapters, created for each flow attempt by
 * RewardAdEngineFactory with the caller's load and show listeners. RewardAdController calls
 * loadAd, isReady and show on it, and loadAd's boolean tells the controller whether to move to the
 * next flow. Subclasses reach the context, flow config and listeners through the getters.
 */
package com.ads.mediation;

import android.content.Context;

import com.ads.mediation.AdConfig.AdConfigFlow;

import mobi.melvono.base.AdLoadListener;
import mobi.melvono.base.AdShowListener;
import mobi.melvono.base.DspType;

public abstract class RewardAdEngine {
    /**
     * Starts at -1; RewardAdController passes the flow index to loadAd as an argument instead.
     */
    public int flowIndex = -1;
    public String sessionId;
    public String slotName;

    private Context context;
    private AdConfigFlow config;
    private AdLoadListener loadListener;
    private AdShowListener showListener;

    public RewardAdEngine(Context context, AdConfigFlow config, AdLoadListener loadListener, AdShowListener showListener) {
        this.context = context;
        this.config = config;
        this.loadListener = loadListener;
        this.showListener = showListener;
        sessionId = AdUtils.generateUuid();
    }

    protected abstract DspType getDspType();

    protected Context getContext() {
        return context;
    }

    public AdConfigFlow getConfig() {
        return config;
    }

    public AdLoadListener getLoadListener() {
        return loadListener;
    }

    public AdShowListener getShowListener() {
        return showListener;
    }

    public abstract boolean isReady(String slotId);

    /**
     * Chooses what RewardAdController does on each flow: load an ad, check readiness, or show one.
     */
    public enum RewardAction {
        ACTION_LOAD,
        ACTION_ISREADY,
        ACTION_SHOW
    }

    public abstract boolean loadAd(String slotId, int flowIndex);

    public abstract void show(String slotId);

    public abstract void release(String slotId);
}
