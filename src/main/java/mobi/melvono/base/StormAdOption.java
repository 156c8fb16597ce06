package mobi.melvono.base;

/**
 * What the host app starts the SDK with: the ad backend's host, its app id, and the key and iv
 * (Base64 text) that decrypt the config when the backend sends it encrypted.
 */
public class StormAdOption {
    public String adHost;
    public String appId;
    public String pubKey;
    public String pubIv;
}
