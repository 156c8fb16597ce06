/*
 * Stand-in for the AppLovin SDK's AppLovinAd (an ad service's SDK): the ad the callbacks pass.
 */
package com.applovin.sdk;

public class AppLovinAd {
}
