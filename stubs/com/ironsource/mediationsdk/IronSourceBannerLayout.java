/*
 * Stand-in for the ironSource SDK's IronSourceBannerLayout: the banner's view; a click reports
 * onBannerAdClicked.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.sdk.BannerListener;

public class IronSourceBannerLayout extends FrameLayout {
    BannerListener listener;

    IronSourceBannerLayout(Activity activity) {
        super(activity);
        setOnClickListener(v -> listener.onBannerAdClicked());
    }

    public void setBannerListener(BannerListener listener) {
        this.listener = listener;
    }
}
