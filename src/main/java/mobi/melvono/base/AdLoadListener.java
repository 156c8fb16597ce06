package mobi.melvono.base;

/**
 * The host's listener for a rewarded ad load.
 */
public interface AdLoadListener {
    void onLoad(String slotId);

    void onError(String slotId, String msg);
}
