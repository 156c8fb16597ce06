/*
 * Converts a JSON string into an instance of the given class with a fresh Gson, returning null for
 * empty input.
 */
package ad.com.rewardsdk.request;

import ad.com.rewardsdk.util.StringUtil;

import com.google.gson.Gson;

public abstract class JsonUtil {
    public static  <T> T fromJson(String json,Class<T> cls){
        if (StringUtil.isEmpty(json)) return null;
        Gson gson = new Gson();
        return gson.fromJson(json, cls);
    }
}
