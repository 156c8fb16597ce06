/*
 * Log channels for Logger; toString gives the tag suffix, or empty text to silence that channel.
 */
package ad.com.rewardsdk.util;

public enum LogTag {
    NET("net"),
    CONFIG("config"),
    HELPER("adHelper"),
    MARKET("market"),
    INTER("inter"),
    DOWNLOAD("down"),
    ENCRYPT("encrypt"),
    PARSE("parse"),
    REWARD("reward")
    ;
    private boolean enabled;
    private String tag;

    private LogTag(String tag) {
        // Nothing else assigns enabled, so every toString returns "" and tagged logging stays off.
        this.enabled = false;
        this.tag = tag;
    }

    public String toString() {
        return this.enabled ? this.tag : "";
    }
}
