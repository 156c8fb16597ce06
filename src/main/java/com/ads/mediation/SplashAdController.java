/*
 * Runs a splash ad waterfall for one slot. loadSplashAd checks its arguments, the config, the slot
 * and its flows, picks a start index and hands off to loadAdByFlow. loadAdByFlow tries one flow at
 * a time and moves to the next on an unknown network, an error callback or a thrown exception. The
 * chain stops when an ad is shown, when an empty network name is met, or when the index passes the
 * last flow. In learning mode the start index comes from LearningModeStore, and a new index is
 * written when the chain ends. The static lastFlowIndexes map carries each slot's start value
 * between the two methods.
 */
package com.ads.mediation;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import mobi.melvono.base.ComponentHolder;
import mobi.melvono.base.SplashListener;

@LocalLogTag("SplashAdController")
public class SplashAdController {

    /**
     * One value per slot, kept by its latest loadSplashAd call. When a chain ends, the learning
     * index written is this value plus one.
     */
    private static Map<String, Integer> lastFlowIndexes = new ConcurrentHashMap<>();

    /**
     * Null or empty arguments throw NullPointerException. Config problems are instead reported
     * through splashListener.onError and end the call before "start" is reported.
     */
    public static void loadSplashAd(final Activity activity, final String slotId, final ViewGroup parentViewGroup, final SplashListener splashListener) {
        Context context = ComponentHolder.getContext();
        if (activity == null) {
            throw new NullPointerException("activity is null");
        }
        if (TextUtils.isEmpty(slotId)) {
            throw new NullPointerException("adUnitId is null");
        }
        if (parentViewGroup == null) {
            throw new NullPointerException("parentViewGroup is null");
        }
        if (splashListener == null) {
            throw new NullPointerException("SplashAdListener is null");
        }
        // "try" is reported before any config check, so it counts even calls that fail on config;
        // "closed" is reported only for a disabled slot.
        AdReporter.reportSlotState(slotId, "try");

        AdConfig adConfig = AdConfigManager.getAdConfig();
        if (adConfig == null) {
            splashListener.onError(slotId, "no config");
            LocalLog.d("OperateAd ad config is null!");
            return ;
        }

        AdConfig.AdConfigSlot adConfigSlot = adConfig.getSlot(slotId);
        if (adConfigSlot == null) {
            splashListener.onError(slotId, "slot config not found");
            LocalLog.d("OperateAd ad config slotId is null!");
            return ;
        }

        if (!adConfigSlot.isEnabled()) {
            splashListener.onError(slotId, "slot not enable");
            LocalLog.d("OperateAd slotId is not enable slotId:" + slotId);
            AdReporter.reportSlotState(slotId, "closed");
            return;
        }

        final List<AdConfig.AdConfigFlow> adConfigSequenceFlow = adConfigSlot.getFlows();
        if (adConfigSequenceFlow.isEmpty()) {
            splashListener.onError(slotId, "no sequence flow");
            LocalLog.d("OperateAd ad config sequence flow is empty!");
            return ;
        }

        int lastFlowIndex;
        if (adConfig.isLearningMode()) {
            // The slot id from the config, not the argument, is the key both here and in
            // lastFlowIndexes.
            lastFlowIndex = LearningModeStore.getLastIndex(adConfigSlot.getSlotId());
            LocalLog.d("learning mode: last index: " + lastFlowIndex );
        } else {
            lastFlowIndex = 0;
            LocalLog.d("not learning mode: last index: " + lastFlowIndex );
        }
        lastFlowIndexes.put(adConfigSlot.getSlotId(), lastFlowIndex);
        AdReporter.reportSlotState(slotId, "start");
        // The map keeps the raw value, while the start uses the value modulo the flow count. With
        // a stored 5 and 3 flows, the chain starts at flow 2, only flow 2 is tried because the
        // chain never wraps, and 6 is written, so the next call starts at 6 % 3 = 0. A negative
        // stored value such as -1 gives -1 % 3 = -1, which ends at once as "flow no ad filled".
        loadAdByFlow(activity, parentViewGroup, context, adConfigSlot, adConfigSequenceFlow, lastFlowIndex % adConfigSequenceFlow.size(), splashListener, null, false);
    }

