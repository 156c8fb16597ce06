/*
 * Fires tracking URLs as plain GET requests, each on its own new thread, from one lazily created
 * shared instance.
 */
package ad.com.rewardsdk.track;

import ad.com.rewardsdk.request.HttpUtil;
import ad.com.rewardsdk.util.StringUtil;

import android.content.Context;

/**
 * 功能描述：在后台线程上报展示/进度/点击地址
 */
public class ImpressionTracker {
    private static volatile ImpressionTracker instance;

    public static ImpressionTracker getInstance() {
        if (instance == null) {
            synchronized (ImpressionTracker.class) {
                if (instance == null) {
                    instance = new ImpressionTracker();
                }
            }
        }
        return instance;
    }

    public void track(Context context, final String url) {
        // URLs that StringUtil.isEmpty rejects send nothing, so callers pass optional tracking
        // fields without checking them first.
        if (StringUtil.isEmpty(url)) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpUtil.httpGet(url);
            }
        }).start();
    }
}
