/*
 * Stand-in for the MoPub SDK's SdkInitializationListener (an ad service's SDK).
 */
package com.mopub.common;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
