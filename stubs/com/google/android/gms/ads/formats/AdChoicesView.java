/*
 * Stand-in for the Google Mobile Ads SDK's AdChoicesView (an ad service's SDK): a plain view where
 * the SDK shows the AdChoices icon.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.widget.FrameLayout;

public class AdChoicesView extends FrameLayout {
    public AdChoicesView(Context context) {
        super(context);
    }
}
