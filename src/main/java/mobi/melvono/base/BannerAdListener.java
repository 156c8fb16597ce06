package mobi.melvono.base;

/**
 * The host's banner callbacks, each with the slot id it asked for.
 */
public interface BannerAdListener {
    void onError(String slotId, String msg);

    void onAdLoaded(String slotId, BannerAdData banner);

    void onAdClosed(String slotId);

    void onAdClicked(String slotId);
}
