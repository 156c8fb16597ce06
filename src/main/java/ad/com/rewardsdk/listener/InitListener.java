/*
 * Callback for Reposal.init, told whether the config load succeeded.
 */
package ad.com.rewardsdk.listener;

public interface InitListener {
    void onSuccess();

    void onError(Throwable throwable);
}
