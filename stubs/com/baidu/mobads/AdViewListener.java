/*
 * Stand-in for the Baidu Mobads SDK's AdViewListener: a banner AdView's callbacks.
 */
package com.baidu.mobads;

import org.json.JSONObject;

public interface AdViewListener {
    void onAdReady(AdView adView);

    void onAdFailed(String reason);

    void onAdClick(JSONObject info);
}
