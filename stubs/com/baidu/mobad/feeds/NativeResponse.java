/*
 * Stand-in for the Baidu Mobile Ads SDK's NativeResponse (an ad service's SDK): one feed ad's
 * assets. The app reports the impression and clicks; the real SDK sends them to Baidu and opens
 * the landing page, which the stand-in has neither of.
 */
package com.baidu.mobad.feeds;

import android.view.View;

public class NativeResponse {
    private final String placeId;

    NativeResponse(String placeId) {
        this.placeId = placeId;
    }

    public String getTitle() {
        return "Baidu ad " + placeId;
    }

    public String getDesc() {
        return "A Baidu feed ad";
    }

    public String getImageUrl() {
        return "http://ads.baidu.example/" + placeId + "/image.png";
    }

    public String getIconUrl() {
        return "http://ads.baidu.example/" + placeId + "/icon.png";
    }

    public String getAdLogoUrl() {
        return "http://ads.baidu.example/" + placeId + "/adchoices.png";
    }

    public void recordImpression(View view) {
    }

    public void handleClick(View view) {
    }
}
