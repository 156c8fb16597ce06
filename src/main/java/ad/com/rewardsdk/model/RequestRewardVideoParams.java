/*
 * Bid request body: each instance gets a new 16-character random id, plus the placement, ad type,
 * ad size and user agent from DeviceUtil.
 */
package ad.com.rewardsdk.model;

import ad.com.rewardsdk.util.DeviceUtil;
import ad.com.rewardsdk.util.StringUtil;

import android.content.Context;

import com.google.gson.Gson;

/**
 * 功能描述：激励视频竞价请求参数
 */
public class RequestRewardVideoParams {
    public String id;
    public String placementId;
    public String adType;
    public int width;
    public int height;
    public String ua;

    public RequestRewardVideoParams(Context context, String placementId) {
        this(context, placementId, "video");
    }

    protected RequestRewardVideoParams(Context context, String placementId, String adType) {
        this.id = StringUtil.randomString(16);
        this.placementId = placementId;
        this.adType = adType;
        this.width = DeviceUtil.getAdWidth(context);
        this.height = DeviceUtil.getAdHeight(context);
        this.ua = DeviceUtil.getUserAgent();
    }

    public String toJsonString() {
        // Gson writes every field under its own name, so renaming a field changes the request
        // JSON.
        return new Gson().toJson(this);
    }
}
