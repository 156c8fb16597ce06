/*
 * Builds a new Facebook NativeAd for the config's unit id on each loadAd and forwards its
 * callbacks to the caller's NativeAdListener. A successful load comes back as
 * FacebookNativeAdData, carrying the slot id and the view binder that rendering needs later.
 */
package com.ads.mediation;

import android.content.Context;

import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;

import mobi.melvono.base.DspType;
import mobi.melvono.base.NativeAdViewBinder;

/**
 * Native engine for Facebook Audience Network. Each load asks for one native ad and hands it back
 * wrapped in FacebookNativeAdData.
 */
@LocalLogTag("FacebookNativeAdEngine")
public class FacebookNativeAdEngine extends NativeAdEngine {

    public FacebookNativeAdEngine(Context context, AdConfig.AdConfigFlow adConfigFlow) {
        super(context, adConfigFlow);
    }

    @Override
    protected DspType getDspType() {
        return DspType.FACEBOOK_NATIVE;
    }

    @Override
    public void loadAd(final String slotId, int pos, final NativeAdViewBinder binder, final NativeAdEngine.NativeAdListener listener) {
        final NativeAd nativeAd = new NativeAd(context, getConfig().getUnitId());
        // Qualified, as NativeAdEngine has a NativeAdListener of its own.
        nativeAd.setAdListener(new com.facebook.ads.NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                LocalLog.d("native, onError, code: " + adError.getErrorCode() + " , msg: " + adError.getErrorMessage());
                // Only the message is forwarded; the error code is only logged.
                listener.onError(adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                LocalLog.d("native, onAdLoaded");
                listener.onAdLoaded(new FacebookNativeAdData(nativeAd, slotId, getConfig().getUnitId(), binder));
            }

            @Override
            public void onAdClicked(Ad ad) {
                listener.onAdClicked();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // An impression is reported to the caller as the ad being opened.
                listener.onAdOpened();
            }
        });
        nativeAd.loadAd();
    }
}
