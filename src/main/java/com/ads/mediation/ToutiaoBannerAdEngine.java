/*
 * Loads one banner through the bytedance ad SDK for the flow's unit id and reports the outcome to
 * a BannerListener. loadAd requests a 640x100 image slot. On success it forwards clicks to the
 * listener and hands back the banner view wrapped in ToutiaoBannerAdData. An SDK error, a null ad
 * or a null banner view ends in listener.onError instead.
 */
package com.ads.mediation;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManagerFactory;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;

import mobi.melvono.base.ComponentHolder;
import mobi.melvono.base.DspType;

@LocalLogTag("ToutiaoBannerAdEngine")
public class ToutiaoBannerAdEngine extends BannerAdEngine {
    private TTAdNative adNative;

    public ToutiaoBannerAdEngine(Context context, AdConfig.AdConfigFlow flow) {
        super(context, flow);
        // One TTAdNative is created per engine, tied to the holder's no-display activity, and
        // reused by every loadAd call.
        adNative = TTAdManagerFactory.getInstance(context).createAdNative(ComponentHolder.getNoDisplayActivity());
    }

    @Override
    public DspType getDspType() {
        return DspType.TOUTIAO_BANNER;
    }

    @Override
    public void loadAd(final String slotId, final BannerAdEngine.BannerListener listener) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(getFlow().getUnitId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 100)
                .build();

        adNative.loadBannerAd(adSlot, new TTAdNative.BannerAdListener() {
            @Override
            public void onError(int code, String msg) {
                LocalLog.d("TTBanner, onError, code: " + code + " , msg: " + msg);
                listener.onError(msg);
            }

            @Override
            public void onBannerAdLoad(final TTBannerAd ad) {
                LocalLog.d("TTBanner, onBannerAdLoad");
                // A null ad or a null banner view ends the load with an error.
                if (null == ad) {
                    listener.onError("banner ad is null");
                    return;
                }
                View bannerView = ad.getBannerView();
                if (null == bannerView) {
                    listener.onError("banner view is null");
                    return;
                }
                // Sets the banner's slide interval to 60000 ms before the view is handed out.
                ad.setSlideIntervalTime(60000);
                // Only clicks reach the listener; onAdShow is only logged.
                ad.setBannerInteractionListener(new TTBannerAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        LocalLog.d("TTBanner, onAdClicked");
                        listener.onClicked();
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        LocalLog.d("TTBanner, onAdShow");
                    }
                });
                // The data object keeps a reference to this engine along with the view and the
                // ids.
                listener.onLoaded(new ToutiaoBannerAdData(bannerView, slotId, getFlow().getUnitId(), ToutiaoBannerAdEngine.this));
            }
        });
    }
}
