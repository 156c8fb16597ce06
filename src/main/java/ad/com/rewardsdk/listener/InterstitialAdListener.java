/*
 * Callback for InterstitialAd, covering loading, errors, clicks, display and close.
 */
package ad.com.rewardsdk.listener;

public interface InterstitialAdListener {
    void onAdLoaded();

    void onError(String adError);

    void onClicked();

    void onShowed();

    void onClosed();
}
