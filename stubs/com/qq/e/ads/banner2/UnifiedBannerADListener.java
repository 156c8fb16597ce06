/*
 * Stand-in for the GDT (Tencent Guangdiantong) SDK's UnifiedBannerADListener.
 */
package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

public interface UnifiedBannerADListener {
    void onNoAD(AdError adError);

    void onADReceive();

    void onADClicked();
}
