/*
 * Builds request JSON for a placement from the Context-based parameter models, passes it through
 * Encryptor.encrypt and posts the result to the ad server with HttpUtil.httpPost. The video and
 * interstitial paths are the same except for the parameter class they use. Each returns whatever
 * httpPost returns: the first line of a 200 response, or "".
 */
package ad.com.rewardsdk.request;

import ad.com.rewardsdk.util.Encryptor;
import ad.com.rewardsdk.util.LogTag;
import ad.com.rewardsdk.util.Logger;
import ad.com.rewardsdk.util.StringUtil;
import ad.com.rewardsdk.model.RequestRewardInterParams;
import ad.com.rewardsdk.model.RequestRewardVideoParams;

import android.content.Context;
import android.util.Log;

public   class RewardRequest {

    public static String requestRewardVideo(Context context, String placementId) {
        // A null context or empty placement id gives "", and that "" is still passed to
        // Encryptor.encrypt and posted.
        String jsonStr = buildRewardVideoParams(context, placementId);
        Log.d(LogTag.NET.toString(), "json-v:" + jsonStr);
        Logger.debug(LogTag.NET, "json-v:" + jsonStr);
        jsonStr = Encryptor.encrypt(jsonStr);

        Logger.debug(LogTag.NET, "json-v-en" + jsonStr);

        // Blocks on the network, so this must be called from a background thread such as the load
        // tasks'.
        return HttpUtil.httpPost("http://dsp.adserver.example/dsp/dspsdk", jsonStr);
    }

    public static String  requestRewardInterstitial(Context context, String placementId) {
        String jsonStr = buildRewardInterParams(context, placementId);
        Logger.debug(LogTag.NET, "json-i:" + jsonStr);
        jsonStr = Encryptor.encrypt(jsonStr);
        Logger.debug(LogTag.NET, "json-i-en" + jsonStr);
        return HttpUtil.httpPost("http://dsp.adserver.example/dsp/dspsdk", jsonStr);
    }

    /*RequestRewardVideoParams*/
    public static String  buildRewardVideoParams(Context context,String placementId) {
        // These guards make the builder return "" instead of constructing a parameter object from
        // missing input.
        if (context == null) return "";
        if (StringUtil.isEmpty(placementId)) return "";
        RequestRewardVideoParams requestRewardVideoParams = new RequestRewardVideoParams(context, placementId);
        return requestRewardVideoParams.toJsonString();
    }

    /*RequestRewardInterParams*/
    public static String buildRewardInterParams(Context context,String placementId){
        if (context == null) return "";
        if (StringUtil.isEmpty(placementId)) return "";
        // Serialisation of device and placement fields is left to
        // RequestRewardInterParams.toJsonString.
        RequestRewardInterParams requestRewardInterParams = new RequestRewardInterParams(context, placementId);
        return  requestRewardInterParams.toJsonString();
    }


}
