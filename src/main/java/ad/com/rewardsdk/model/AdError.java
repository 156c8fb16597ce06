/*
 * Load and play error carrying a numeric code; the private constructor makes fromCode the only way
 * to build one.
 */
package ad.com.rewardsdk.model;

/**
 * 功能描述：加载/播放错误，code 为任务使用的错误码
 */
public class AdError extends Exception {

    public final int code;

    private AdError(int code, String message) {
        super(message);
        this.code = code;
    }

    public static AdError fromCode(int code) {
        switch (code) {
            case 2:
                return new AdError(code, "invalid ad: no creative url");
            case 3:
                return new AdError(code, "placement not in config");
            case 8:
                return new AdError(code, "config load failed");
            case 15:
                return new AdError(code, "network unavailable");
            case 16:
                return new AdError(code, "no ad");
            // Any code not listed, such as 1, still gets an AdError with that code and the message
            // "unknown error".
            default:
                return new AdError(code, "unknown error");
        }
    }
}
