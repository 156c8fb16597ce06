package mobi.melvono.base;

/**
 * The host's listener for a rewarded ad show; onFinish tells whether the reward was earned.
 */
public interface AdShowListener {
    void onStart(String slotId);

    void onFinish(String slotId, boolean rewarded);

    void onError(String slotId, String msg);
}
