/*
 * Requests one MoPub native ad per loadAd call and hands it to the caller as MoPubNativeAdData.
 * The caller's NativeAdViewBinder is translated into a MoPub ViewBinder for a static renderer,
 * which is registered on the MoPubNative before the request is made. MoPubNativeAdData.render
 * later relies on that renderer to inflate and fill the layout. Load results, and after loading
 * the impression and click events, reach the caller's NativeAdListener.
 */
package com.ads.mediation;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.ViewBinder;

import mobi.melvono.base.ComponentHolder;
import mobi.melvono.base.DspType;
import mobi.melvono.base.NativeAdViewBinder;

/**
 * Log Tag  MoPubInterstitialAdEngine
 */

@LocalLogTag("MoPubInterstitialAdEngine")
public class MoPubNativeAdEngine extends NativeAdEngine {
    public MoPubNativeAdEngine(Context context, AdConfig.AdConfigFlow config) {
        super(context, config);
    }

    @Override
    protected DspType getDspType() {
        return DspType.MOPUB_NATIVE;
    }

    @Override
    public void loadAd(final String slotId, int adType, NativeAdViewBinder viewBinder, final NativeAdListener listener) {
        // MoPubNative is built on an Activity; without one the caller gets onError immediately and
        // no request is made.
        Activity activity = ComponentHolder.getNoDisplayActivity();
        if (activity == null) {
            listener.onError("load failed,");
            LocalLog.d("loadAd activity is null");
            return;
        }
        LocalLog.d("loadAd start");
        MoPubNative.MoPubNativeNetworkListener loadAdsListener = new MoPubNative.MoPubNativeNetworkListener() {
            @Override
            public void onNativeLoad(final NativeAd ad) {
                MoPubNativeAdData moPubNativeAdData = new MoPubNativeAdData(ad, slotId, getConfig().getUnitId());
                listener.onAdLoaded(moPubNativeAdData);
                // Impressions become onAdOpened and clicks become onAdClicked. MoPub raises them
                // for the view that MoPubNativeAdData.render passes to prepare.
                ad.setMoPubNativeEventListener(new NativeAd.MoPubNativeEventListener() {
                    @Override
                    public void onImpression(View view) {
                        listener.onAdOpened();
                    }

                    @Override
                    public void onClick(View view) {
                        listener.onAdClicked();
                    }
                });

            }

            @Override
            public void onNativeFail(NativeErrorCode errorCode) {
                LocalLog.d("onNativeFail " + errorCode);
                listener.onError(errorCode.toString());
            }
        };
        MoPubNative moPubNative = new MoPubNative(activity, getConfig().getUnitId(), loadAdsListener);
        /* Set desired Asset of this ad. e.g. icon, title, background image, CTA. */
        ViewBinder moPubViewBinder = null;
        if (viewBinder != null) {
            // Maps the shared binder's ids onto MoPub's: the media view becomes the main image,
            // subtitle text becomes MoPub's body text, and the ad-choices image becomes the
            // privacy icon.
            moPubViewBinder = new ViewBinder.Builder(viewBinder.getLayoutId())
                    .mainImageId(viewBinder.getMediaId())
                    .iconImageId(viewBinder.getIconImageId())
                    .titleId(viewBinder.getTitleTextId())
                    .textId(viewBinder.getSubtitleTextId())
                    .callToActionId(viewBinder.getCallToActionTextId())
                    .privacyInformationIconImageId(viewBinder.getAdChoicesImageId())
                    .build();
        }

        moPubNative.registerAdRenderer(new MoPubStaticNativeAdRenderer(moPubViewBinder));
        // The outcome arrives only through loadAdsListener above, either as a wrapped ad or as the
        // NativeErrorCode's toString.
        moPubNative.makeRequest();
    }
}
