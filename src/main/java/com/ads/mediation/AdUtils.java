/*
 * Static helpers for the mediation layer, with no fields, so the methods share no state; the
 * synchronized ones lock on the class. buildConfigUrl and buildAdUrl build request URLs from a
 * StormAdOption's host, app id and pubKey choice, and buildConfigUrl also adds device values read
 * from DeviceInfo. The other methods check JSON text, dedupe update lists, read package and
 * network state, convert dp to pixels and add device fields to a parameter map. addDeviceInfo
 * relies on getNetworkType, and SdkVersionReporter uses getPackageName and getSdkVersion for its
 * own request.
 */
package com.ads.mediation;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.mopub.common.util.DeviceUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import mobi.melvono.base.GuideConfigBean;
import mobi.melvono.base.StormAdOption;

import org.json.JSONObject;

/**
 * 用于获取广告相关的工具类
 */
public class AdUtils {
    public static String buildConfigUrl(Context context, StormAdOption option, String placementId) {
        StringBuilder url = new StringBuilder();
        url.append(option.adHost);

        // Adds the separator only when the host lacks a trailing slash, so both "h" and "h/"
        // produce "h/" followed by the path.
        if (!option.adHost.endsWith("/")) {
            url.append("/");
        }

        url.append(TextUtils.isEmpty(option.pubKey) ? "v3/config?" : "cr/config?");
        url.append("appid=");
        url.append(option.appId);
        url.append("&pkg_ver=");
        url.append(DeviceInfo.getAppVersion(context));
        url.append("&gaid=");
        url.append(DeviceInfo.getGaid(context));
        url.append("&guid=");
        url.append(DeviceInfo.getGuid(context));
        url.append("&new_user=");
        url.append(DeviceInfo.getNewUser(context));
        url.append("&first_time=");
        // Both times are divided by 1000 with long integer division, which truncates; for example,
        // 1999 becomes 1.
        url.append(DeviceInfo.getFirstInstallTime(context) / 1000L);
        url.append("&update_time=");
        url.append(DeviceInfo.getLastUpdateTime(context) / 1000L);
        url.append("&bid=");
        url.append(DeviceInfo.getBid(context));
        url.append("&sdk_vercode=");
        url.append(7);
        url.append("&lc=");
        // Only the lc value is read with the application context; the other DeviceInfo calls get
        // the caller's context as passed.
        url.append(DeviceInfo.getLc(context.getApplicationContext()));
        url.append("&config=conf");
        url.append("&func=import_ad");

        if (!TextUtils.isEmpty(placementId)) {
            url.append("&file_ver=0");
            url.append("&placement_id=");
            url.append(placementId);
        } else {
            GuideConfigBean guideConfigBean = GuideConfigManager.getGuideConfig();
            String fileVer = guideConfigBean == null ? "0" : guideConfigBean.file_ver;
            url.append("&file_ver=");
            url.append(fileVer);
        }

        return url.toString();
    }

    /**
     * Uses the same host and path rules as buildConfigUrl, but the query holds only appid and
     * func=ad, with no device fields.
     */
    public static String buildAdUrl(Context context, StormAdOption option) {
        StringBuilder url = new StringBuilder();
        url.append(option.adHost);

        if (!option.adHost.endsWith("/")) {
            url.append("/");
        }

        url.append(TextUtils.isEmpty(option.pubKey) ? "v3/config?" : "cr/config?");
        url.append("appid=");
        url.append(option.appId);
        url.append("&func=");
        url.append("ad");

        return url.toString();
    }

    /**
     * 检测一个字符串是否是合法的json
     *
     * @param str 待检测的字符串
     * @return 是合法的格式返回true，否则返回false
     */
    public static boolean isValidJson(String str) {
        // Null or empty input returns false without parsing. Otherwise the result is true only if
        // JSONObject accepts the text, so valid JSON that is not an object, such as "[1]", still
        // gives false.
        boolean rc = false;
        if (str != null && str.length() > 0) {
            try {
                new JSONObject(str);
                rc = true;
            } catch (Exception ignore) {
            }
        }
        return rc;
    }

