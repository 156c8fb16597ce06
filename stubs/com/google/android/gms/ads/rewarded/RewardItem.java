/*
 * Stand-in for the Google Mobile Ads SDK's RewardItem (an ad service's SDK).
 */
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    String getType();

    int getAmount();
}
