/*
 * Stand-in for the Google Mobile Ads SDK's UnifiedNativeAdView (an ad service's SDK): the frame
 * around a native ad's views. setNativeAd posts the impression callback and makes each asset view
 * given run the click callback. The media and AdChoices views are the SDK's own and stay plain.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class UnifiedNativeAdView extends FrameLayout {
    private final List<View> assetViews = new ArrayList<>();

    public UnifiedNativeAdView(Context context) {
        super(context);
    }

    public void setHeadlineView(View view) {
        assetViews.add(view);
    }

    public void setBodyView(View view) {
        assetViews.add(view);
    }

    public void setCallToActionView(View view) {
        assetViews.add(view);
    }

    public void setIconView(View view) {
        assetViews.add(view);
    }

    public void setMediaView(MediaView view) {
        assetViews.add(view);
    }

    public void setAdChoicesView(AdChoicesView view) {
    }

    public void setNativeAd(final UnifiedNativeAd nativeAd) {
        for (View view : assetViews) {
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    nativeAd.adListener.onAdClicked();
                }
            });
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                nativeAd.adListener.onAdImpression();
            }
        });
    }
}
