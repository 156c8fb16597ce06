/*
 * Checks the Unity SDK for a ready interstitial on the flow's unit id and answers at once. An
 * uninitialized SDK or a placement that is not ready gives an error; otherwise the listener gets a
 * data object for that unit and slot.
 */
package com.ads.mediation;

import android.content.Context;

import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;
import com.unity3d.ads.UnityAds;

import mobi.melvono.base.DspType;

@LocalLogTag("UnityInterstitialAdEngine")
public class UnityInterstitialAdEngine extends InterstitialAdEngine {

    public UnityInterstitialAdEngine(Context context, AdConfig.AdConfigFlow adConfigFlow) {
        super(context, adConfigFlow);
    }

    @Override
    protected DspType getDspType() {
        return DspType.UNITY_INTERSTITIAL;
    }

    @Override
    public void loadAd(String slotId, InterstitialAdEngine.InterstitialAdListener2 listener) {
        if (!UnityAds.isInitialized()) {
            LocalLog.w(" Unity sdk not init");
            listener.onError(" Unity not init");
            return;
        }
        // The engine never waits for a load; it only reports what the SDK already has ready.
        if (UnityAds.isReady(getConfig().getUnitId())) {
            listener.onAdLoaded(new UnityInterstitialAdData(getConfig().getUnitId(), slotId, listener));
        } else {
            listener.onError(" UnityAds is not ready");
        }
    }
}
