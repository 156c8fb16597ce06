/*
 * Callback for Reposal.loadAd, reporting success or the error for a unit.
 */
package ad.com.rewardsdk.listener;

public interface AdLoadListener {
    void onAdLoad(String unitId);

    void onError(String unitId, Throwable throwable);
}
