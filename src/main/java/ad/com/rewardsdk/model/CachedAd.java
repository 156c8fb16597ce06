/*
 * Base for anything stored in AdCache; both ad screens report the two impression URLs on display.
 */
package ad.com.rewardsdk.model;

/**
 * 功能描述：缓存的广告，视频与插屏共有的字段
 */
public abstract class CachedAd {
    public String trackData;
    public String creativeId;
    public String bidId;
    public String impressionOtherUrl;
    public String impressionOwnUrl;
}
