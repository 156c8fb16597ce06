/*
 * Stand-in for the Baidu Mobads SDK's AdSettings (an ad service's SDK): only the members the
 * project calls.
 */
package com.baidu.mobads;

public class AdSettings {
    private static boolean supportHttps = true;

    public static void setSupportHttps(boolean support) {
        supportHttps = support;
    }
}
