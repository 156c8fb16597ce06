/*
 * Stand-in for the AppLovin SDK's AppLovinAdSize: the standard banner size.
 */
package com.applovin.sdk;

public class AppLovinAdSize {
    public static final AppLovinAdSize BANNER = new AppLovinAdSize();
}
