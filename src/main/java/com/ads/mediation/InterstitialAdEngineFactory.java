/*
 * Maps a network name string from a flow's config to the matching interstitial engine. The name is
 * compared against each DspType constant's toString in a fixed order. The first match builds that
 * network's engine with the given context and flow, and an unmatched name yields null.
 */
package com.ads.mediation;

import android.content.Context;

import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;
import com.ads.mediation.AdConfig.AdConfigFlow;

import mobi.melvono.base.DspType;

@LocalLogTag("InterstitialAdEngineFactory")
public class InterstitialAdEngineFactory {

    /**
     * Returns null when dspName matches none of the thirteen interstitial constants, and callers
     * must treat that null as an unknown network. A null dspName also ends in null rather than
     * throwing, because equals is always called on the constant's string and never on dspName.
     */
    public static InterstitialAdEngine createEngine(Context context, String dspName, AdConfigFlow flow) {
        LocalLog.d("createAdEngine " + dspName);
        // Matching uses exact, case-sensitive String.equals, so any spelling difference from the
        // constant's toString falls through to the null branch.
        if (DspType.ADMOB_INTERSTITIAL.toString().equals(dspName)) {
            return new AdMobInterstitialAdEngine(context, flow);
        } else if (DspType.FACEBOOK_INTERSTITIAL.toString().equals(dspName)) {
            return new FacebookInterstitialAdEngine(context, flow);
        } else if (DspType.MOPUB_INTERSTITIAL.toString().equals(dspName)) {
            return new MoPubInterstitialAdEngine(context, flow);
        } else if (DspType.VUNGLE_INTERSTITIAL.toString().equals(dspName)) {
            return new VungleInterstitialAdEngine(context, flow);
        } else if (DspType.UNITY_INTERSTITIAL.toString().equals(dspName)) {
            return new UnityInterstitialAdEngine(context, flow);
        } else if (DspType.IRONSOURCE_INTERSTITIAL.toString().equals(dspName)) {
            return new IronSourceInterstitialAdEngine(context, flow);
        } else if (DspType.APPLOVIN_INTERSTITIAL.toString().equals(dspName)) {
            return new AppLovinInterstitialAdEngine(context, flow);
        } else if (DspType.ADCOLONY_INTERSTITIAL.toString().equals(dspName)) {
            return new AdColonyInterstitialEngine(context, flow);
        } else if (DspType.REPOSAL_INTERSTITIAL.toString().equals(dspName)) {
            return new ReposalInterstitialAdEngine(context, flow);
        } else if (DspType.FYBER_INTERSTITIAL.toString().equals(dspName)) {
            return new FyberInterstitialAdEngine(context, flow);
        } else if (DspType.TOUTIAO_INTERSTITIAL.toString().equals(dspName)) {
            return new ToutiaoInterstitialAdEngine(context, flow);
        } else if (DspType.GUANGDIANTONG_INTERSTITIAL.toString().equals(dspName)) {
            return new GdtInterstitialAdEngine(context, flow);
        } else if (DspType.BAIDU_INTERSTITIAL.toString().equals(dspName)) {
            return new BaiduInterstitialAdEngine(context, flow);
        } else {
            return null;
        }
    }
}
