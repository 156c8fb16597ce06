/*
 * Stand-in for the AdColony SDK's AdColonyRewardListener (an ad service's SDK).
 */
package com.adcolony.sdk;

public interface AdColonyRewardListener {
    void onReward(AdColonyReward reward);
}
