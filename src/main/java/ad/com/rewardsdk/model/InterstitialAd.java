/*
 * Caller-facing interstitial for one unit. loadAd runs an InterstitialLoadTask and reports its
 * result to the listener. isLoaded checks the cache, and show passes control to
 * InterstitialActivity.
 */
package ad.com.rewardsdk.model;

import ad.com.rewardsdk.InterstitialActivity;
import ad.com.rewardsdk.cache.AdCache;
import ad.com.rewardsdk.listener.InterstitialAdListener;
import ad.com.rewardsdk.request.LoadCallback;
import ad.com.rewardsdk.request.task.InterstitialLoadTask;
import ad.com.rewardsdk.util.LogTag;
import ad.com.rewardsdk.util.Logger;

import android.content.Context;

/**
 * 功能描述：插屏广告：加载 html 广告，展示其图片
 */
public class InterstitialAd {
    private final Context context;
    private final String unitId;
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String unitId) {
        this.context = context;
        this.unitId = unitId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        Logger.debug(LogTag.INTER, "loadAd " + unitId);
        new InterstitialLoadTask(context, unitId, new LoadCallback() {
            @Override
            public void onSuccess() {
                // The listener field is read when the task reports, so a listener set after loadAd
                // still gets the result.
                if (listener != null) listener.onAdLoaded();
            }

            @Override
            public void onFailure(AdError error) {
                if (listener != null) listener.onError(error.getMessage());
            }
        }).execute();
    }

    public boolean isLoaded() {
        // An ad of another type cached under this unit id, such as a rewarded video, counts as not
        // loaded.
        return AdCache.get(unitId) instanceof HtmlAd;
    }

    public void show() {
        if (!isLoaded()) {
            // Errors reach this listener as message text only, here "no ad".
            if (listener != null) listener.onError(AdError.fromCode(16).getMessage());
            return;
        }
        InterstitialActivity.show(context, unitId, listener);
    }
}
