/*
 * Stand-in for the Toutiao (Pangle) SDK's TTBannerAd: its view reports onAdShow when it is shown
 * (attached to a window) and onAdClicked when it is clicked.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class TTBannerAd {
    private final FrameLayout bannerView;
    private AdInteractionListener listener;

    TTBannerAd(Context context) {
        bannerView = new FrameLayout(context);
        bannerView.setOnClickListener(v -> listener.onAdClicked(v, 1));
        bannerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                listener.onAdShow(v, 1);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public View getBannerView() {
        return bannerView;
    }

    public void setSlideIntervalTime(int intervalTime) {
    }

    public void setBannerInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);
    }
}
