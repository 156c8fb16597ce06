/*
 * Requests a Toutiao splash ad when show is called and renders it into the given container,
 * translating SDK events into SplashListener calls. Each call builds a new ad client and a request
 * for the flow's unit id. Errors, a timeout and a null ad go to onError with an empty first
 * argument. A loaded ad replaces the container's children with its splash view and maps click,
 * show, skip and countdown end to the listener. The loadFinished flag is set on every outcome of
 * the request.
 */
package com.ads.mediation;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.MainThread;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManagerFactory;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.dotc.ll.LocalLog;

import mobi.melvono.base.ComponentHolder;
import mobi.melvono.base.DspType;
import mobi.melvono.base.SplashListener;

public class ToutiaoSplashEngine extends SplashAdEngine {

    /**
     * Set by every load callback, on success or failure; nothing here sets it back to false, so it
     * stays true after the first request ends.
     */
    private boolean loadFinished;

    private TTAdNative adNative;

    public ToutiaoSplashEngine(Context context, AdConfig.AdConfigFlow config) {
        super(context, config);
    }

    @Override
    public DspType getDspType() {
        return DspType.TOUTIAO_SPLASH;
    }

    @Override
    public void show(Activity activity, String slotId, final ViewGroup container, final SplashListener listener) {
        // A new client is created on every show call and kept in the field, replacing the previous
        // one.
        adNative = TTAdManagerFactory.getInstance(context).createAdNative(ComponentHolder.getNoDisplayActivity());

        //创建开屏广告请求参数AdSlot
        //配置文件中读出配置的id
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(getFlow().getUnitId()) //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();

        //请求广告，调用开屏广告异步请求接口，对请求回调的广告作渲染处理
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            @MainThread
            public void onError(int code, String message) {
                LocalLog.i("toutiao onAdFailed");
                listener.onError("", message);
                loadFinished = true;
            }

            @Override
            @MainThread
            public void onTimeout() {
                loadFinished = true;
                LocalLog.i("toutiao time out");
                listener.onError("", "time out");
            }

            @Override
            @MainThread
            public void onSplashAdLoad(TTSplashAd ad) {
                LocalLog.i("toutiao 开屏广告请求成功");
                // Marked finished before the null check, so a null ad still counts as a finished
                // request.
                loadFinished = true;
                // A null ad ends the request with an error.
                if (ad == null) {
                    listener.onError("", "splash ad is null");
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                // Existing children are removed first, so the container holds only the splash
                // view.
                container.removeAllViews();
                //把SplashView 添加到ViewGroup中
                container.addView(view);

                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        LocalLog.i("toutiao  onAdClick");
                        listener.onAdClicked();
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        LocalLog.i("toutiao  onAdShow 开屏广告展示");
                        // Loading and showing are reported together, once the SDK reports the ad
                        // shown, not when the ad loads.
                        listener.onAdLoadedAndShow();
                    }

                    // Skipping and the countdown end both report a dismiss.
                    @Override
                    public void onAdSkip() {
                        LocalLog.i("toutiao onAdSkip 开屏广告跳过");
                        listener.onAdDismiss();
                    }

                    @Override
                    public void onAdTimeOver() {
                        LocalLog.i("toutiao onAdTimeOver 开屏广告倒计时结束");
                        listener.onAdDismiss();
                    }
                });
            }
        }, 2000);
    }
}
