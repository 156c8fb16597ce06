/*
 * Stand-in for the Baidu Mobads SDK's AdView (an ad service's SDK): only the members the project
 * calls. Made with an ad place id, the banner requests its ad at once, filling a non-empty id and
 * failing an empty one (callbacks on the main looper); a click reports onAdClick.
 */
package com.baidu.mobads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import org.json.JSONObject;

public class AdView extends RelativeLayout {
    private static String appSid;
    private AdViewListener listener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, String adPlaceId) {
        super(context);
        setOnClickListener(v -> listener.onAdClick(new JSONObject()));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(adPlaceId)) {
                listener.onAdFailed("ad place id is empty");
            } else {
                listener.onAdReady(this);
            }
        });
    }

    public static void setAppSid(Context context, String sid) {
        appSid = sid;
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }

    public void destroy() {
    }
}
