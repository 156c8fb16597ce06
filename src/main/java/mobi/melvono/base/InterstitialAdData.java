package mobi.melvono.base;

/**
 * One loaded interstitial of one network: the slot it was loaded for, the network's unit id and
 * the DSP name, shown through its network's SDK.
 */
public abstract class InterstitialAdData {
    protected String slotId;
    protected String unitId;
    protected String platform;

    public abstract void show();

    public abstract boolean isReady();

    public abstract String getSlotId();
}
