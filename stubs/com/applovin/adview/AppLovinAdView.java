/*
 * Stand-in for the AppLovin SDK's banner AppLovinAdView: loadNextAd fills a non-empty zone id and
 * answers an empty one with failedToReceiveAd (callbacks on the main looper); a click reports
 * adClicked.
 */
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdService;
import com.applovin.sdk.AppLovinAdSize;

public class AppLovinAdView extends FrameLayout {
    private final String zoneId;
    private final AppLovinAd ad = new AppLovinAd();
    private AppLovinAdLoadListener loadListener;
    private AppLovinAdClickListener clickListener;

    public AppLovinAdView(AppLovinAdSize adSize, String zoneId, Context context) {
        super(context);
        this.zoneId = zoneId;
        setOnClickListener(v -> clickListener.adClicked(ad));
    }

    public void setAdLoadListener(AppLovinAdLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public void setAdClickListener(AppLovinAdClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The ad fills from the zone id alone, with no network request, unlike AppLovin's view, which
     * fetches it from the ad service.
     */
    public void loadNextAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(zoneId)) {
                loadListener.failedToReceiveAd(AppLovinAdService.NO_FILL);
            } else {
                loadListener.adReceived(ad);
            }
        });
    }

    /**
     * This method is empty here, while the SDK's destroy releases the view.
     */
    public void destroy() {
    }
}
