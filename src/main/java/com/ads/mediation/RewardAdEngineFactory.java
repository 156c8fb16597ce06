/*
 * Builds the rewarded engine for a flow's network name and passes the caller's load and show
 * listeners through to it. Names are compared in a fixed order against thirteen DspType constants'
 * toString values with exact String.equals.
 */
package com.ads.mediation;

import android.content.Context;

import com.ads.mediation.AdConfig.AdConfigFlow;

import mobi.melvono.base.AdLoadListener;
import mobi.melvono.base.AdShowListener;
import mobi.melvono.base.DspType;

public class RewardAdEngineFactory {
    /**
     * Returns null for an unmatched or null name. RewardAdController then sends an unknown-network
     * error to each non-null listener and tries the next flow. Unlike the interstitial and native
     * factories, this one writes no debug log of the requested name.
     */
    public static RewardAdEngine createEngine(Context context, String dspName, AdConfigFlow flow, AdLoadListener loadListener, AdShowListener showListener) {
        // The constant's string is the receiver of equals, so a null dspName fails every branch
        // instead of throwing.
        if (DspType.ADMOB_REWARD.toString().equals(dspName)) {
            return new AdMobRewardAdEngine(context, flow, loadListener, showListener);
        } else if (DspType.MOPUB_REWARD.toString().equals(dspName)) {
            return new MoPubRewardAdEngine(context, flow, loadListener, showListener);
        } else if (DspType.FACEBOOK_REWARD.toString().equals(dspName)) {
            return new FacebookRewardAdEngine(context, flow, loadListener, showListener);
        } else if (DspType.VUNGLE_REWARD.toString().equals(dspName)) {
            return new VungleRewardEngine(context, flow, loadListener, showListener);
        } else if (DspType.UNITY_REWARD.toString().equals(dspName)) {
            return new UnityRewardEngine(context, flow, loadListener, showListener);
        } else if (DspType.IRONSOURCE_REWARD.toString().equals(dspName)) {
            return new IronSourceRewardEngine(context, flow, loadListener, showListener);
        } else if (DspType.APPLOVIN_REWARD.toString().equals(dspName)) {
            return new AppLovinRewardEngine(context, flow, loadListener, showListener);
        } else if (DspType.ADCOLONY_REWARD.toString().equals(dspName)) {
            return new AdColonyRewardEngine(context, flow, loadListener, showListener);
        } else if (DspType.REPOSAL_REWARD.toString().equals(dspName)) {
            return new ReposalRewardAdEngine(context, flow, loadListener, showListener);
        } else if (DspType.FYBER_REWARD.toString().equals(dspName)) {
            return new FyberRewardEngine(context, flow, loadListener, showListener);
        } else if (DspType.TOUTIAO_REWARD.toString().equals(dspName)) {
            return new ToutiaoRewardEngine(context, flow, loadListener, showListener);
        } else if (DspType.GUANGDIANTONG_REWARD.toString().equals(dspName)) {
            return new GdtRewardAdEngine(context, flow, loadListener, showListener);
        } else if (DspType.BAIDU_REWARD.toString().equals(dspName)) {
            return new BaiduRewardEngine(context, flow, loadListener, showListener);
        } else {
            return null;
        }
    }
}
