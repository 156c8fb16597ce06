package mobi.melvono.base;

/**
 * What a splash ad reports to the host: an error for the slot, the ad loaded and shown in the
 * container, its dismissal and its click.
 */
public interface SplashListener {
    void onError(String slotId, String error);

    void onAdLoadedAndShow();

    void onAdDismiss();

    void onAdClicked();
}
