/*
 * Registers the guide config with ConfigServiceManager under "storm_guide_config_service", with a
 * parser that turns raw bytes into a GuideConfigBean and a listener told of each update.
 * getGuideConfig reads the current parsed config back from that service. init must run before any
 * parse, because parseConfig reads adOption. On a successful update the listener merges the
 * config's autoUpdateInfos into GuideAdManager's list.
 */
package com.ads.mediation;

import android.content.Context;
import android.text.TextUtils;

import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;

import java.util.List;

import mobi.melvono.base.GuideConfigBean;
import mobi.melvono.base.StormAdOption;

import org.json.JSONObject;

@LocalLogTag("GuideConfigManager")
public class GuideConfigManager {
    private static StormAdOption adOption;
    private static Context context = null;

    private static ConfigServiceManager.ConfigUpdateListener configUpdateListener = new ConfigServiceManager.ConfigUpdateListener() {

        @LocalLogTag("AdConfigManager")
        @Override
        public void onConfigUpdate(int errorCode, String errorMsg) {
            // A non-zero error code is reported and nothing is merged.
            if (errorCode != 0) {
                AdReporter.reportConfigUpdate("failed", String.valueOf(errorCode));
                return;
            }

            LocalLog.d("ConfigUpdateMgr onConfigUpdate");
            AdReporter.reportConfigUpdate("success", null);
            // Reads the config the service holds after the update, not a value passed to this
            // callback.
            List<GuideConfigBean.UpdateInfo> updateInfos = getGuideConfig().autoUpdateInfos;
            if (null != updateInfos && updateInfos.size() != 0) {
                GuideAdManager.getInstance().addUpdateInfos(updateInfos);
            } else {
                LocalLog.d("ConfigUpdateMgr onConfigUpdate failed, no info");
                AdReporter.reportConfigUpdate("failed", "no info");
            }
        }
    };

    /**
     * Parse failures are caught and give null, and createDefault gives null too, so the service
     * has no fallback bean.
     */
    private static ConfigParser<GuideConfigBean> configParser = new ConfigParser<GuideConfigBean>() {

        @Override
        public GuideConfigBean parse(byte[] configBytes) {
            LocalLog.d("GuideConfigBean parseConfigBean start");

            GuideConfigBean bean = null;
            try {
                bean = parseConfig(configBytes);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bean;
        }

        @Override
        public GuideConfigBean createDefault() {
            return null;
        }
    };

    /**
     * Empty content gives null; code 102 returns the service's current config, code 0 builds a new
     * bean, and any other code gives null.
     */
    private static GuideConfigBean parseConfig(byte[] configBytes) throws Exception {
        String jsonStr;

        // 非明文 JSON 时用 pubKey/pubIv 解密
        if (!TextUtils.isEmpty(adOption.pubKey) && !AdUtils.isValidJson(new String(configBytes, "utf-8"))) {
            jsonStr = new String(CryptoUtils.decrypt(
                    configBytes,
                    CryptoKeyUtils.decodeKey(adOption.pubKey),
                    TextUtils.isEmpty(adOption.pubIv) ? CryptoUtils.DEFAULT_IV : CryptoKeyUtils.decodeKey(adOption.pubIv)),
                    "utf-8");
            LocalLog.d("GuideConfigBean parseConfig decrypt");
        } else {
            jsonStr = new String(configBytes, "utf-8");
        }

        LocalLog.d("GuideConfigBean parseConfig content json:" + jsonStr);

        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }

        JSONObject baseObj = new JSONObject(jsonStr);
        int code = baseObj.optInt("code");
        GuideConfigBean config = null;

        if (code == 102) {
            LocalLog.d("GuideConfigBean parseConfig code == 102 not changed");
            config = getGuideConfig();
        } else if (code == 0) {
            config = GuideConfigBean.create(baseObj);
        }

        return config;
    }

    /** Registers the guide config service, which fetches the guide config and tells its listener. */
    public static void init(Context appContext, StormAdOption option) {
        context = appContext;
        adOption = option;
        // The URL is built once here from the given option; the service name must match the one
        // getGuideConfig looks up.
        ConfigServiceManager.getInstance().register(context, "storm_guide_config_service",
                AdUtils.buildConfigUrl(context, option, null), configParser, configUpdateListener);
    }

    /**
     * Returns null when no service is registered under the name, such as before init, or when it
     * holds no config.
     */
    public static GuideConfigBean getGuideConfig() {
        ConfigService configService = ConfigServiceManager.getInstance().getService("storm_guide_config_service");
        return  configService != null ? (GuideConfigBean) configService.getConfig() : null;
    }
}