    /**
     * Tries one flow. Every failure path either ends the chain or recurses with curFlowIdx + 1.
     */
    public static void loadAdByFlow(final Activity activity, final ViewGroup parentViewGroup, final Context context, final AdConfig.AdConfigSlot adConfigSlot, final List<AdConfig.AdConfigFlow> adConfigSequenceFlow, final int curFlowIdx, final SplashListener splashListener, String lastError, final boolean noAdConfig) {
        LocalLog.d("loadAdByEngine: flow_idx:" + curFlowIdx);
        final String slotId = adConfigSlot.getSlotId();
        // This is the value recorded by the latest loadSplashAd for the slot, so a newer call for
        // the same slot changes what this chain writes.
        final int lastFlowIndex = lastFlowIndexes.getOrDefault(slotId, 0);
        // The config is read again at each step, so the learning-mode checks below use the current
        // config, not the one loadSplashAd saw.
        final AdConfig adConfig = AdConfigManager.getAdConfig();

        // A chain that runs out of flows ends here. This is the only point where the caller's
        // onError sees a no-fill after flows were tried.
        if (curFlowIdx < 0 || curFlowIdx >= adConfigSequenceFlow.size()) {
            splashListener.onError(slotId, "flow no ad filled");
            LocalLog.d("OperateAdByEngine flow no ad filled  slotId:" + slotId + " flow:"+curFlowIdx);

            if (adConfig != null && adConfig.isLearningMode()) {
                LearningModeStore.setLearningIndex(slotId, lastFlowIndex + 1);
            }

            AdReporter.reportFlowError(slotId, String.valueOf(curFlowIdx), "no fill");
            return;
        }

        final AdConfig.AdConfigFlow adConfigFlow = adConfigSequenceFlow.get(curFlowIdx);
        final String dspName = adConfigFlow.getNetworkName();
        // Unlike an unknown name, an empty name ends the whole chain instead of moving on to the
        // next flow.
        if (TextUtils.isEmpty(dspName)) {
            splashListener.onError(slotId, "netWork is empty");
            LocalLog.d("OperateAdByEngine flow netWork is empyt slotId:" + slotId + " flow:"+curFlowIdx);
            AdReporter.reportFlowError(slotId, String.valueOf(curFlowIdx), "netWork name is empty");
            if (adConfig != null && adConfig.isLearningMode()) {
                LearningModeStore.setLearningIndex(slotId, lastFlowIndex + 1);
            }
            return;
        }

        LocalLog.d("OperateAdByEngine create Ad Engine slotId:" + slotId + " dspName:"+dspName);
        final SplashAdEngine engine = SplashEngineFactory.createEngine(context, dspName, adConfigFlow);
        // For an unknown DSP name, the error is reported, then the next flow is tried.
        if (engine == null) {
            LocalLog.d("OperateAdByEngine flow unknown netWork name slotId:" + slotId + " flow:"+curFlowIdx);
            AdReporter.reportFlowError(slotId, String.valueOf(curFlowIdx), "netWork name:" +dspName);
            loadAdByFlow(activity, parentViewGroup, context, adConfigSlot, adConfigSequenceFlow, curFlowIdx + 1, splashListener, "unknow netWork name", noAdConfig);
            return;
        }

        LocalLog.d("OperateAdByEngine flow start operate  slotId:" + slotId + " flow:"+curFlowIdx);
        // The request is reported before show, and every report for this flow uses the engine's
        // session id, so they can be joined later.
        AdReporter.reportAdRequest(engine.getSessionId(), engine.getDspType().getPlatform(), "splash", slotId, adConfigFlow.getUnitId());
        try {
            LocalLog.d("Operate splash start operate  slotId:" + slotId + " flow:"+curFlowIdx);
            // The caller's listener is wrapped, so per-flow errors stay inside the chain, while
            // show, dismiss and click events are passed through after reporting.
            engine.show(activity, slotId, parentViewGroup, new SplashListener() {
                @Override
                public void onError(String adSlotId, String error) {
                    LocalLog.d("OperateAdByEngine flow OperateAd onError slotId:" + slotId + " flow:" + curFlowIdx + "error:"+error);
                    AdReporter.reportAdLoadFailed(engine.getSessionId(), engine.getDspType().getPlatform(), "splash", slotId, adConfigFlow.getUnitId(), error);
                    loadAdByFlow(activity, parentViewGroup, context, adConfigSlot, adConfigSequenceFlow, curFlowIdx + 1, splashListener, error, noAdConfig);
                }

                @Override
                public void onAdLoadedAndShow() {
                    LocalLog.d("OperateAdByEngine flow OperateAd loaded slotId:" + slotId + " flow:" + curFlowIdx);
                    AdReporter.reportAdLoaded(engine.getSessionId(), engine.getDspType().getPlatform(), "splash", slotId, adConfigFlow.getUnitId());
                    AdReporter.reportAdShown(engine.getSessionId(), engine.getDspType().getPlatform(), "splash", slotId, adConfigFlow.getUnitId(), null, null, null);
                    splashListener.onAdLoadedAndShow();

                    // The write happens on success too, and it is relative to the start index, not
                    // the flow that filled. Starting at 0, a failure at flow 0 followed by a show
                    // at flow 1 stores 1, so the next call starts at flow 1.
                    if (adConfig != null && adConfig.isLearningMode()) {
                        LearningModeStore.setLearningIndex(slotId, lastFlowIndex + 1);
                    }
                }

                @Override
                public void onAdDismiss() {
                    LocalLog.d("OperateAdByEngine flow OperateAd closed slotId:" + slotId + " flow:" + curFlowIdx);
                    AdReporter.reportAdClosed(engine.getSessionId(), engine.getDspType().getPlatform(), "splash", slotId, adConfigFlow.getUnitId());
                    splashListener.onAdDismiss();
                }

                @Override
                public void onAdClicked() {
                    LocalLog.d("OperateAdByEngine flow OperateAd clicked slotId:" + slotId + " flow:" + curFlowIdx);
                    // A click is reported twice, once per flow and slot, and once per ad session.
                    AdReporter.reportFlowClick(slotId, String.valueOf(curFlowIdx), dspName, adConfigFlow.getUnitId());
                    AdReporter.reportAdClicked(engine.getSessionId(), engine.getDspType().getPlatform(), "splash", slotId, adConfigFlow.getUnitId(), null, null, null);
                    splashListener.onAdClicked();
                }
            });
        } catch (Exception e) {
            // Only exceptions that escape engine.show during this call land here. The failure is
            // reported and the next flow is tried as with an error callback.
            AdReporter.reportFlowException(slotId, String.valueOf(curFlowIdx), "exception", adConfigFlow.getUnitId());
            LocalLog.w("load ad failed, try to load next flow");
            loadAdByFlow(activity, parentViewGroup, context, adConfigSlot, adConfigSequenceFlow, curFlowIdx + 1, splashListener, e.getMessage(), noAdConfig);
        }
    }
}
