/*
 * Stand-in for the Toutiao (Pangle) ad SDK's TTNativeAd (an ad service's SDK): one loaded native
 * ad's assets. registerViewForInteraction posts the show callback and makes each click view run
 * onAdClicked and each creative view onAdCreativeClick.
 */
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

public class TTNativeAd {
    private final String codeId;

    TTNativeAd(String codeId) {
        this.codeId = codeId;
    }

    public String getTitle() {
        return "Toutiao ad " + codeId;
    }

    public String getDescription() {
        return "A Toutiao feed ad";
    }

    public List<TTImage> getImageList() {
        return Collections.singletonList(new TTImage("http://ads.toutiao.example/" + codeId + "/image.png"));
    }

    public TTImage getIcon() {
        return new TTImage("http://ads.toutiao.example/" + codeId + "/icon.png");
    }

    /** 3: the ad opens a landing page. */
    public int getInteractionType() {
        return 3;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        // The stand-in's ads open a landing page: there is no app download to report.
    }

    public void registerViewForInteraction(ViewGroup container, List<View> creativeViews, List<View> clickViews,
                                           final AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClicked(v, TTNativeAd.this);
                }
            });
        }
        for (View view : creativeViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdCreativeClick(v, TTNativeAd.this);
                }
            });
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(TTNativeAd.this);
            }
        });
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }
}
