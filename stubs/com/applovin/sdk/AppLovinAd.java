/*
 * Stand-in for the AppLovin SDK's AppLovinAd (an ad service's SDK): only the members the project
 * calls.
 */
package com.applovin.sdk;

public interface AppLovinAd {
    String getZoneId();
}
