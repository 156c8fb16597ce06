/*
 * Fetches the guide config from the config URL on background threads and, when it has update
 * infos, merges them into the singleton's list on the main thread before telling the listener. A
 * response is decrypted with pubKey and pubIv when a key is set and the body is not valid JSON.
 * Response code 102 swaps in the config cached by GuideConfigManager. loadGuideAds starts two
 * threads with the same logic and the same URL, so one call can reach the listener twice.
 * GuideConfigManager's update listener also merges into the same list.
 */
package com.ads.mediation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dotc.ll.LocalLog;

import java.util.ArrayList;
import java.util.List;

import mobi.melvono.VideoXSDK;
import mobi.melvono.base.ComponentHolder;
import mobi.melvono.base.GuideConfigBean;
import mobi.melvono.base.StormAdOption;

import org.json.JSONObject;

public class GuideAdManager {
    private static volatile GuideAdManager instance;
    /**
     * Shared list that each successful fetch or config update extends.
     */
    private List<GuideConfigBean.UpdateInfo> updateInfos = new ArrayList<>();

    public static GuideAdManager getInstance() {
        if (instance == null) {
            synchronized (GuideAdManager.class) {
                if (instance == null) {
                    instance = new GuideAdManager();
                }
            }
        }
        return instance;
    }

    /**
     * The first batch is copied into a new list; later batches are appended and then deduplicated
     * by AdUtils.deduplicate, which replaces the list object.
     */
    public void addUpdateInfos(List<GuideConfigBean.UpdateInfo> infos){
        if(updateInfos == null || updateInfos.isEmpty()){
            updateInfos = new ArrayList<>(infos);
        }else{
            updateInfos.addAll(infos);
            //去重
            updateInfos = AdUtils.deduplicate(updateInfos);
        }
    }

    /**
     * Returns the field itself, so a list obtained before a later merge is no longer the current
     * one.
     */
    public List<GuideConfigBean.UpdateInfo> getUpdateInfos(){
        return updateInfos;
    }

