/*
 * Same bid request as video, with the ad type set to "interstitial" instead of "video".
 */
package ad.com.rewardsdk.model;

import android.content.Context;

/**
 * 功能描述：插屏竞价请求参数
 */
public class RequestRewardInterParams extends RequestRewardVideoParams {

    public RequestRewardInterParams(Context context, String placementId) {
        super(context, placementId, "interstitial");
    }
}
