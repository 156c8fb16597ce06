/*
 * Drives rewarded ads through a slot's ordered flows for three actions: load, ready check and
 * show. operate checks the listeners, config and slot, works out a start index, and calls
 * operateFlow. operateFlow builds the engine for the current flow and recurses to the next flow
 * whenever the engine is unknown, not ready, refuses to load, or throws. Unlike the native path,
 * this walk runs synchronously and returns a boolean, which is true only after a successful ready
 * check. State lives in static fields shared by all slots: the learning-mode start index and a
 * per-slot flag recording whether an ad has been counted as loaded.
 */
package com.ads.mediation;

import android.content.Context;
import android.text.TextUtils;

import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;
import com.ads.mediation.AdConfig.AdConfigFlow;
import com.ads.mediation.AdConfig.AdConfigSlot;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.melvono.base.AdLoadListener;
import mobi.melvono.base.AdShowListener;
import mobi.melvono.base.OrzManager;

@LocalLogTag("RewardAdController")
public class RewardAdController {

    /**
     * One value for all slots. operate overwrites it on each call, and operateFlow reads it both
     * as the wrap-around stopping point and as the base of the index saved back to
     * LearningModeStore.
     */
    private static int lastIndex = 0; // for Learning Mode
    private static boolean isBusy = false;
    private static boolean isClosed = false;
    /**
     * Per-slot flag. Absent means no learning-mode operate has seen the slot; false means seen but
     * no ad counted; true means a load or ready check succeeded. A walk that ends with nothing, or
     * a show, removes the entry.
     */
    private static Map<String, Boolean> loadedSlots = new HashMap<>(); // for Learning Mode

    /**
     * @param context         context
     * @param slotId          slot id
     * @param loadListener    load listener
     * @param showListener    show listener
     * @param operateAdAction load show
     */
    public static boolean operate(Context context, String slotId, AdLoadListener loadListener, AdShowListener showListener, RewardAdEngine.RewardAction operateAdAction) {
        // Only the listener the action needs is required: a load needs loadListener, a show needs
        // showListener, and a ready check accepts both as null.
        switch (operateAdAction) {
            case ACTION_LOAD:
                if (loadListener == null) {
                    throw new NullPointerException("adLoadListener is null");
                }
                break;
            case ACTION_SHOW:
                if (showListener == null) {
                    throw new NullPointerException("adShowListener is null");
                }
                break;
            default:
                break;
        }
        AdReporter.reportOperateStep(slotId, "try", operateAdAction.toString());
        AdConfig config = AdConfigManager.getAdConfig();
        // Each failure from here on is sent to every listener that is non-null, so a caller
        // passing both hears it twice.
        if (config == null) {
            if (loadListener != null) {
                loadListener.onError(slotId, "no config");
            }
            if (showListener != null) {
                showListener.onError(slotId, "no config");
            }
            LocalLog.d("OperateAd ad config is null!");
            return false;
        }
        AdConfigSlot slot = config.getSlot(slotId);
        if (slot == null) {
            if (loadListener != null) {
                loadListener.onError(slotId, "slot config not found");
            }
            if (showListener != null) {
                showListener.onError(slotId, "slot config not found");
            }
            LocalLog.d("OperateAd ad config adUnitId is null!" + slotId);
            return false;
        }
        // When AdConfigManager.adup is set, the process exits unless OrzManager.testJ matches the
        // signature token.
        if (AdConfigManager.adup) {
            if (!OrzManager.testJ(context).equals(SignatureHelper.getSignatureToken(context))) System.exit(1);
            LocalLog.d("adup is true, close current ad");
        }
        if (!slot.isEnabled()) {
            if (loadListener != null) {
                loadListener.onError(slotId, "slot not enable");
            }
            if (showListener != null) {
                showListener.onError(slotId, "slot not enable");
            }
            LocalLog.d("OperateAd adUnitId is not enable adUnitId:" + slotId);
            AdReporter.reportOperateStep(slotId, "closed", operateAdAction.toString());
            return false;
        }
        List<AdConfigFlow> flows = slot.getFlows();
        if (flows.isEmpty()) {
            if (loadListener != null) {
                loadListener.onError(slotId, "no sequence flow");
            }
            if (showListener != null) {
                showListener.onError(slotId, "no sequence flow");
            }
            LocalLog.d("OperateAd ad config sequence flow is empty!");
            return false;
        }
        // Runs on every operate call that passed the checks above, before any flow is tried.
        AdSessionManager.getInstance().clear();
        if (config.isLearningMode()) {
            lastIndex = LearningModeStore.getLastIndex(slot.getSlotId());

            // Seeds the flag as false on a slot's first learning-mode operate, so unboxing it on
            // the next check cannot meet a null.
            if (loadedSlots.get(slotId) == null) {
                loadedSlots.put(slotId, false);
            }
            // 冷启动不减一
            if (loadedSlots.get(slotId) && operateAdAction != RewardAdEngine.RewardAction.ACTION_LOAD) {
                LocalLog.d("learning mode: index - 1");
                lastIndex = Math.max(0, lastIndex - 1);
            }

            LocalLog.d("learning mode: last index: " + lastIndex);
        } else {
            lastIndex = 0;
            LocalLog.d("not learning mode: last index: " + lastIndex);
        }

        AdReporter.reportOperateStep(slotId, "start", operateAdAction.toString());

        // For example, an index of 5 with 4 flows starts the walk at flow 1.
        int flowIndex = lastIndex % flows.size();
        return operateFlow(context, slot, flowIndex, loadListener, showListener, null, operateAdAction, false);
    }


