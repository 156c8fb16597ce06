/*
 * Stand-in for the GDT (Tencent Guangdiantong) ad SDK's NativeUnifiedADData (an ad service's SDK):
 * one loaded ad's assets. bindAdToView posts the exposure callback and makes each click view run
 * the click callback.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;

public class NativeUnifiedADData {
    private final String posId;
    private NativeADEventListener eventListener;

    NativeUnifiedADData(String posId) {
        this.posId = posId;
    }

    public String getTitle() {
        return "GDT ad " + posId;
    }

    public String getDesc() {
        return "A Guangdiantong native ad";
    }

    public String getImgUrl() {
        return "http://ads.gdt.example/" + posId + "/image.png";
    }

    public String getIconUrl() {
        return "http://ads.gdt.example/" + posId + "/icon.png";
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        eventListener = listener;
    }

    /**
     * Unlike the real SDK, which reports exposure once the ad actually shows, this stub ignores
     * the container and logo params and posts exposure immediately.
     */
    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams adLogoParams, List<View> clickViews) {
        for (View view : clickViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    eventListener.onADClicked();
                }
            });
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                eventListener.onADExposed();
            }
        });
    }
}
