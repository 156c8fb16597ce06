/*
 * Stand-in for the Facebook Audience Network SDK's NativeAd (an ad service's SDK): a request with
 * a placement id fills, an empty one gets onError with NO_FILL (answers posted to the main
 * looper). registerViewForInteraction posts the impression callback and makes each clickable view
 * run the click callback. The media and icon views are the SDK's own and stay plain.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import java.util.List;

public class NativeAd implements Ad {
    private final String placementId;
    private NativeAdListener listener;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(placementId)) {
                    listener.onError(NativeAd.this, AdError.NO_FILL);
                } else {
                    listener.onAdLoaded(NativeAd.this);
                }
            }
        });
    }

    public String getAdHeadline() {
        return "Facebook ad " + placementId;
    }

    public String getAdBodyText() {
        return "An Audience Network native ad";
    }

    public String getAdCallToAction() {
        return "Install Now";
    }

    public String getAdChoicesImageUrl() {
        return "http://ads.facebook.example/" + placementId + "/adchoices.png";
    }

    public void registerViewForInteraction(View view, MediaView mediaView, AdIconView adIconView, List<View> clickableViews) {
        for (View clickable : clickableViews) {
            clickable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClicked(NativeAd.this);
                }
            });
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onLoggingImpression(NativeAd.this);
            }
        });
    }
}
