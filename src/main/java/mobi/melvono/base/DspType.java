/*
 * Maps each network and ad type to two strings. toString gives the config name, derived from the
 * constant's name, and getPlatform gives the network's platform name, which is shared by every
 * type of that network.
 */
package mobi.melvono.base;

/**
 * One network and ad type. toString() is the name the ad config uses for it, getPlatform() the
 * network's platform name.
 */
public enum DspType {
    /**
     * Each constant's argument is its platform. All types of one network pass the same string; for
     * example, all five TOUTIAO types return "toutiao".
     */
    ADMOB_REWARD("admob"), ADMOB_INTERSTITIAL("admob"), ADMOB_NATIVE("admob"), ADMOB_BANNER("admob"),
    MOPUB_REWARD("mopub"), MOPUB_INTERSTITIAL("mopub"), MOPUB_NATIVE("mopub"),
    FACEBOOK_REWARD("facebook"), FACEBOOK_INTERSTITIAL("facebook"), FACEBOOK_NATIVE("facebook"), FACEBOOK_BANNER("facebook"),
    VUNGLE_REWARD("vungle"), VUNGLE_INTERSTITIAL("vungle"),
    UNITY_REWARD("unity"), UNITY_INTERSTITIAL("unity"),
    IRONSOURCE_REWARD("ironsource"), IRONSOURCE_INTERSTITIAL("ironsource"), IRONSOURCE_BANNER("ironsource"),
    APPLOVIN_REWARD("applovin"), APPLOVIN_INTERSTITIAL("applovin"), APPLOVIN_BANNER("applovin"),
    ADCOLONY_REWARD("adcolony"), ADCOLONY_INTERSTITIAL("adcolony"),
    FYBER_REWARD("fyber"), FYBER_INTERSTITIAL("fyber"), FYBER_BANNER("fyber"),
    REPOSAL_REWARD("reposal"), REPOSAL_INTERSTITIAL("reposal"),
    TOUTIAO_REWARD("toutiao"), TOUTIAO_INTERSTITIAL("toutiao"), TOUTIAO_NATIVE("toutiao"), TOUTIAO_BANNER("toutiao"), TOUTIAO_SPLASH("toutiao"),
    GUANGDIANTONG_REWARD("guangdiantong"), GUANGDIANTONG_INTERSTITIAL("guangdiantong"), GUANGDIANTONG_NATIVE("guangdiantong"),
    GUANGDIANTONG_BANNER("guangdiantong"), GUANGDIANTONG_SPLASH("guangdiantong"),
    BAIDU_REWARD("baidu"), BAIDU_INTERSTITIAL("baidu"), BAIDU_NATIVE("baidu"), BAIDU_BANNER("baidu"), BAIDU_SPLASH("baidu");

    private final String platform;

    DspType(String platform) {
        this.platform = platform;
    }

    public String getPlatform() {
        return platform;
    }

    /**
     * The config name is the enum name lower-cased, so TOUTIAO_SPLASH becomes "toutiao_splash".
     * Renaming a constant therefore changes the name it is matched by in the ad config.
     */
    @Override
    public String toString() {
        return name().toLowerCase();
    }
}
