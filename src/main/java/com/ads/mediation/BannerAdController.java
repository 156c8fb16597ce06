/*
 * Loads a banner for a configured slot by walking the slot's ordered list of flows, each naming an
 * ad network, and trying one flow at a time until one fills or the list runs out. loadBanner
 * checks the config and the slot, picks a start index and hands off to loadAdByFlow. loadAdByFlow
 * builds an engine for the current flow and calls itself with the next index when the network is
 * unknown, reports an error or throws. In learning mode the start index comes from
 * LearningModeStore, the walk wraps around the list, and the stored index is raised by one after a
 * fill or a no-fill, so the next request starts one flow later. lastFlowIndexes carries each
 * slot's start index from loadBanner to loadAdByFlow.
 */
package com.ads.mediation;

import android.content.Context;
import android.text.TextUtils;

import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import mobi.melvono.base.BannerAdData;
import mobi.melvono.base.BannerAdListener;
import mobi.melvono.base.ComponentHolder;
import mobi.melvono.base.Countable;
import mobi.melvono.base.OrzManager;

@LocalLogTag("BannerAdController")
public class BannerAdController {
    /**
     * Per-slot start value written by loadBanner before a walk begins; loadAdByFlow reads it to
     * know where a wrapped learning-mode pass must stop and which index to store next, so a later
     * loadBanner for the same slot replaces the value an earlier walk still reads.
     */
    private static Map<String, Integer> lastFlowIndexes = new ConcurrentHashMap<>();

    /**
     * A null listener throws before anything is reported; every other early exit here calls
     * listener.onError with a reason and returns without trying any flow.
     */
    public static void loadBanner(String slot, BannerAdListener listener){
        final String slotId = slot;
        final Context context = ComponentHolder.getContext();

        if (listener == null) {
            throw new NullPointerException("BannerAdListener is null");
        }
        // Reported before any check, so a call that then fails on config or slot still counts as a
        // try.
        AdReporter.reportSlotState(slotId, "try");
        final AdConfig adConfig = AdConfigManager.getAdConfig();
        if(adConfig == null){
            listener.onError(slotId, "no config");
            LocalLog.d("OperateAd ad config is null!");
            return ;
        }

        final AdConfig.AdConfigSlot configSlot = adConfig.getSlot(slot);
        if (configSlot == null) {
            listener.onError(slotId, "slot config not found");
            LocalLog.d("OperateAd ad config slotId is null!");
            return;
        }
        // When adup is set, the value from OrzManager.testJ is compared with the app's signature
        // token and the process exits on a mismatch; on a match, loading carries on past this
        // block as if adup were not set.
        if (AdConfigManager.adup) {
            // 签名不一致时退出进程
            String testJMD5 = OrzManager.testJ(context);
            String mMD5 = SignatureHelper.getSignatureToken(context);
            if(!testJMD5.equals(mMD5)) {
                System.exit(1);
            }

            LocalLog.d("adup is true, close current ad");
        }
        if(!configSlot.isEnabled()){
            listener.onError(slotId, "slot not enable");
            LocalLog.d("OperateAd slotId is not enable slotId:" + slotId);
            AdReporter.reportSlotState(slotId, "closed");
            return;
        }

        final List<AdConfig.AdConfigFlow> sequenceFlows = configSlot.getFlows();
        // Returning here on an empty list also keeps the modulo below from dividing by zero.
        if(sequenceFlows.isEmpty()){
            listener.onError(slotId, "no sequence flow");
            LocalLog.d("OperateAd ad config sequence flow is empty!");
            return;
        }
        int startIndex = 0;

        int lastFlowIndex;
        // Example: stored index 5 and three flows give startIndex 5 % 3 = 2; outside learning mode
        // the start is always flow 0.
        if (adConfig.isLearningMode()) {
            lastFlowIndex = LearningModeStore.getLastIndex(configSlot.getSlotId());
            LocalLog.d("learning mode: last index: " + lastFlowIndex);
        } else {
            lastFlowIndex = 0;
            LocalLog.d("not learning mode: last index: " + lastFlowIndex);
        }
        // Stored before the first load so every recursive loadAdByFlow call for this request sees
        // the same start value.
        lastFlowIndexes.put(configSlot.getSlotId(), lastFlowIndex);
        startIndex = lastFlowIndex % sequenceFlows.size();
        AdReporter.reportSlotState(slotId, "start");
        // The first call passes no previous error and isSecond false, because no wrap-around has
        // happened yet.
        loadAdByFlow(context, configSlot, sequenceFlows, startIndex, listener, null, false);
    }

