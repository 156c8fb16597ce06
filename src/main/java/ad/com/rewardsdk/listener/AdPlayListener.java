/*
 * Callback for Reposal.playAd; onAdEnd carries the completion and click flags from
 * RewardVideoActivity.
 */
package ad.com.rewardsdk.listener;

public interface AdPlayListener {
    void onAdStart(String unitId);

    void onAdEnd(String unitId, boolean isCompleted, boolean isCTAClicked);

    void onError(String unitId, Throwable throwable);
}
