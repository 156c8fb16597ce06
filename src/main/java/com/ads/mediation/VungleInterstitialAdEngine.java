/*
 * Loads a Vungle placement for this engine's configured unit id and, once it loads, gives the
 * caller an InterstitialAdData that plays it. A play callback is built for each load before the
 * load starts and is carried inside the ad data, so that ad's start, end and click events reach
 * this load's listener. Load errors go to the listener's error method; play errors are only
 * logged.
 */
package com.ads.mediation;

import android.content.Context;

import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;

import mobi.melvono.base.DspType;
import mobi.melvono.base.InterstitialAdData;

@LocalLogTag("VungleInterstitialAdEngine")
public class VungleInterstitialAdEngine extends InterstitialAdEngine {
    public VungleInterstitialAdEngine(Context context, AdConfig.AdConfigFlow config) {
        super(context, config);
    }

    @Override
    protected DspType getDspType() {
        return DspType.VUNGLE_INTERSTITIAL;
    }

    /**
     * Vungle reports a click only with the end of the ad, so the listener hears clicked right
     * before closed.
     */
    @Override
    public void loadAd(final String slotId, final InterstitialAdListener2 listener) {
        LocalLog.d("loadAd start");
        // Built here rather than in show so it closes over this load's listener; one instance
        // serves every show of the resulting ad.
        final PlayAdCallback playAdCallback = new PlayAdCallback() {
            @Override
            public void onAdStart(String placementId) {
                listener.onAdOpened();
            }

            @Override
            public void onAdEnd(String placementId, boolean completed, boolean isCTAClicked) {
                if (isCTAClicked) {
                    listener.onAdClicked();
                }
                listener.onAdClosed();
            }

            @Override
            public void onError(String placementId, Throwable throwable) {
                LocalLog.d("VungleInterstitialAdEngine play onError:" + throwable.getMessage());
            }
        };
        Vungle.loadAd(getConfig().getUnitId(), new LoadAdCallback() {
            @Override
            public void onAdLoad(String placementId) {
                LocalLog.d("VungleInterstitialAdEngine loadAd listener onAdLoad");
                // The placementId reported by the SDK becomes the ad's unit id for playAd and
                // canPlayAd.
                listener.onAdLoaded(new VungleInterstitialAdData(playAdCallback, slotId, placementId));
            }

            @Override
            public void onError(String placementId, Throwable throwable) {
                LocalLog.d("VungleInterstitialAdEngine loadAd listener onError:" + throwable.getMessage());
                // Only the throwable's message reaches the caller.
                listener.onError(throwable.getMessage());
            }
        });
    }

    private static class VungleInterstitialAdData extends InterstitialAdData {
        private PlayAdCallback playAdCallback;

        VungleInterstitialAdData(PlayAdCallback playAdCallback, String slotId, String unitId) {
            this.playAdCallback = playAdCallback;
            this.unitId = unitId;
            platform = DspType.VUNGLE_INTERSTITIAL.toString();
            this.slotId = slotId;
        }

        @Override
        public void show() {
            Vungle.playAd(unitId, null, playAdCallback);
        }

        @Override
        public boolean isReady() {
            // The SDK is asked each time instead of caching a flag, so the answer reflects whether
            // the placement is still playable now.
            return Vungle.canPlayAd(unitId);
        }

        @Override
        public String getSlotId() {
            return slotId;
        }
    }
}
