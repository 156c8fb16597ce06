/*
 * Stand-in for the AppLovin SDK's AppLovinErrorCodes (an ad service's SDK): the codes the stand-in
 * answers with.
 */
package com.applovin.sdk;

public class AppLovinErrorCodes {
    public static final int INVALID_ZONE = -7;
}
