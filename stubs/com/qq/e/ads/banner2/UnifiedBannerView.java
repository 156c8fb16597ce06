/*
 * Stand-in for the GDT (Tencent Guangdiantong) SDK's UnifiedBannerView: loadAD fills a non-empty
 * position id and answers an empty one with onNoAD (callbacks on the main looper); a click reports
 * onADClicked.
 */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
        setOnClickListener(v -> listener.onADClicked());
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(4001, "invalid position id"));
            } else {
                listener.onADReceive();
            }
        });
    }

    public void destroy() {
    }
}
