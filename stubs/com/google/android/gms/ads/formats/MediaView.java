/*
 * Stand-in for the Google Mobile Ads SDK's MediaView (an ad service's SDK): a plain view where the
 * SDK shows the ad's media.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}