    /**
     * The context and network errors are reported synchronously on the caller's thread; errors
     * from the fetch threads arrive on those threads, and only success is posted to the main
     * thread.
     */
    public static void loadGuideAds(final String slotId, final VideoXSDK.BottomAdListener listener){
        final Context context = ComponentHolder.getContext();

        if (context == null) {
            listener.onLoadError(slotId, "inner error");
            return;
        }
        if (!AdUtils.isNetworkAvailable(context)) {
            listener.onLoadError(slotId, "network error");
            return;
        }

        final StormAdOption adOption = AdConfigManager.getAdOption();

        final String requestUrl = AdUtils.buildConfigUrl(context, adOption, null);

        LocalLog.d("GuideBean requestUrl " + requestUrl);

        new Thread(new Runnable() {
            @Override
            public void run() {
                GuideConfigBean config = null;

                try {
                    HttpFetcher fetcher = new HttpFetcher();
                    byte[] data = fetcher.fetch(requestUrl);
                    String jsonStr;

                    // With a pubKey set, a body that already parses as JSON is used as is; a
                    // missing pubIv falls back to CryptoUtils.DEFAULT_IV; any exception, such as a
                    // failed decrypt, ends in the "parse error" callback.
                    if (!TextUtils.isEmpty(adOption.pubKey) && !AdUtils.isValidJson(new String(data, "utf-8"))) {
                        jsonStr = new String(CryptoUtils.decrypt(
                                data,
                                CryptoKeyUtils.decodeKey(adOption.pubKey),
                                TextUtils.isEmpty(adOption.pubIv) ? CryptoUtils.DEFAULT_IV : CryptoKeyUtils.decodeKey(adOption.pubIv)),
                                "utf-8");
                        LocalLog.d("GuideConfigBean handle parseConfig decrypt");
                    } else {
                        jsonStr = new String(data, "utf-8");
                    }

                    LocalLog.d("GuideConfigBean handle parseConfig content json:" + jsonStr);

                    if (TextUtils.isEmpty(jsonStr)) {
                        listener.onLoadError(slotId, "no fill");
                        return;
                    }

                    JSONObject baseObj = new JSONObject(jsonStr);
                    int code = baseObj.optInt("code");
                    // Code 102 replaces the freshly parsed bean with the cached one; any other
                    // code keeps the parsed bean, unlike GuideConfigManager.parseConfig, which
                    // keeps it only for code 0.
                    config = GuideConfigBean.create(baseObj);
                    if (code == 102) {
                        LocalLog.d("GuideConfigBean parseConfig code == 102 not changed");
                        config = GuideConfigManager.getGuideConfig();
                    }
                    if (config == null || config.autoUpdateInfos == null || config.autoUpdateInfos.isEmpty()) {
                        listener.onLoadError(slotId, "no fill");
                    } else {
                        final GuideConfigBean finalBean = config;
                        // Posted to the main thread so the list merge and onLoadSuccess run there,
                        // after this background thread may already have ended.
                        runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                getInstance().addUpdateInfos(finalBean.autoUpdateInfos);
                                listener.onLoadSuccess(slotId, finalBean.autoUpdateInfos);
                            }
                        });
                    }

                } catch (Exception e) {
                    LocalLog.d("GuideConfigBean handle parseConfig " + e.getMessage());
                    listener.onLoadError(slotId, "parse error");
                }
            }
        }).start();

        // Built with the same arguments as requestUrl, so the second thread fetches the same URL.
        final String videoUrl = AdUtils.buildConfigUrl(context, adOption, null);

        LocalLog.d("GuideVideoBean requestUrl " + requestUrl);

        new Thread(new Runnable() {
            @Override
            public void run() {
                GuideConfigBean config = null;

                try {
                    HttpFetcher fetcher = new HttpFetcher();
                    byte[] data = fetcher.fetch(videoUrl);
                    String jsonStr;

                    if (!TextUtils.isEmpty(adOption.pubKey) && !AdUtils.isValidJson(new String(data, "utf-8"))) {
                        jsonStr = new String(CryptoUtils.decrypt(
                                data,
                                CryptoKeyUtils.decodeKey(adOption.pubKey),
                                TextUtils.isEmpty(adOption.pubIv) ? CryptoUtils.DEFAULT_IV : CryptoKeyUtils.decodeKey(adOption.pubIv)),
                                "utf-8");
                        LocalLog.d("GuideConfigBean handle parseConfig decrypt");
                    } else {
                        jsonStr = new String(data, "utf-8");
                    }

                    LocalLog.d("GuideConfigBean handle parseConfig content json:" + jsonStr);

                    if (TextUtils.isEmpty(jsonStr)) {
                        listener.onLoadError(slotId, "no fill");
                        return;
                    }

                    JSONObject baseObj = new JSONObject(jsonStr);
                    int code = baseObj.optInt("code");
                    config = GuideConfigBean.create(baseObj);
                    if (code == 102) {
                        LocalLog.d("GuideConfigBean parseConfig code == 102 not changed");
                        config = GuideConfigManager.getGuideConfig();
                    }
                    if (config == null || config.autoUpdateInfos == null || config.autoUpdateInfos.isEmpty()) {
                        listener.onLoadError(slotId, "no fill");
                    }else{
                        final GuideConfigBean finalBean = config;
                        runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                getInstance().addUpdateInfos(finalBean.autoUpdateInfos);
                                listener.onLoadSuccess(slotId, finalBean.autoUpdateInfos);
                            }
                        });
                    }

                } catch (Exception e) {
                    LocalLog.d("GuideConfigBean handle parseConfig " + e.getMessage());
                    listener.onLoadError(slotId, "parse error");
                }
            }
        }).start();
    }

    /**
     * Each call makes a new Handler on the main looper; the runnable runs later, not inside this
     * call.
     */
    private static void runOnMainThread(Runnable runnable) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(runnable);
    }


}
