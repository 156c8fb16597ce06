/*
 * Stand-in for the Fyber FairBid SDK's RewardedListener (an ad service's SDK).
 */
package com.fyber.fairbid.ads.rewarded;

public interface RewardedListener {
    void onShow(String placementId);

    void onClick(String placementId);

    void onHide(String placementId);

    void onShowFailure(String placementId);

    void onAvailable(String placementId);

    void onUnavailable(String placementId);

    void onCompletion(String placementId, boolean userRewarded);

    void onRequestStart(String placementId);
}
