/*
 * Loads MoPub interstitial ads for a slot and passes every MoPub interstitial event on to the
 * caller's InterstitialAdListener2. Each loadAd call builds a fresh MoPubInterstitial on the
 * activity taken from ComponentHolder, attaches one anonymous listener and then starts the load,
 * so results come back only through that listener. A ready ad reaches the caller wrapped in
 * MoPubInterstitialAdData. A failure reaches it as a text message whose prefix groups MoPub's
 * error codes into broader categories. Shown, clicked and dismissed events become onAdOpened,
 * onAdClicked and onAdClosed.
 */
package com.ads.mediation;

import android.app.Activity;
import android.content.Context;

import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

import mobi.melvono.base.ComponentHolder;
import mobi.melvono.base.DspType;

/**
 * Log Tag  MoPubInterstitialAdEngine
 */

@LocalLogTag("MoPubInterstitialAdEngine")
public class MoPubInterstitialAdEngine extends InterstitialAdEngine {
    public MoPubInterstitialAdEngine(Context context, AdConfig.AdConfigFlow config) {
        super(context, config);
    }

    @Override
    protected DspType getDspType() {
        return DspType.MOPUB_INTERSTITIAL;
    }

    @Override
    public void loadAd(final String slotId, final InterstitialAdListener2 listener) {
        // MoPubInterstitial is built on an Activity, not a plain Context. Without one the load is
        // abandoned: the caller gets onError at once and nothing is requested from MoPub.
        final Activity activity = ComponentHolder.getNoDisplayActivity();
        if (activity == null) {
            listener.onError("load failed,");
            LocalLog.d("loadAd activity is null");
            return;
        }

        LocalLog.d("loadAd start");
        // A new interstitial is made for each call, keyed by the unit id from this engine's config
        // flow; slotId is only carried into the ad data.
        final MoPubInterstitial moPubInterstitial = new MoPubInterstitial(activity, getConfig().getUnitId());
        moPubInterstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {

            @Override
            public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                LocalLog.d("MoPubInterstitialAdEngine loadAd listener onInterstitialLoaded");

                // Only a ready interstitial is handed on. If MoPub reports a load but isReady is
                // false, the event is only logged, and the listener gets neither onAdLoaded nor
                // onError.
                if (interstitial.isReady()) {
                    listener.onAdLoaded(new MoPubInterstitialAdData(interstitial, slotId, getConfig().getUnitId()));
                } else {
                    LocalLog.d("MoPubInterstitialAdEngine loadAd listener onInterstitialLoaded not ready");
                }
            }

            @Override
            public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                String adError = "";
                // The message is a category prefix joined to the code's toString with no
                // separator; for NETWORK_TIMEOUT it is NETWORK_ERROR followed by whatever that
                // code's toString returns. Invalid state, timeout and no connection map to
                // NETWORK_ERROR. Both no-fill codes map to NO_FILL. Internal, cancelled, warmup
                // and adapter codes map to INTERNAL_ERROR. Video, MRAID and reward codes map to
                // MEDIATION_ERROR. UNSPECIFIED and any unlisted code fall to UNSPECIFIED_ERROR.
                switch (errorCode) {
                    case UNSPECIFIED:
                        adError = "UNSPECIFIED_ERROR" + errorCode.toString();
                        break;
                    case NETWORK_INVALID_STATE:
                        adError = "NETWORK_ERROR" + errorCode.toString();
                        break;
                    case NETWORK_TIMEOUT:
                        adError = "NETWORK_ERROR" + errorCode.toString();
                        break;
                    case NETWORK_NO_FILL:
                        adError = "NO_FILL" + errorCode.toString();
                        break;
                    case NO_CONNECTION:
                        adError = "NETWORK_ERROR" + errorCode.toString();
                        break;
                    case INTERNAL_ERROR:
                        adError = "INTERNAL_ERROR" + errorCode.toString();
                        break;
                    case CANCELLED:
                        adError = "INTERNAL_ERROR" + errorCode.toString();
                        break;
                    case NO_FILL:
                        adError = "NO_FILL" + errorCode.toString();
                        break;
                    case WARMUP:
                        adError = "INTERNAL_ERROR" + errorCode.toString();
                        break;
                    case SERVER_ERROR:
                        adError = "SERVER_ERROR" + errorCode.toString();
                        break;
                    case VIDEO_CACHE_ERROR:
                        adError = "MEDIATION_ERROR" + errorCode.toString();
                        break;
                    case VIDEO_PLAYBACK_ERROR:
                        adError = "MEDIATION_ERROR" + errorCode.toString();
                        break;
                    case VIDEO_DOWNLOAD_ERROR:
                        adError = "MEDIATION_ERROR" + errorCode.toString();
                        break;
                    case VIDEO_NOT_AVAILABLE:
                        adError = "MEDIATION_ERROR" + errorCode.toString();
                        break;
                    case MRAID_LOAD_ERROR:
                        adError = "MEDIATION_ERROR" + errorCode.toString();
                        break;
                    case REWARDED_CURRENCIES_PARSING_ERROR:
                        adError = "MEDIATION_ERROR" + errorCode.toString();
                        break;
                    case REWARD_NOT_SELECTED:
                        adError = "MEDIATION_ERROR" + errorCode.toString();
                        break;
                    case ADAPTER_NOT_FOUND:
                        adError = "INTERNAL_ERROR" + errorCode.toString();
                        break;
                    case ADAPTER_CONFIGURATION_ERROR:
                        adError = "INTERNAL_ERROR" + errorCode.toString();
                        break;
                    default:
                        adError = "UNSPECIFIED_ERROR" + errorCode.toString();
                        break;
                }
                LocalLog.d("MoPubInterstitialAdEngine loadAd listener onInterstitialFailed onError adError:" + adError);
                // The caller sees only this combined string; the MoPubErrorCode object itself is
                // not passed on.
                listener.onError(adError);
            }

            @Override
            public void onInterstitialShown(MoPubInterstitial interstitial) {
                LocalLog.d("MoPubInterstitialAdEngine loadAd listener onInterstitialShown");
                listener.onAdOpened();
            }

            @Override
            public void onInterstitialClicked(MoPubInterstitial interstitial) {
                LocalLog.d("MoPubInterstitialAdEngine loadAd listener onInterstitialClicked");
                listener.onAdClicked();
            }

            @Override
            public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                LocalLog.d("MoPubInterstitialAdEngine loadAd listener onInterstitialDismissed");
                listener.onAdClosed();
            }
        });
        // Starts the request only after the listener is set, because every outcome is delivered
        // only through it; loadAd itself returns nothing.
        moPubInterstitial.load();

    }

}
