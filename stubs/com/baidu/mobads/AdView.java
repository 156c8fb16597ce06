/*
 * Stand-in for the Baidu Mobads SDK's AdView (an ad service's SDK): only the members the project
 * calls.
 */
package com.baidu.mobads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout {
    private static String appSid;

    public AdView(Context context) {
        super(context);
    }

    public static void setAppSid(Context context, String sid) {
        appSid = sid;
    }
}
