/*
 * Banner engine for Facebook Audience Network. Each loadAd builds a fresh 50-high AdView for the
 * flow's unit id and maps the SDK's error, load and click callbacks onto the given BannerListener.
 * A loaded view is handed over inside FacebookBannerAdData. Impressions are only logged, and
 * onClosed is never called from this class.
 */
package com.ads.mediation;

import android.content.Context;

import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import mobi.melvono.base.DspType;

@LocalLogTag("FacebookBannerEngine")
public class FacebookBannerEngine extends BannerAdEngine {

    public FacebookBannerEngine(Context context, AdConfig.AdConfigFlow flow) {
        super(context, flow);
    }

    @Override
    public DspType getDspType() {
        return DspType.FACEBOOK_BANNER;
    }

    @Override
    public void loadAd(final String slotId, final BannerAdEngine.BannerListener listener) {
        // A new view for each call, so separate loads never share a listener or a state.
        final AdView adView = new AdView(context, getFlow().getUnitId(), AdSize.BANNER_HEIGHT_50);
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                LocalLog.d("FBBanner, onError, code: " + adError.getErrorCode() + " , msg: " + adError.getErrorMessage());
                // Only the message reaches the listener; the error code is only logged.
                listener.onError(adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                LocalLog.d("FBBanner, onAdLoaded");
                listener.onLoaded(new FacebookBannerAdData(adView, slotId, getFlow().getUnitId(), FacebookBannerEngine.this));
            }

            @Override
            public void onAdClicked(Ad ad) {
                LocalLog.d("FBBanner, onAdClicked");
                listener.onClicked();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                LocalLog.d("FBBanner, onLoggingImpression");
            }
        });
        adView.loadAd();
    }
}
