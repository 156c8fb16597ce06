/*
 * Stand-in for the MoPub SDK's NativeErrorCode (an ad service's SDK): the native request errors
 * the stand-in gives.
 */
package com.mopub.nativeads;

public enum NativeErrorCode {
    INVALID_REQUEST_URL
}
