/*
 * Stand-in for the Facebook Audience Network SDK's AdIconView (an ad service's SDK): a plain view
 * where the SDK shows the ad's icon.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdIconView extends RelativeLayout {
    public AdIconView(Context context) {
        super(context);
    }
}
