/*
 * Stand-in for the Facebook Audience Network SDK's Ad (an ad service's SDK): only the members the
 * project calls.
 */
package com.facebook.ads;

public interface Ad {
    String getPlacementId();
}
