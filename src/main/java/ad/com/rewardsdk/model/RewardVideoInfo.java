/*
 * VAST video ad stored in AdCache. RewardVideoActivity plays the cached file for videoUrl, reports
 * the three quartile URLs in order and then completeUrl, and opens clickUrl on tap.
 */
package ad.com.rewardsdk.model;

/**
 * 功能描述：VAST 视频广告
 */
public class RewardVideoInfo extends CachedAd {
    public String adSystem;
    public String adTitle;
    public Video video = new Video();
    public Companion companion = new Companion();

    public static class Video {
        public int height;
        public int width;
        public String type;
        public String bitrate;
        public String delivery;
        /**
         * Kept as text; the playback progress check reads the player's own duration instead.
         */
        public String duration;
        public String firstQuartileUrl;
        public String middleQuartileUrl;
        public String thirdQuartileUrl;
        public String completeUrl;
        public String clickUrl;
        public String videoUrl;
    }

    public static class Companion {
        public int height;
        public int width;
        public String creativeType;
        public String imageUrl;
        public String clickThroughUrl;
    }
}
