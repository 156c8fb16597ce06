/*
 * Starts reward ad SDK managers according to the current ad config. initRewardAds walks the
 * configured DSP entries. For each entry whose name equals a reward DspType string and whose app
 * key is non-empty, it calls that network's manager init(), but only if the manager does not
 * already report itself initialized. The initialized checks mean that repeated calls, or repeated
 * entries for one network, call init() only while the manager still reports not initialized.
 * Without a config it logs a warning and no manager is touched.
 */
package com.ads.mediation;

import android.text.TextUtils;

import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;

import java.util.List;

import mobi.melvono.base.DspType;

@LocalLogTag("RewardAdInitManager")
public class RewardAdInitManager {


    /*
     * 获取广告配置，按配置初始化各reward ad sdk
     */
    public static void initRewardAds() {
        LocalLog.d("initRewardAdSdk begin");
        AdConfig adConfig = AdConfigManager.getAdConfig();
        if (adConfig == null) {
            // This early return skips every network, not only the one named in the log text.
            LocalLog.w("init Mopub Reward failed, reason: no adConfig");
            return;
        }

        List<AdConfig.DspInfo> dspList = adConfig.getDspInfos();
        // Each entry's name is compared against all twelve reward types below, in order. An entry
        // whose name matches none of them is passed over without a log.
        for (AdConfig.DspInfo adInfo : dspList) {
            // 初始化Mopub Reward Ad SDK
            if (DspType.MOPUB_REWARD.toString().equals(adInfo.getName()) && !TextUtils.isEmpty(adInfo.getAppKey()) && !MoPubRewardManager.getInstance().isInitialized()) {
                MoPubRewardManager.getInstance().init();
            }

            //admob
            if (DspType.ADMOB_REWARD.toString().equals(adInfo.getName()) && !TextUtils.isEmpty(adInfo.getAppKey()) && !AdmobRewardManager.getInstance().isInitialized()) {
                AdmobRewardManager.getInstance().init();
            }

            //facebook
            if (DspType.FACEBOOK_REWARD.toString().equals(adInfo.getName()) && !TextUtils.isEmpty(adInfo.getAppKey()) && !FacebookRewardManager.getInstance().isInitialized()) {
                FacebookRewardManager.getInstance().init();
            }

            //vungle
            if (DspType.VUNGLE_REWARD.toString().equals(adInfo.getName()) && !TextUtils.isEmpty(adInfo.getAppKey()) && !VungleRewardManager.getInstance().isInitialized()) {
                VungleRewardManager.getInstance().init();
            }

            //unityads
            if (DspType.UNITY_REWARD.toString().equals(adInfo.getName()) && !TextUtils.isEmpty(adInfo.getAppKey()) && !UnityAdManager.getInstance().isInitialized()) {
                UnityAdManager.getInstance().init();
            }

            //ironsource
            if (DspType.IRONSOURCE_REWARD.toString().equals(adInfo.getName()) && !TextUtils.isEmpty(adInfo.getAppKey()) && !IronSourceRewardManager.getInstance().isInitialized()) {
                IronSourceRewardManager.getInstance().init();
            }

            //applovin
            if (DspType.APPLOVIN_REWARD.toString().equals(adInfo.getName()) && !TextUtils.isEmpty(adInfo.getAppKey()) && !ApplovinRewardManager.getInstance().isInitialized()) {
                ApplovinRewardManager.getInstance().init();
            }

            //adcolony
            if (DspType.ADCOLONY_REWARD.toString().equals(adInfo.getName()) && !TextUtils.isEmpty(adInfo.getAppKey()) && !AdcolonyRewardManager.getInstance().isInitialized()) {
                AdcolonyRewardManager.getInstance().init();
            }

            //reposal
            if (DspType.REPOSAL_REWARD.toString().equals(adInfo.getName()) && !TextUtils.isEmpty(adInfo.getAppKey()) && !ReposalRewardAdManager.getInstance().isInit()) {
                ReposalRewardAdManager.getInstance().init();
            }

            //toutiao
            if (DspType.TOUTIAO_REWARD.toString().equals(adInfo.getName()) && !TextUtils.isEmpty(adInfo.getAppKey()) && !ToutiaoRewardAdManager.getInstance().isInitialized()) {
                ToutiaoRewardAdManager.getInstance().init();
            }

            //guangdiantong
            if (DspType.GUANGDIANTONG_REWARD.toString().equals(adInfo.getName()) && !TextUtils.isEmpty(adInfo.getAppKey()) && !GdtRewardAdManager.getInstance().isInitialized()) {
                GdtRewardAdManager.getInstance().init();
            }

            //baidu
            if (DspType.BAIDU_REWARD.toString().equals(adInfo.getName()) && !TextUtils.isEmpty(adInfo.getAppKey()) && !BaiduRewardManager.getInstance().isInitialized()) {
                BaiduRewardManager.getInstance().init();
            }

        }
    }
}
