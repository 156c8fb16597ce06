/*
 * Loads a full-screen video ad through the bytedance ad SDK and delivers it as an interstitial.
 * Loading takes two callbacks. onFullScreenVideoAdLoad stores the ad in the fullScreenAd field and
 * attaches show, click and close callbacks. Only the later onFullScreenVideoCached wraps the
 * stored ad in ToutiaoInterstitialAdData and hands it to the listener. The field is shared by
 * every load on this engine, so a cache callback wraps whichever ad was stored last.
 */
package com.ads.mediation;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManagerFactory;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;

import mobi.melvono.base.ComponentHolder;
import mobi.melvono.base.DspType;

@LocalLogTag("ToutiaoInterstitialAdEngine")
public class ToutiaoInterstitialAdEngine extends InterstitialAdEngine {
    private TTAdNative adNative;
    private TTFullScreenVideoAd fullScreenAd;

    public ToutiaoInterstitialAdEngine(Context context, AdConfig.AdConfigFlow flow) {
        super(context, flow);
        adNative = TTAdManagerFactory.getInstance(context).createAdNative(ComponentHolder.getNoDisplayActivity());
    }

    @Override
    protected DspType getDspType() {
        return DspType.TOUTIAO_INTERSTITIAL;
    }

    @Override
    public void loadAd(final String slotId, final InterstitialAdEngine.InterstitialAdListener2 listener) {
        // Requests a 1080x1920 image slot, using the unit id from getConfig at the time of the
        // call.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(getConfig().getUnitId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(1)
                .build();

        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                LocalLog.d("TTInterstitial, onError, code: " + code + " , msg: " + msg);
                listener.onError(msg);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                LocalLog.d("TTInterstitial, onFullScreenVideoAdLoad");
                // The ad is stored rather than delivered here; the listener gets it only after the
                // video is cached.
                fullScreenAd = ad;
                fullScreenAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        LocalLog.d("TTInterstitial, onAdShow");
                        listener.onAdOpened();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LocalLog.d("TTInterstitial, onAdVideoBarClick");
                        listener.onAdClicked();
                    }

                    @Override
                    public void onAdClose() {
                        LocalLog.d("TTInterstitial, onAdClose");
                        listener.onAdClosed();
                    }

                    @Override
                    public void onVideoComplete() {
                        // Completion and skip are only logged; only show, bar click and close are
                        // forwarded to the listener.
                        LocalLog.d("TTInterstitial, onVideoComplete");
                    }

                    @Override
                    public void onSkippedVideo() {
                        LocalLog.d("TTInterstitial, onSkippedVideo");
                    }
                });
            }

            @Override
            public void onFullScreenVideoCached() {
                LocalLog.d("TTInterstitial, onFullScreenVideoCached");
                // If a cache callback arrives before any ad is stored, nothing is delivered, and
                // the listener gets neither a success nor an error.
                if (fullScreenAd != null) {
                    listener.onAdLoaded(new ToutiaoInterstitialAdData(fullScreenAd, slotId, getConfig().getUnitId()));
                }
            }
        });
    }
}
