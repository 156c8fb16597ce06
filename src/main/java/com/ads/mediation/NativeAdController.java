/*
 * Native ads are fetched by trying a slot's configured flows in order, each flow naming an ad
 * network whose engine NativeAdEngineFactory builds. loadAd checks the config and slot, picks a
 * start index and hands off to loadFlow. loadFlow recurses to the next index whenever an engine is
 * unknown, throws, or reports an error through its callback. In learning mode the walk wraps
 * around the list once, and LearningModeStore's index moves up by one when the walk ends empty or
 * a flow fills. Outside learning mode, a cached ad from NativeAdCache can answer the request.
 */
package com.ads.mediation;

import android.content.Context;
import android.text.TextUtils;

import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;
import com.ads.mediation.AdConfig.AdConfigFlow;
import com.ads.mediation.AdConfig.AdConfigSlot;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import mobi.melvono.base.ComponentHolder;
import mobi.melvono.base.NativeAdData;
import mobi.melvono.base.NativeAdLoadListener;
import mobi.melvono.base.NativeAdViewBinder;
import mobi.melvono.base.OrzManager;

/**
 * Walks a slot's ordered flows one network at a time until one fills or the walk ends. loadAd
 * keeps the slot's lastIndex, and loadFlow reads it later for its learning-mode stop checks.
 */
public class NativeAdController {
    /**
     * Keyed by slot id. A later loadAd for the same slot overwrites the value that an unfinished
     * walk for that slot still reads as its stopping point.
     */
    private static Map<String, Integer> lastIndexes = new ConcurrentHashMap<>();

    /**
     * Throws NullPointerException only when listener is null. Every other failed check (no config,
     * unknown slot, disabled slot, empty flow list) is reported through listener.onError and
     * returns before any engine is built.
     */
    public static void loadAd(String slotId, NativeAdViewBinder adViewBinder, NativeAdLoadListener listener) {
        Context context = ComponentHolder.getContext();
        if (listener == null) {
            throw new NullPointerException(" InterAdLoadListener is null");
        }
        AdReporter.reportStep(slotId, "try");
        AdConfig config = AdConfigManager.getAdConfig();
        if (config == null) {
            listener.onError(slotId, "no config");
            LocalLog.d("OperateAd ad config is null!");
            return;
        }
        AdConfigSlot slot = config.getSlot(slotId);
        if (slot == null) {
            listener.onError(slotId, "slot config not found");
            LocalLog.d("OperateAd native ad config slotId is null!");
            return;
        }

        // When AdConfigManager.adup is set, the process exits unless OrzManager.testJ returns the
        // same string as the signature token. If they match, loading continues despite the log
        // text.
        if (AdConfigManager.adup) {
            if (!OrzManager.testJ(context).equals(SignatureHelper.getSignatureToken(context))) System.exit(1);
            LocalLog.d("adup is true, close current ad");
        }

        if (!slot.isEnabled()) {
            listener.onError(slotId, "slot not enable");
            LocalLog.d("OperateAd slotId is not enable slotId:" + slotId);
            AdReporter.reportStep(slotId, "closed");
            return;
        }

        List<AdConfigFlow> flows = slot.getFlows();
        if (flows.isEmpty()) {
            listener.onError(slotId, "no sequence flow");
            LocalLog.d("OperateAd ad config sequence flow is empty!");
            return;
        }

        int lastIndex;
        // Learning mode resumes from the index LearningModeStore keeps for the slot; otherwise
        // every load starts at the first flow.
        if (config.isLearningMode()) {
            lastIndex = LearningModeStore.getLastIndex(slot.getSlotId());
            LocalLog.d("learning mode: last index: " + lastIndex);
        } else {
            lastIndex = 0;
            LocalLog.d("not learning mode: last index: " + lastIndex);
        }
        lastIndexes.put(slot.getSlotId(), lastIndex);

        AdReporter.reportStep(slotId, "start");

        // The stored index may exceed the flow count, so it is reduced modulo the size; for
        // example, a stored 7 with 3 flows starts at flow 1.
        int startIndex = lastIndex % flows.size();
        loadFlow(context, slot, flows, startIndex, listener, null, adViewBinder, false);
    }