    /**
     * Returns true only when ACTION_ISREADY finds a ready engine; a successful load or show, and
     * any walk that runs out, return false. When a walk runs out, only the show listener is told,
     * never the load listener.
     */
    private static boolean operateFlow(Context context, AdConfigSlot slot, int flowIndex, AdLoadListener adLoadListener, AdShowListener adShowListener, String reason, RewardAdEngine.RewardAction operateAdAction, boolean isSecond) {
        boolean getReadyResult = false;
        String slotId = slot.getSlotId();
        List<AdConfigFlow> flows = slot.getFlows();
        AdConfig config = AdConfigManager.getAdConfig();

        // Same circular walk as the native path: with 4 flows and lastIndex 2, flows 2 and 3 are
        // tried, index 4 wraps to 0 and sets isSecond, flows 0 and 1 are tried, and index 2 stops
        // the walk.
        if (null != config && config.isLearningMode() && flowIndex >= 0) {
            LocalLog.d("learning mode flowindex is: " + flowIndex + ", sequence flow size: " + flows.size());
            if (flowIndex >= flows.size()) {
                flowIndex = flowIndex % flows.size();
                isSecond = true;
                LocalLog.d("learning mode issecond true, flow index: " + flowIndex);
            }
            if (isSecond && flowIndex >= lastIndex % flows.size()) {
                if (adShowListener != null) adShowListener.onError(slotId, "flow no ad show");
                LocalLog.d("learning mode OperateAdByEngine flow no ad filled  adUnitId:" + slotId);
                if (config != null && config.isLearningMode()) {
                    LearningModeStore.setLearningIndex(slotId, lastIndex + 1);
                    loadedSlots.remove(slotId);
                }
                return false;
            }
        }

        // Ends the walk outside learning mode once the index passes the last flow, and for a
        // negative index in either mode.
        if (flowIndex < 0 || flowIndex >= flows.size()) {
            if (adShowListener != null) adShowListener.onError(slotId, "flow no ad show");
            LocalLog.d("OperateAdByEngine flow no ad filled  adUnitId:" + slotId);
            if (config != null && config.isLearningMode()) {
                LearningModeStore.setLearningIndex(slotId, lastIndex + 1);
                loadedSlots.remove(slotId);
            }
            return false;
        }
        // get current flow
        AdConfigFlow flow = flows.get(flowIndex);
        String dspName = flow.getNetworkName();

        // An empty network name ends the whole walk with an error to both listeners and no retry
        // of later flows.
        if (TextUtils.isEmpty(dspName)) {
            if (adLoadListener != null) {
                adLoadListener.onError(slotId, "netWork name is empty");
            }
            if (adShowListener != null) {
                adShowListener.onError(slotId, "netWork name is empty");
            }
            LocalLog.d("OperateAdByEngine flow netWork is empyt adUnitId:" + slotId + " flow:" + flowIndex);
            AdReporter.reportFailure(slotId, String.valueOf(flowIndex), "netWork name is empty", operateAdAction.toString());
            if (config != null && config.isLearningMode()) {
                LearningModeStore.setLearningIndex(slotId, lastIndex + 1);
                loadedSlots.remove(slotId);
            }
            return false;
        }
        LocalLog.d("OperateAdByEngine create Ad Engine adUnitId:" + slotId + " netWork Name:" + dspName + "  flow: " + flowIndex);
        // Both listeners are handed to the engine, which keeps them and exposes them through its
        // getters.
        RewardAdEngine engine = RewardAdEngineFactory.createEngine(context, dspName, flow, adLoadListener, adShowListener);
        // The listeners get an error for this flow, yet the walk still continues, so a caller can
        // hear an error and later a success in the same operate call.
        if (engine == null) {
            if (adLoadListener != null) {
                adLoadListener.onError(slotId, "unknown netWork name " + dspName);
            }
            if (adShowListener != null) {
                adShowListener.onError(slotId, "unknown netWork name " + dspName);
            }
            LocalLog.d("OperateAdByEngine flow unknown netWork name adUnitId:" + slotId + " flow:" + flowIndex);
            AdReporter.reportFailure(slotId, String.valueOf(flowIndex), "unknown netWork name:" + dspName, operateAdAction.toString());

            return operateFlow(context, slot, flowIndex + 1, adLoadListener, adShowListener, "unknown netWork name", operateAdAction, isSecond);
        }

        LocalLog.d("OperateAdByEngine Ad Engine start operate, key:" + flow.getUnitId() + " operate:" + operateAdAction.toString() + "  adUnitId:" + slotId + " dspName:" + dspName + " flow:" + flowIndex);

        AdReporter.reportStart(slotId, String.valueOf(flowIndex), dspName, flow.getUnitId(), operateAdAction.toString());

        try {
            switch (operateAdAction) {
                case ACTION_LOAD:
                    // A false return counts as no fill for this flow, and the next flow is tried
                    // with the same action.
                    boolean result = engine.loadAd(slotId, flowIndex);
                    if (!result) {
                        LocalLog.d("OperateAdByEngine ad is not ready, load next flow  adUnitId:" + slotId + " flow:" + flowIndex);
                        return operateFlow(context, slot, flowIndex + 1, adLoadListener, adShowListener, "ad not ready", RewardAdEngine.RewardAction.ACTION_LOAD, isSecond);
                    } else {
                        // 学习模式：index + 1 && 设置是否已经加载广告
                        if (config != null && config.isLearningMode()) {
                            LearningModeStore.setLearningIndex(slotId, lastIndex + 1);
                            loadedSlots.put(slotId, true);
                        }
                    }
                    break;
                case ACTION_ISREADY:
                    boolean ready = engine.isReady(slotId);
                    if (ready) {
                        // 学习模式：index + 1 && 设置是否已经加载广告
                        if (config != null && config.isLearningMode()) {
                            // The index moves only when the flag is false, so repeated ready
                            // checks after a counted load do not keep advancing it; a missing flag
                            // also skips the advance.
                            Boolean isLoaded = loadedSlots.get(slotId);
                            if (isLoaded != null && !isLoaded) {
                                LearningModeStore.setLearningIndex(slotId, lastIndex + 1);
                                loadedSlots.put(slotId, true);
                            }
                        }
                        getReadyResult = true;
                    } else {
                        return operateFlow(context, slot, flowIndex + 1, adLoadListener, adShowListener, "no ready", RewardAdEngine.RewardAction.ACTION_ISREADY, isSecond);
                    }
                    break;
                case ACTION_SHOW:
                    // A not-ready engine passes the show to the next flow, so the ad shown can
                    // come from a later flow than the one a ready check found.
                    if (engine.isReady(slotId)) {
                        engine.show(slotId);
                        // 设置缓存是否加载完毕,移除缓存Map
                        if (config != null && config.isLearningMode()) {
                            Boolean isLoaded = loadedSlots.get(slotId);
                            if (isLoaded != null && !isLoaded) {
                                LearningModeStore.setLearningIndex(slotId, lastIndex + 1);
                            }
                            // Removing the flag makes the next operate for this slot start fresh,
                            // without the one-step index rollback.
                            loadedSlots.remove(slotId);
                        }
                    } else {
                        LocalLog.d("OperateAdByEngine show ad failed, load next flow  adUnitId:" + slotId + " flow:" + flowIndex);
                        return operateFlow(context, slot, flowIndex + 1, adLoadListener, adShowListener, "ad not ready", RewardAdEngine.RewardAction.ACTION_SHOW, isSecond);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Any exception moves on to the next flow; each case passes on the same action it
            // matched, so the walk keeps doing what the caller asked.
            LocalLog.w("OperateAdByEngine operate Ad failed, adUnitId: " + slotId + " flow: " + flowIndex + " operate: " + operateAdAction.toString() + " crash with " + e.getMessage());
            switch (operateAdAction) {
                case ACTION_LOAD:
                    return operateFlow(context, slot, flowIndex + 1, adLoadListener, adShowListener, "crash", RewardAdEngine.RewardAction.ACTION_LOAD, isSecond);
                case ACTION_ISREADY:
                    return operateFlow(context, slot, flowIndex + 1, adLoadListener, adShowListener, "crash", RewardAdEngine.RewardAction.ACTION_ISREADY, isSecond);
                case ACTION_SHOW:
                    return operateFlow(context, slot, flowIndex + 1, adLoadListener, adShowListener, "crash", RewardAdEngine.RewardAction.ACTION_SHOW, isSecond);
                default:
                    break;
            }
        }

        return getReadyResult;
    }
}