    /**
     * 对升级数据去重
     *
     * @param updateInfoList 待去重的数据
     * @return 去重后的数据
     */
    public static List<GuideConfigBean.UpdateInfo> deduplicate(List<GuideConfigBean.UpdateInfo> updateInfoList) {
        // Duplicates are judged by UpdateInfo's equals and hashCode. The caller's list is cleared,
        // refilled in place and returned, so its new order follows HashSet iteration rather than
        // the original order. A null list makes the HashSet constructor throw.
        HashSet<GuideConfigBean.UpdateInfo> set = new HashSet<GuideConfigBean.UpdateInfo>(updateInfoList);
        updateInfoList.clear();
        updateInfoList.addAll(set);
        return updateInfoList;
    }

    /**
     * myLooper returns null on a thread with no Looper, so such a thread gets false.
     */
    public static boolean isMainThread() {
        return (Looper.getMainLooper() == Looper.myLooper());
    }

    /**
     * 获取随机UUID
     */
    public synchronized static String generateUuid() {
        return UUID.randomUUID().toString();
    }

    public synchronized static String getAppName(Context context) {
        String applicationName = "";
        try {
            PackageInfo packageinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // The label resource id is resolved through Resources. An app whose label is a plain
            // string rather than a resource has labelRes 0, getString then throws, and the empty
            // string is returned.
            int applicationName_id = packageinfo.applicationInfo.labelRes;
            applicationName = context.getResources().getString(applicationName_id);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return applicationName;
    }

    public static String getSdkVersion() {
        // Returns the first five characters of the literal, "1.4.7".
        return "1.4.7.0717".substring(0, 5);
    }

    public synchronized static String getPackageName(Context context) {
        String packageName = null;
        try {
            PackageInfo packageinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A failed lookup is printed, and the method then returns null.
            packageName = packageinfo.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageName;
    }

    public static boolean isNetworkAvailable(@Nullable Context context) {
        if (context == null) {
            return false;
        } else if (!DeviceUtils.isPermissionGranted(context, "android.permission.INTERNET")) {
            return false;
        } else if (!DeviceUtils.isPermissionGranted(context, "android.permission.ACCESS_NETWORK_STATE")) {
            return true;
        } else {
            boolean connected = false;

            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                // With no active network, getActiveNetworkInfo returns null. The
                // NullPointerException from calling isConnected is caught, and connected stays
                // false.
                connected = activeNetworkInfo.isConnected();
            } catch (NullPointerException ignore) {
            }

            return connected;
        }
    }

    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel by adding 0.5 before the cast truncates; for example, 10 dp
        // at density 2.75 is 27.5 + 0.5, which gives 28 px.
        return (int) (dp * scale + 0.5F);
    }

    public static String getNetworkType(Context context) {
        String networkType = "";

        try {
            // Reads only the cellular radio type. A missing service or any other exception is
            // printed and leaves the empty string as the result.
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            int connType = telephony.getNetworkType();
            // Any network type not listed gets the default label.
            switch (connType) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                    networkType = "gprs";
                    break;
                case TelephonyManager.NETWORK_TYPE_EDGE:
                    networkType = "edge";
                    break;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                    networkType = "umts";
                    break;
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    networkType = "cdma";
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    networkType = "evdo_0";
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    networkType = "evdo_a";
                    break;
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    networkType = "1xrtt";
                    break;
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                    networkType = "hsdpa";
                    break;
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                    networkType = "hsupa";
                    break;
                case TelephonyManager.NETWORK_TYPE_HSPA:
                    networkType = "hspa";
                    break;
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    networkType = "iden";
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    networkType = "evdo_b";
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    networkType = "lte";
                    break;
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                    networkType = "ehrpd";
                    break;
                default:
                    networkType = "unkown";
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return networkType;
    }

    public static Map<String, String> addDeviceInfo(Map<String, String> params, Context context) {
        // Writes four keys into the caller's map, replacing any existing values, and returns the
        // same map. osv is "android" followed by the API level, for example "android28".
        params.put("osv", "android" + Build.VERSION.SDK_INT);
        params.put("conn", getNetworkType(context));
        params.put("devicetype", Build.BRAND);
        params.put("devicemodel", Build.MODEL);
        return params;
    }
}
