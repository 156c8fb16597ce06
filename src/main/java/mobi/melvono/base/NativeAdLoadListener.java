package mobi.melvono.base;

/**
 * The host's callbacks for one NativeAdController.loadAd call.
 */
public interface NativeAdLoadListener {
    void onAdLoaded(String slotId, NativeAdData ad);

    void onError(String slotId, String msg);

    void onAdClicked(String slotId);
}
