/*
 * Stand-in for Facebook Audience Network's banner AdView: loadAd fills a non-empty placement id and
 * answers an empty one with onError (callbacks on the main looper); shown (attached to a window) it
 * logs the impression, clicked it reports onAdClicked.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    private final String placementId;
    private AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        setOnClickListener(v -> adListener.onAdClicked(this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        adListener.onLoggingImpression(this);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                adListener.onError(this, new AdError(1001, "placement id is empty"));
            } else {
                adListener.onAdLoaded(this);
            }
        });
    }

    public void destroy() {
    }
}
