/*
 * Stand-in for the MoPub SDK's MoPubErrorCode (an ad service's SDK): only the codes the stand-ins
 * answer with.
 */
package com.mopub.mobileads;

public enum MoPubErrorCode {
    MISSING_AD_UNIT_ID, NO_FILL, VIDEO_PLAYBACK_ERROR
}
