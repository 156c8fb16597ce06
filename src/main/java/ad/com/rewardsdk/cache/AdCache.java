/*
 * Keeps at most one cached ad per placement id in one static HashMap shared by every caller. A
 * later put for the same id replaces the earlier ad. put, get and remove ignore a null or empty
 * id, and put also ignores a null ad.
 */
package ad.com.rewardsdk.cache;

import ad.com.rewardsdk.util.StringUtil;
import ad.com.rewardsdk.model.CachedAd;

import java.util.HashMap;

/**
 * 功能描述：广告缓存
 */

public class AdCache {

    private static HashMap<String, CachedAd> ads = new HashMap<String, CachedAd>();

    public static void put(String placementId, CachedAd ad) {
        if (!StringUtil.isEmpty(placementId) && ad != null) {
            ads.put(placementId, ad);
        }
    }

    /**
     * Because put never stores a null or empty id, contains returns false for both.
     */
    public static boolean contains(String placementId) {
        return ads.containsKey(placementId);
    }

    public static CachedAd get(String placementId) {
        return StringUtil.isEmpty(placementId) ? null : ads.get(placementId);
    }

    public static void remove(String placementId) {
        if (!StringUtil.isEmpty(placementId)) {
            ads.remove(placementId);
        }
    }
}
