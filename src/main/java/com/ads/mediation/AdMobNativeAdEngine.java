/*
 * Builds a new AdLoader on each call for the config's unit id and starts one request. The
 * unified-native callback carries the ad to the listener inside AdMobNativeAdData, together with
 * the caller's view binder. The AdListener side forwards failures, clicks and impressions.
 */
package com.ads.mediation;

import android.content.Context;

import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import mobi.melvono.base.DspType;
import mobi.melvono.base.NativeAdViewBinder;

/**
 * Native engine for AdMob. Each load asks for one unified native ad and hands it back wrapped in
 * AdMobNativeAdData.
 */
@LocalLogTag("AdMobNativeAdEngine")
public class AdMobNativeAdEngine extends NativeAdEngine {

    public AdMobNativeAdEngine(Context context, AdConfig.AdConfigFlow adConfigFlow) {
        super(context, adConfigFlow);
    }

    @Override
    protected DspType getDspType() {
        return DspType.ADMOB_NATIVE;
    }

    @Override
    public void loadAd(final String slotId, int pos, final NativeAdViewBinder binder, final NativeAdEngine.NativeAdListener listener) {
        AdLoader adLoader = new AdLoader.Builder(context, getConfig().getUnitId())
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        LocalLog.d("native, onUnifiedNativeAdLoaded");
                        // The unit id is read again from the config when the ad arrives, not
                        // captured when the request starts.
                        listener.onAdLoaded(new AdMobNativeAdData(unifiedNativeAd, slotId, getConfig().getUnitId(), binder));
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        LocalLog.d("native, onAdFailedToLoad, code: " + errorCode);
                        // The error text carries the SDK code; code 0, for example, gives "admob
                        // native load failed, code: 0".
                        listener.onError("admob native load failed, code: " + errorCode);
                    }

                    @Override
                    public void onAdClicked() {
                        listener.onAdClicked();
                    }

                    @Override
                    public void onAdImpression() {
                        // An impression is what the listener receives as an open; there is no
                        // separate open callback in this engine.
                        listener.onAdOpened();
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
