/*
 * Holds, per placement, the URL of the last video downloaded for it. getInstance lazily creates
 * one shared instance under a lock, and put is synchronized, so a later URL replaces the earlier
 * one.
 */
package ad.com.rewardsdk.config;

import java.util.HashMap;

/**
 * 功能描述：记录每个广告位已下载的视频地址
 */
public class CacheManager {
    private static volatile CacheManager instance;
    private final HashMap<String, String> videoUrls = new HashMap<String, String>();

    public static CacheManager getInstance() {
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    instance = new CacheManager();
                }
            }
        }
        return instance;
    }

    public synchronized void put(String placementId, String videoUrl) {
        videoUrls.put(placementId, videoUrl);
    }
}
