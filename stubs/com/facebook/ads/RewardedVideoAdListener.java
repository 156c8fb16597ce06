/*
 * Stand-in for the Facebook Audience Network SDK's RewardedVideoAdListener (an ad service's SDK).
 */
package com.facebook.ads;

public interface RewardedVideoAdListener extends AdListener {
    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();
}
