/*
 * Stand-in for the Facebook Audience Network SDK's MediaView (an ad service's SDK): a plain view
 * where the SDK shows the ad's media.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class MediaView extends RelativeLayout {
    public MediaView(Context context) {
        super(context);
    }
}
