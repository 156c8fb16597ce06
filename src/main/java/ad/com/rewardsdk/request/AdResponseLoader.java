/*
 * Turns server text into models: the config comes from an HTTP GET keyed by the app key, the ad
 * responses from RewardRequest, and JsonUtil parses all of them.
 */
package ad.com.rewardsdk.request;

import ad.com.rewardsdk.config.ConfigData;
import ad.com.rewardsdk.model.AdResponse;
import ad.com.rewardsdk.util.LogTag;
import ad.com.rewardsdk.util.Logger;

import android.content.Context;
import android.net.Uri;

/**
 * 功能描述：请求配置与广告并解析
 */
public class AdResponseLoader {

    public static ConfigData loadConfig(String configKey) {
        // The key is URL-encoded so characters such as & or spaces can't break the query string.
        String rsp = HttpUtil.httpGet("http://dsp.adserver.example/dsp/config?key=" + Uri.encode(configKey));
        Logger.debug(LogTag.CONFIG, "config:" + rsp);
        return JsonUtil.fromJson(rsp, ConfigData.class);
    }

    public static AdResponse loadRewardVideo(Context context, String placementId) {
        return JsonUtil.fromJson(RewardRequest.requestRewardVideo(context, placementId), AdResponse.class);
    }

    public static AdResponse loadInterstitial(Context context, String placementId) {
        return JsonUtil.fromJson(RewardRequest.requestRewardInterstitial(context, placementId), AdResponse.class);
    }
}