    /**
     * Tries flow index flow and, on most failures, calls itself with flow + 1; isSecond marks that
     * the walk has already wrapped past the end of the list in learning mode.
     */
    public static void loadAdByFlow(final Context context,
                                    final AdConfig.AdConfigSlot configSlot,
                                    final List<AdConfig.AdConfigFlow> sequenceFlows,
                                    int flow,
                                    final BannerAdListener listener,
                                    final String prevErrorMsg,
                                    boolean isSecond) {
        LocalLog.d("loadAdByEngine: flow_idx:" + flow);
        final String slotId = configSlot.getSlotId();
        final int lastFlowIndex = lastFlowIndexes.getOrDefault(slotId, 0);

        final AdConfig adConfig = AdConfigManager.getAdConfig();
        // Learning-mode wrap: with three flows and start 2, a failure at flow 2 calls in with 3,
        // which wraps to 0 and sets isSecond; flows 0 and 1 are tried, and reaching 2 again stops
        // the walk because 2 >= 5 % 3, so each flow is tried once.
        if (adConfig != null
                && adConfig.isLearningMode()
                && flow >= 0) {
            //如果所有flow都走完了,找到上次终止位置的flow->lastFlowIndex,去请求.
            if (flow >= sequenceFlows.size()) {
                flow = flow % sequenceFlows.size();
                isSecond = true;
                LocalLog.d("learning mode issecond true, flow index: " + flow);
            }
            // Ends the second pass at the start index so no flow is requested twice, then stores
            // lastFlowIndex + 1 so the next request starts one flow further on.
            if (isSecond && flow >= lastFlowIndex % sequenceFlows.size()) {
                listener.onError(slotId, "flow no ad filled");
                LocalLog.d("learning mode OperateAdByEngine flow no ad filled  slotId:" + slotId + " flow:" + flow);
                if (adConfig.isLearningMode()) {
                    //下次请求lastFlowIndex的下一个flow
                    LearningModeStore.setLearningIndex(slotId, lastFlowIndex + 1);
                }
                AdReporter.reportNoFill(slotId, String.valueOf(flow), "no fill");
                return;
            }
        }

        // Outside learning mode an index past the end means every flow has been tried; a negative
        // index also ends the walk here.
        if (flow < 0 || flow >= sequenceFlows.size()) { // 没有flow了
            listener.onError(slotId, "flow no ad filled");
            LocalLog.d("OperateAdByEngine flow no ad filled  slotId:" + slotId + " flow:" + flow);
            if (adConfig != null
                    && adConfig.isLearningMode()) {
                LearningModeStore.setLearningIndex(slotId, lastFlowIndex + 1);
            }
            AdReporter.reportNoFill(slotId, String.valueOf(flow), "no fill");
            return;
        }
        final int flowIdx = flow;
        AdConfig.AdConfigFlow adConfigFlow = sequenceFlows.get(flowIdx);
        final String netWorkName = adConfigFlow.getNetworkName();
        // An empty network name ends the whole walk with an error instead of moving to the next
        // flow.
        if (TextUtils.isEmpty(netWorkName)) {
            listener.onError(slotId, "netWork is empty");
            LocalLog.d("OperateAdByEngine flow netWork is empyt slotId:" + slotId + " flow:" + flowIdx);
            AdReporter.reportNoFill(slotId, String.valueOf(flowIdx), "netWork name is empty");
            if (adConfig != null
                    && adConfig.isLearningMode()) {
                LearningModeStore.setLearningIndex(slotId, lastFlowIndex + 1);
            }
            return ;
        }
        LocalLog.d("OperateAdByEngine create Ad Engine slotId:" + slotId + " dspName:" + netWorkName);
        final BannerAdEngine bannerAdEngine = BannerEngineFactory.createBannerEngine(context, netWorkName, adConfigFlow);
        // An unknown network gives the listener no error; the walk moves straight to the next
        // flow, keeping the wrap state.
        if(bannerAdEngine == null){
            LocalLog.d("OperateAdByEngine flow unknown netWork name slotId:" + slotId + " flow:" + flowIdx);
            AdReporter.reportNoFill(slotId, String.valueOf(flowIdx), "netWork name:" + netWorkName);
            loadAdByFlow(context, configSlot, sequenceFlows, flowIdx + 1, listener, "unknow netWork name", isSecond);
        }else{
            LocalLog.d("OperateAdByEngine flow start operate  slotId:" + slotId + " flow:" + flowIdx);
            AdReporter.reportFlowStart(slotId, String.valueOf(flowIdx), netWorkName, adConfigFlow.getUnitId());
            AdReporter.reportAdRequest(bannerAdEngine.getSessionId(), bannerAdEngine.getDspType().getPlatform(), "banner", slotId, adConfigFlow.getUnitId());
            // isSecond is a reassigned parameter, so the anonymous listener needs this effectively
            // final copy to capture it.
            final boolean isSecondTemp = isSecond;
            try {
                LocalLog.d("Operate banner start operate  slotId:" + slotId + " flow:" + flowIdx);
                // Callbacks may arrive later; only onError continues the walk, while onLoaded,
                // onClosed and onClicked end it or just forward events.
                bannerAdEngine.loadAd(slotId, new BannerAdEngine.BannerListener() {
                    @Override
                    public void onError(String error) {
                        LocalLog.d("OperateAdByEngine flow OperateAd onError slotId:" + slotId + " flow:" + flowIdx + "error:" + error);
                        AdReporter.reportFlowError(slotId, String.valueOf(flowIdx), error, adConfigFlow.getUnitId());
                        AdReporter.reportNetworkFailed(slotId, netWorkName, flowIdx, error, adConfigFlow.getUnitId());
                        loadAdByFlow(context, configSlot, sequenceFlows, flowIdx + 1, listener, error, isSecondTemp);
                    }

                    @Override
                    public void onLoaded(BannerAdData banner) {
                        LocalLog.d("OperateAdByEngine flow OperateAd loaded slotId:" + slotId + " flow:" + flowIdx);
                        // A Countable banner whose count is exactly 2 is reported as filled and
                        // loaded but is not passed to the listener; any other count is passed on
                        // without those two reports; a non-Countable banner gets both the reports
                        // and the listener call.
                        if (banner instanceof Countable) {
                            if (2 == ((Countable) banner).getCount()) {
                                AdReporter.reportAdFilled(bannerAdEngine.getSessionId(), bannerAdEngine.getDspType().getPlatform(), "banner", slotId, adConfigFlow.getUnitId());
                                AdReporter.reportFlowLoaded(slotId, String.valueOf(flowIdx), netWorkName, adConfigFlow.getUnitId());
                            } else {
                                listener.onAdLoaded(slotId, banner);
                            }
                        } else {
                            AdReporter.reportFlowLoaded(slotId, String.valueOf(flowIdx), netWorkName, adConfigFlow.getUnitId());
                            AdReporter.reportAdFilled(bannerAdEngine.getSessionId(), bannerAdEngine.getDspType().getPlatform(), "banner", slotId, adConfigFlow.getUnitId());
                            listener.onAdLoaded(slotId, banner);
                        }
                        // The learning index is raised on every onLoaded, including the count-2
                        // branch that never reaches the listener.
                        if (adConfig != null && adConfig.isLearningMode()) {
                            LearningModeStore.setLearningIndex(slotId, lastFlowIndex + 1);
                        }
                    }

                    @Override
                    public void onClosed() {
                        LocalLog.d("OperateAdByEngine flow OperateAd closed slotId:" + slotId + " flow:" + flowIdx);
                        AdReporter.reportFlowClosed(slotId, String.valueOf(flowIdx), netWorkName, adConfigFlow.getUnitId());
                        listener.onAdClosed(slotId);
                    }

                    @Override
                    public void onClicked() {
                        LocalLog.d("OperateAdByEngine flow OperateAd clicked slotId:" + slotId + " flow:" + flowIdx);
                        AdReporter.reportFlowClicked(slotId, String.valueOf(flowIdx), netWorkName, adConfigFlow.getUnitId());
                        AdReporter.reportAdClick(bannerAdEngine.getSessionId(), bannerAdEngine.getDspType().getPlatform(), "banner", slotId, adConfigFlow.getUnitId(), null, null, null);
                        listener.onAdClicked(slotId);
                    }
                });
            } catch (Exception e) {
                AdReporter.reportFlowError(slotId, String.valueOf(flowIdx), "exception", adConfigFlow.getUnitId());
                LocalLog.w("load ad failed, try to load next flow");
                loadAdByFlow(context, configSlot, sequenceFlows, flowIdx + 1, listener, e.getMessage(), isSecond);
            }
        }
    }
}
