/*
 * Loads Reposal interstitial ads and passes the SDK's load, error, click, show and close events on
 * to the caller's InterstitialAdListener2. It needs only the engine's Context, so unlike the MoPub
 * engine there is no activity check and every call reaches the SDK.
 */
package com.ads.mediation;

import ad.com.rewardsdk.listener.InterstitialAdListener;
import ad.com.rewardsdk.model.InterstitialAd;

import android.content.Context;

import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;

import mobi.melvono.base.DspType;

@LocalLogTag("ReposalInterstitialAdEngine")
public class ReposalInterstitialAdEngine extends InterstitialAdEngine {
    public ReposalInterstitialAdEngine(Context context, AdConfig.AdConfigFlow config) {
        super(context, config);
    }

    @Override
    protected DspType getDspType() {
        return DspType.REPOSAL_INTERSTITIAL;
    }

    @Override
    public void loadAd(final String slotId, final InterstitialAdListener2 listener) {

        LocalLog.d("load ad start");
        // A new InterstitialAd is made for each call. The same object is wrapped on load, so the
        // data's show plays the ad that fired these callbacks.
        final InterstitialAd interstitialAd = new InterstitialAd(getContext(), getConfig().getUnitId());
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded() {
                LocalLog.d("ReposalInterstitialAdEngine loadAd listener onAdLoaded");
                listener.onAdLoaded(new ReposalInterstitialAdData(interstitialAd, slotId, getConfig().getUnitId()));
            }

            @Override
            public void onError(String adError) {
                LocalLog.d("ReposalInterstitialAdEngine loadAd listener onError adError:" + adError);
                // The SDK's error text is passed on unchanged.
                listener.onError(adError);
            }

            @Override
            public void onClicked() {
                LocalLog.d("ReposalInterstitialAdEngine loadAd listener clicked");
                listener.onAdClicked();
            }

            @Override
            public void onShowed() {
                LocalLog.d("ReposalInterstitialAdEngine loadAd listener onAdOpened");
                listener.onAdOpened();
            }

            @Override
            public void onClosed() {
                listener.onAdClosed();
                LocalLog.d("ReposalInterstitialAdEngine loadAd listener onAdClosed");
            }

        });
        // Loading starts after the listener is set, so every outcome goes through it.
        interstitialAd.loadAd();

    }

}