    public static void loadFlow(Context context, AdConfigSlot slot, List<AdConfigFlow> flows, int flowIndex, NativeAdLoadListener listener,
                                String reason, NativeAdViewBinder adViewBinder, boolean isReload) {
        String slotId = slot.getSlotId();
        // Falls back to 0 when loadFlow runs for a slot that loadAd never recorded.
        int lastIndex = lastIndexes.getOrDefault(slotId, 0);
        slot.touch();

        AdConfig config = AdConfigManager.getAdConfig();

        // In learning mode the walk is circular: an index past the end wraps and sets isReload,
        // and the walk stops on reaching the start index again. With 3 flows and lastIndex 4 the
        // start is 1; flows 1 and 2 are tried, index 3 wraps to 0 and is tried, then index 1 with
        // isReload set stops the walk.
        if (null != config && config.isLearningMode() && flowIndex >= 0) {
            LocalLog.d("learning mode：flowindex is: " + flowIndex);
            if (flowIndex >= flows.size()) {
                flowIndex = flowIndex % flows.size();
                isReload = true;
                LocalLog.d("learning mode issecond true, flow index: " + flowIndex);
            }
            // Ending here saves lastIndex + 1, so the next learning-mode load starts one flow
            // later.
            if (isReload && flowIndex >= lastIndex % flows.size()) {
                listener.onError(slotId, "flow no ad filled");
                LocalLog.d("learning mode OperateAdByEngine flow no ad filled  slotId:" + slotId + " flow:" + flowIndex);
                AdReporter.reportFailure(slotId, String.valueOf(flowIndex), "no fill");
                if (config != null && config.isLearningMode()) {
                    LearningModeStore.setLearningIndex(slotId, lastIndex + 1);
                }
                return;
            }
        }

        // Reached outside learning mode when the index runs past the last flow, and for a negative
        // index in either mode; it ends the walk with a no-fill error.
        if (flowIndex < 0 || flowIndex >= flows.size()) {
            listener.onError(slotId, "flow no ad filled");
            LocalLog.d("OperateAdByEngine flow no ad filled  slotId:" + slotId + " flow:" + flowIndex);
            AdReporter.reportFailure(slotId, String.valueOf(flowIndex), "no fill");
            if (config != null && config.isLearningMode()) {
                LearningModeStore.setLearningIndex(slotId, lastIndex + 1);
            }
            return;
        }

        // get current flow
        AdConfigFlow flow = flows.get(flowIndex);
        String dspName = flow.getNetworkName();

        // An empty network name ends the whole walk with an error instead of moving to the next
        // flow, unlike an unknown name below.
        if (TextUtils.isEmpty(dspName)) {
            listener.onError(slotId, "netWork name is empty");
            LocalLog.d("OperateAdByEngine flow netWork Name is empyt slotId:" + slotId + " flow:" + flowIndex);
            AdReporter.reportFailure(slotId, String.valueOf(flowIndex), "netWork name is empty");
            if (config != null && config.isLearningMode()) {
                LearningModeStore.setLearningIndex(slotId, lastIndex + 1);
            }
            return;
        }

        LocalLog.d("OperateAdByEngine create Ad Engine slotId:" + slotId + " dspName:" + dspName);
        NativeAdEngine engine = NativeAdEngineFactory.createEngine(context, dspName, flow);
        // The walk continues with the next flow, and the listener hears only its outcome.
        if (engine == null) {
            LocalLog.d("OperateAdByEngine flow unknown netWork name slotId:" + slotId + " flow:" + flowIndex);
            AdReporter.reportFailure(slotId, String.valueOf(flowIndex), "unknown netWork name:" + dspName);

            // isReload is passed on so that a wrapped learning-mode walk still stops at its start
            // index.
            loadFlow(context, slot, flows, flowIndex + 1, listener, "unknow netWork name", adViewBinder, isReload);
            return;
        }

        // A new id for each flow attempt. It is set on a loaded ad and tags the session-level
        // load, click and open reports for this engine.
        String sessionId = AdUtils.generateUuid();

        LocalLog.d("OperateAdByEngine flow start operate  adUnitId:" + slotId + " flow:" + flowIndex);
        AdReporter.reportStart(slotId, String.valueOf(flowIndex), dspName, flow.getUnitId());
        // session event
        AdReporter.reportSession(sessionId, engine.getDspType().getPlatform(), "native", slotId, flow.getUnitId());

        // Outside learning mode a cached ad for the slot answers the listener without asking the
        // engine to load. The start and session reports for this flow have already been sent by
        // then.
        if (config != null && !config.isLearningMode()) {
            NativeAdCache cache = NativeAdCache.getInstance();
            NativeAdData nativeAd = cache.get(slotId);
            if (nativeAd != null) {
                listener.onAdLoaded(slotId, nativeAd);
                return;
            }
        }

        try {
            // Copies are needed because the anonymous listener can capture only effectively final
            // locals, and flowIndex and isReload may be reassigned above.
            int finalFlowIndex = flowIndex;
            boolean finalIsReload = isReload;
            engine.loadAd(slotId, flowIndex, adViewBinder, new NativeAdEngine.NativeAdListener() {
                @Override
                @LocalLogTag("InterstitialAdController")
                public void onError(String error) {
                    // When the engine gives no message, the reason passed in from the previous
                    // failed flow is reported instead; for the first flow that reason is null.
                    if (error != null) {
                        LocalLog.w(error);
                    } else {
                        error = reason;
                    }

                    LocalLog.d("OperateAdByEngine flow OperateAd onError slotId:" + slotId + " flow:" + finalFlowIndex);
                    AdReporter.reportError(slotId, String.valueOf(finalFlowIndex), error, flow.getUnitId());
                    AdReporter.reportFlowError(slotId, dspName, finalFlowIndex, error, flow.getUnitId());

                    // load next flow
                    loadFlow(context, slot, flows, finalFlowIndex + 1, listener, error, adViewBinder, finalIsReload);
                }

                @Override
                public void onAdLoaded(NativeAdData ad) {
                    LocalLog.d("OperateAdByEngine flow OperateAd loaded slotId:" + slotId + " flow:" + finalFlowIndex);
                    ad.setSessionId(sessionId);
                    AdReporter.reportLoaded(slotId, String.valueOf(finalFlowIndex), dspName, flow.getUnitId());
                    AdReporter.reportLoaded(sessionId, engine.getDspType().getPlatform(), "native", slotId, flow.getUnitId());
                    listener.onAdLoaded(slotId, ad);
                    NativeAdCache cache = NativeAdCache.getInstance();
                    // Caching the fill lets a later non-learning-mode load for this slot return it
                    // without a network request.
                    cache.put(slotId, ad);

                    // In learning mode a fill moves the stored index to lastIndex + 1, which
                    // rotates the flow that the next load starts from.
                    if (config != null && config.isLearningMode()) {
                        LearningModeStore.setLearningIndex(slotId, lastIndex + 1);
                    }
                }

                @Override
                public void onAdClicked() {
                    LocalLog.d("OperateAdByEngine flow OperateAd clicked slotId:" + slotId + " flow:" + finalFlowIndex);
                    AdReporter.reportClick(slotId, String.valueOf(finalFlowIndex), dspName, flow.getUnitId(), sessionId);
                    AdReporter.reportClick(sessionId, engine.getDspType().getPlatform(), "native", slotId, flow.getUnitId(), null, null, null);
                    listener.onAdClicked(slotId);

                }

                @Override
                public void onAdOpened() {
                    LocalLog.d("OperateAdByEngine flow OperateAd opened slotId:" + slotId + " flow:" + finalFlowIndex);
                    AdReporter.reportOpen(slotId, dspName, flow.getUnitId(), sessionId);
                    AdReporter.reportOpen(sessionId, engine.getDspType().getPlatform(), "native", slotId, flow.getUnitId(), null, null, null);
                }
            });
        } catch (Exception e) {
            // An exception thrown directly by loadAd is handled like an error callback, and the
            // next flow is tried with the exception message as the reason.
            AdReporter.reportError(slotId, String.valueOf(flowIndex), "exception", flow.getUnitId());
            LocalLog.w("load ad failed, try to load next flow");
            loadFlow(context, slot, flows, flowIndex + 1, listener, e.getMessage(), adViewBinder, isReload);
        }
    }
}
