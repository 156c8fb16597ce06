/*
 * Parses a JSON guide config into a bean. The bean keeps the whole JSON text as content, plus
 * file_ver, segment_id and a list of UpdateInfo entries built from configInfo.autoUpdateInfos.
 * Each UpdateInfo copies plain string fields directly and reads localized fields through
 * getString, which takes the English entry of a nested strings object. UpdateInfo equality and
 * hashing go by updateId alone, so infos can be deduplicated in sets or maps.
 */
package mobi.melvono.base;

import android.support.annotation.NonNull;

import com.mediation.BytesConvertible;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GuideConfigBean implements BytesConvertible {
    public String content;
    public String file_ver;
    public String segment_id;
    public ArrayList<UpdateInfo> autoUpdateInfos;

    @Override
    public byte[] toBytes() {
        // getBytes() without a charset uses the platform default, and content is set only by
        // create.
        return content.getBytes();
    }

    /**
     * optString yields an empty string for a missing key, so file_ver and segment_id are never
     * null after create.
     */
    public static GuideConfigBean create(@NonNull JSONObject jObject) {
        GuideConfigBean bean = new GuideConfigBean();
        bean.content = jObject.toString();
        bean.file_ver = jObject.optString("file_ver");
        bean.segment_id = jObject.optString("segment_id");
        JSONObject configInfo = jObject.optJSONObject("configInfo");
        if (configInfo != null) {
            JSONArray autoUpdateInfos = configInfo.optJSONArray("autoUpdateInfos");
            // autoUpdateInfos stays null, not empty, when configInfo is absent or the array is
            // missing or has no elements, so readers must null-check it.
            if (autoUpdateInfos != null && autoUpdateInfos.length()>0) {
                bean.autoUpdateInfos = new ArrayList<>();
                int len = autoUpdateInfos.length();
                for(int i=0;i<len;i++){
                    JSONObject infoObj = autoUpdateInfos.optJSONObject(i);
                    // Elements that are not JSON objects are skipped, so the list can be shorter
                    // than the array; for example [{...}, 5] yields one info.
                    if (infoObj!=null) {
                        bean.autoUpdateInfos.add(UpdateInfo.create(infoObj));
                    }
                }
            }
        }
        return bean;
    }

    public static class UpdateInfo {
        public String updateId;
        public String versionCode;
        public String versionName;
        public String packageName;
        public String installMode;
        public String title;
        public String description;
        public String gpLink;
        public String iconUrl;
        public String coverUrl;
        public String imageUrl;
        public String videoUrl;
        public int weight;
        public String content;
        public String subTitleName;
        public String confirm;
        public String confirmTextColor;

        public static UpdateInfo create(@NonNull JSONObject infoObj) {
            UpdateInfo info = new UpdateInfo();
            info.updateId = infoObj.optString("updateId");
            info.versionCode = infoObj.optString("versionCode");
            info.versionName = infoObj.optString("versionName");
            info.packageName = infoObj.optString("packageName");
            info.installMode = infoObj.optString("installMode");
            // optInt gives 0 when weight is missing or not a number.
            info.weight = infoObj.optInt("weight");
            info.gpLink = infoObj.optString("gpLink");
            info.iconUrl = infoObj.optString("iconUrl");
            info.coverUrl = infoObj.optString("coverUrl");
            info.imageUrl = infoObj.optString("imageUrl");
            info.videoUrl = infoObj.optString("videoUrl");
            info.title = getString(infoObj, "title");
            info.subTitleName = getString(infoObj, "subTitleName");
            info.content = getString(infoObj, "content");
            info.confirm = getString(infoObj, "confirm");
            info.description = getString(infoObj, "description");
            info.confirmTextColor = infoObj.optString("confirmTextColor");
            return info;
        }

        /**
         * Reads a localized value shaped like {"title": {"strings": {"en": "..."}}}. Only the en
         * entry is used, and the result is "" when the key, the strings object or the en entry is
         * missing.
         */
        public static String getString(JSONObject jObject, String key) {
            JSONObject obj = jObject.optJSONObject(key);
            if (obj != null) {
                JSONObject strings = obj.optJSONObject("strings");
                if (strings != null) {
                    return strings.optString("en");
                }
            }
            return "";
        }

        /** Two infos with the same updateId are one. */
        @Override
        public boolean equals(Object o) {
            return o instanceof UpdateInfo && java.util.Objects.equals(updateId, ((UpdateInfo) o).updateId);
        }

        @Override
        public int hashCode() {
            // Matches equals: a null updateId hashes to 0, and two infos without an id also
            // compare equal.
            return java.util.Objects.hashCode(updateId);
        }
    }
}
