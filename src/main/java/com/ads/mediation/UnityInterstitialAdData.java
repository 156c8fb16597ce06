/*
 * Holds a Unity interstitial for one unit id and asks the Unity SDK for readiness on each call.
 * show registers the listener with the Unity manager under the unit id just before asking the SDK
 * to play the ad.
 */
package com.ads.mediation;

import com.dotc.ll.LocalLogTag;
import com.unity3d.ads.UnityAds;

import mobi.melvono.base.ComponentHolder;
import mobi.melvono.base.DspType;
import mobi.melvono.base.InterstitialAdData;

@LocalLogTag("UnityInterstitialAdData")
public class UnityInterstitialAdData extends InterstitialAdData {

    private InterstitialAdEngine.InterstitialAdListener2 listener;

    public UnityInterstitialAdData(String unitId, String slotId, InterstitialAdEngine.InterstitialAdListener2 listener) {
        this.unitId = unitId;
        this.platform = DspType.UNITY_INTERSTITIAL.toString();
        this.slotId = slotId;
        this.listener = listener;
    }

    @Override
    public void show() {
        // The listener is registered before the play call, so it is in place before the SDK starts
        // the ad.
        UnityAdManager.getInstance().addInterstitialListener(unitId, listener);
        UnityAds.show(ComponentHolder.getNoDisplayActivity(), unitId);
    }

    @Override
    public boolean isReady() {
        return UnityAds.isReady(unitId);
    }

    @Override
    public String getSlotId() {
        return slotId;
    }
}
