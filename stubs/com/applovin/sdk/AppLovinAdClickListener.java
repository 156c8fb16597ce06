/*
 * Stand-in for the AppLovin SDK's AppLovinAdClickListener (an ad service's SDK).
 */
package com.applovin.sdk;

public interface AppLovinAdClickListener {
    void adClicked(AppLovinAd ad);
}
