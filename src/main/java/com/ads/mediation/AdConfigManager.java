package com.ads.mediation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;

import mobi.melvono.base.StormAdOption;

import org.json.JSONObject;

/**
 * Loads the ad config from the backend (decrypting it when pubKey is set and the answer is not
 * plain JSON) and holds it, with its adup flag and the host's options.
 */
@LocalLogTag("AdConfigManager")
public class AdConfigManager {
    public static volatile boolean adup;
    private static volatile AdConfig adConfig;
    private static StormAdOption adOption;

    /**
     * Fetches the config off the main thread; onLoaded runs on the main thread once a config is
     * held. A failed fetch or parse leaves no config.
     */
    public static void init(final Context context, final StormAdOption option, final Runnable onLoaded) {
        adOption = option;
        final String requestUrl = AdUtils.buildAdUrl(context, option);
        LocalLog.d("AdConfig requestUrl " + requestUrl);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] data = new HttpFetcher().fetch(requestUrl);
                    String jsonStr;
                    if (!TextUtils.isEmpty(option.pubKey) && !AdUtils.isValidJson(new String(data, "utf-8"))) {
                        jsonStr = new String(CryptoUtils.decrypt(
                                data,
                                CryptoKeyUtils.decodeKey(option.pubKey),
                                TextUtils.isEmpty(option.pubIv) ? CryptoUtils.DEFAULT_IV : CryptoKeyUtils.decodeKey(option.pubIv)),
                                "utf-8");
                    } else {
                        jsonStr = new String(data, "utf-8");
                    }
                    AdConfig config = AdConfig.create(new JSONObject(jsonStr));
                    adup = config.adup;
                    adConfig = config;
                    LocalLog.d("AdConfig loaded");
                    new Handler(Looper.getMainLooper()).post(onLoaded);
                } catch (Exception e) {
                    LocalLog.w("AdConfig load failed " + e);
                    AdReporter.reportConfigUpdate("failed", String.valueOf(e.getMessage()));
                }
            }
        }).start();
    }

    public static AdConfig getAdConfig() {
        return adConfig;
    }

    public static StormAdOption getAdOption() {
        return adOption;
    }
}
