/*
 * Public entry for rewarded video. init loads the config for an app key and keeps the application
 * context, and loadAd runs a VideoLoadTask for a unit. isReady checks the cache, and playAd
 * launches RewardVideoActivity. Load results reach the caller's listener through LoadCallback
 * adapters that add the unit id.
 */
package ad.com.rewardsdk;

import ad.com.rewardsdk.cache.AdCache;
import ad.com.rewardsdk.config.ConfigManager;
import ad.com.rewardsdk.listener.AdLoadListener;
import ad.com.rewardsdk.listener.AdPlayListener;
import ad.com.rewardsdk.listener.InitListener;
import ad.com.rewardsdk.model.AdError;
import ad.com.rewardsdk.model.CachedAd;
import ad.com.rewardsdk.model.RewardVideoInfo;
import ad.com.rewardsdk.request.LoadCallback;
import ad.com.rewardsdk.request.task.ConfigLoadTask;
import ad.com.rewardsdk.request.task.VideoLoadTask;
import ad.com.rewardsdk.util.DeviceUtil;
import ad.com.rewardsdk.util.Logger;

import android.content.Context;
import android.content.Intent;

/**
 * 功能描述：激励视频入口：按 key 初始化，加载、判断就绪、播放
 */
public class Reposal {
    /**
     * Application context saved by init; playAd refuses to run while it is null, and NetworkUtils
     * reads it.
     */
    private static Context context;

    public static void init(Context ctx, String appKey, final InitListener listener) {
        Logger.debugReposal("init " + appKey);
        context = ctx.getApplicationContext();
        new ConfigLoadTask(appKey, new LoadCallback() {
            @Override
            public void onSuccess() {
                listener.onSuccess();
            }

            @Override
            public void onFailure(AdError error) {
                listener.onError(error);
            }
        }).execute();
    }

    /**
     * True only once the loaded config has at least one placement, not merely after init was
     * called.
     */
    public static boolean isInit() {
        return ConfigManager.getInstance().isConfigLoaded();
    }

    public static Context getContext() {
        return context;
    }

    public static void loadAd(final String unitId, final AdLoadListener listener) {
        Logger.debugReposal("loadAd " + unitId);
        new VideoLoadTask(context, unitId, new LoadCallback() {
            @Override
            public void onSuccess() {
                listener.onAdLoad(unitId);
            }

            @Override
            public void onFailure(AdError error) {
                listener.onError(unitId, error);
            }
        }).execute();
    }

    public static boolean isReady(String unitId) {
        CachedAd ad = AdCache.get(unitId);
        // Ready needs both a cached RewardVideoInfo for the unit and DeviceUtil reporting its
        // video URL as cached; an interstitial cached under the same id gives false.
        return ad instanceof RewardVideoInfo && DeviceUtil.isVideoCached(unitId, ((RewardVideoInfo) ad).video.videoUrl);
    }

    /** Plays the cached video in RewardVideoActivity, which reports to the listener. */
    public static void playAd(String unitId, AdPlayListener listener) {
        Logger.debugReposal("playAd " + unitId);
        if (context == null || !isReady(unitId)) {
            // Code 16 maps to the message "no ad" in AdError.
            listener.onError(unitId, AdError.fromCode(16));
            return;
        }
        // The listener waits in the activity's static map until its onCreate removes it.
        RewardVideoActivity.listeners.put(unitId, listener);
        context.startActivity(new Intent(context, RewardVideoActivity.class)
                .putExtra(RewardVideoActivity.EXTRA_UNIT_ID, unitId).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
