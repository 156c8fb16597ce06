/*
 * Stand-in for the Baidu Mobads SDK's SplashLpCloseListener (an ad service's SDK): the splash
 * callbacks plus the landing page's close.
 */
package com.baidu.mobads;

public interface SplashLpCloseListener {
    void onLpClosed();

    void onAdClick();

    void onAdDismissed();

    void onAdFailed(String message);

    void onAdPresent();
}
