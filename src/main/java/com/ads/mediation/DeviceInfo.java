/*
 * Static helpers that read package, settings, preference and locale values from a Context for the
 * config request.
 */
package com.ads.mediation;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.text.format.DateUtils;

import java.util.UUID;

/**
 * The device and package values that the config request sends.
 */
public class DeviceInfo {
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            // Returns an empty PackageInfo on failure, so callers get a null versionName and
            // install and update times of 0 instead of an exception.
            return new PackageInfo();
        }
    }

    public static String getAppVersion(Context context) {
        return getPackageInfo(context).versionName;
    }

    public static String getGaid(Context context) {
        // Returns Settings.Secure.ANDROID_ID.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** A random id made on the first call and kept in the "videox" preferences. */
    public static synchronized String getGuid(Context context) {
        String guid = context.getSharedPreferences("videox", Context.MODE_PRIVATE).getString("guid", null);
        // The method is synchronized, so two first calls in one process cannot each create and
        // store a different id. apply writes to disk in the background.
        if (guid == null) {
            guid = UUID.randomUUID().toString();
            context.getSharedPreferences("videox", Context.MODE_PRIVATE).edit().putString("guid", guid).apply();
        }
        return guid;
    }

    /** 1 within a day of the first install, else 0. */
    public static int getNewUser(Context context) {
        // Example: an app installed 3 hours ago gives 10,800,000 ms, which is below 86,400,000, so
        // the result is 1. A failed package lookup gives an install time of 0 and so a result of
        // 0.
        return System.currentTimeMillis() - getFirstInstallTime(context) < DateUtils.DAY_IN_MILLIS ? 1 : 0;
    }

    public static long getFirstInstallTime(Context context) {
        return getPackageInfo(context).firstInstallTime;
    }

    public static long getLastUpdateTime(Context context) {
        return getPackageInfo(context).lastUpdateTime;
    }

    public static String getBid(Context context) {
        return context.getPackageName();
    }

    public static String getLc(Context context) {
        // getLocales needs API level 24. Index 0 is the user's first locale, such as en_US.
        return context.getResources().getConfiguration().getLocales().get(0).toString();
    }
}
