/*
 * Stand-in for the Baidu Mobile Ads SDK's NativeErrorCode (an ad service's SDK): the feed request
 * errors the stand-in gives.
 */
package com.baidu.mobad.feeds;

public enum NativeErrorCode {
    LOAD_AD_FAILED
}
