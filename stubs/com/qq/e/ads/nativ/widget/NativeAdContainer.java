/*
 * Stand-in for the GDT (Tencent Guangdiantong) ad SDK's NativeAdContainer (an ad service's SDK):
 * the frame a native ad's views are bound in.
 */
package com.qq.e.ads.nativ.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdContainer extends FrameLayout {
    public NativeAdContainer(Context context) {
        super(context);
    }
}
