/*
 * Stand-in for the MoPub SDK's DeviceUtils (an ad service's SDK): only the permission check that
 * AdUtils calls.
 */
package com.mopub.common.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class DeviceUtils {

    public static boolean isPermissionGranted(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
