/*
 * Stand-in for the Facebook Audience Network SDK's Ad (an ad service's SDK): the ad the callbacks
 * pass.
 */
package com.facebook.ads;

public interface Ad {
}
