/*
 * Stand-in for the GDT (Tencent Guangdiantong) ad SDK's NativeADEventListener (an ad service's
 * SDK).
 */
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

public interface NativeADEventListener {
    void onADExposed();

    void onADClicked();

    void onADError(AdError error);

    void onADStatusChanged();
}
