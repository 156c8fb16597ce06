/*
 * InterstitialActivity downloads pathUrl as the image and opens clickUrl on tap.
 */
package ad.com.rewardsdk.model;

/**
 * 功能描述：html 插屏广告
 */
public class HtmlAd extends CachedAd {
    public Material material = new Material();

    public static class Material {
        public String clickUrl;
        public String pathUrl;
    }
}
