/*
 * Stand-in for the AppLovin SDK's AppLovinIncentivizedInterstitial (an ad service's SDK): only the
 * members the project calls. A preload for a zone id fills, an empty one fails; a show runs the
 * displayed, playback, click, reward verified and hidden callbacks in order (a listener passed as
 * null is skipped). Callbacks are posted to the main looper.
 */
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinErrorCodes;
import com.applovin.sdk.AppLovinSdk;

import java.util.Collections;

public class AppLovinIncentivizedInterstitial {
    private final String zoneId;
    private AppLovinAd ad;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private AppLovinIncentivizedInterstitial(String zoneId) {
        this.zoneId = zoneId;
    }

    public static AppLovinIncentivizedInterstitial create(String zoneId, AppLovinSdk sdk) {
        return new AppLovinIncentivizedInterstitial(zoneId);
    }

    public void preload(final AppLovinAdLoadListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(zoneId)) {
                    listener.failedToReceiveAd(AppLovinErrorCodes.INVALID_ZONE);
                    return;
                }
                ad = new AppLovinAd() {
                    @Override
                    public String getZoneId() {
                        return zoneId;
                    }
                };
                listener.adReceived(ad);
            }
        });
    }

    public boolean isAdReadyToDisplay() {
        return ad != null;
    }

    public void show(Context context, final AppLovinAdRewardListener rewardListener, final AppLovinAdVideoPlaybackListener playbackListener,
                     final AppLovinAdDisplayListener displayListener, final AppLovinAdClickListener clickListener) {
        final AppLovinAd shown = ad;
        ad = null;
        if (shown == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (displayListener != null) displayListener.adDisplayed(shown);
                if (playbackListener != null) playbackListener.videoPlaybackBegan(shown);
                if (clickListener != null) clickListener.adClicked(shown);
                if (playbackListener != null) playbackListener.videoPlaybackEnded(shown, 100, true);
                if (rewardListener != null) rewardListener.userRewardVerified(shown, Collections.<String, String>emptyMap());
                if (displayListener != null) displayListener.adHidden(shown);
            }
        });
    }
}
