/*
 * Shows a Baidu splash ad in a caller-supplied container and relays the SDK's callbacks to the
 * mediation SplashListener. show builds the callback listener, enables HTTPS in AdSettings and
 * constructs SplashAd, which reports back only through that listener. Once the ad is presented a
 * skip label is added, and both the label's click and the SDK's own dismissal lead to onAdDismiss,
 * guarded by a shared flag.
 */
package com.ads.mediation;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mobads.AdSettings;
import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashLpCloseListener;
import com.dotc.ll.LocalLog;

import mobi.melvono.base.DspType;
import mobi.melvono.base.SplashListener;

/**
 * 百度开屏广告适配器
 */
public class BaiduSplashAdapter extends SplashAdEngine {

    /**
     * Shared by the SDK dismissal callback and the skip label's click handler; once true it stays
     * true for this adapter instance, so later dismissals are not forwarded.
     */
    private boolean dismissed;

    public BaiduSplashAdapter(Context context, AdConfig.AdConfigFlow adConfig) {
        super(context, adConfig);
    }

    @Override
    public DspType getDspType() {
        return DspType.BAIDU_SPLASH;
    }

    @Override
    @TargetApi(17)
    public void show(final Activity activity, final String posId, final ViewGroup container, final SplashListener listener) {
        SplashLpCloseListener splashLpCloseListener = new SplashLpCloseListener() {
            @Override
            public void onLpClosed() {
            }

            @Override
            public void onAdClick() {
                LocalLog.i("baidu onAdClick");
                listener.onAdClicked();
            }

            @Override
            public void onAdDismissed() {
                LocalLog.i("baidu onAdDismissed");
                if (!dismissed) {
                    listener.onAdDismiss();
                    dismissed = true;
                }
            }

            @Override
            public void onAdFailed(String s) {
                LocalLog.i("baidu onAdFailed message:" + s);
                // This callback supplies no error code, so an empty string is passed as the code.
                listener.onError("", s);
            }

            @Override
            public void onAdPresent() {
                LocalLog.i("baidu onAdPresent");
                TextView textView = new TextView(container.getContext());
                textView.setText("跳过");
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 140);

                textView.setGravity(Gravity.RIGHT);
                textView.setPadding(5, 30, 30, 5);
                // This call needs API 17, which is why show is annotated with @TargetApi(17).
                layoutParams.resolveLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                container.addView(textView, layoutParams);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LocalLog.i("baidu on click Dismissed");
                        if (!dismissed) {
                            listener.onAdDismiss();
                            dismissed = true;
                        }
                    }
                });
                // Reported only after the skip label has been added, so the listener sees the ad
                // as shown with its skip control already attached.
                listener.onAdLoadedAndShow();

            }
        };
        AdSettings.setSupportHttps(true);
        // The flow's unit id is the Baidu ad id.
        String baiduAdId = getFlow().getUnitId();

        new SplashAd(activity, container, splashLpCloseListener, baiduAdId, true);
    }
}
