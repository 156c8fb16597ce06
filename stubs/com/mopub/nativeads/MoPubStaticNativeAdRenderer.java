/*
 * Stand-in for the MoPub SDK's MoPubStaticNativeAdRenderer (an ad service's SDK): inflates the
 * view binder's layout and sets the ad's title, text and call to action on the views it names.
 * MoPub's image loading into the binder's image views is left out.
 */
package com.mopub.nativeads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class MoPubStaticNativeAdRenderer {
    private final ViewBinder viewBinder;

    public MoPubStaticNativeAdRenderer(ViewBinder viewBinder) {
        this.viewBinder = viewBinder;
    }

    View createAdView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(viewBinder.layoutId, parent, false);
    }

    void renderAdView(View view, NativeAd ad) {
        ((TextView) view.findViewById(viewBinder.titleId)).setText(ad.title);
        ((TextView) view.findViewById(viewBinder.textId)).setText(ad.text);
        ((TextView) view.findViewById(viewBinder.callToActionId)).setText(ad.callToAction);
    }
}
