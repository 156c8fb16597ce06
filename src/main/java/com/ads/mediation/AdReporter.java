/*
 * Logs named events at info level. Every public method passes its own name and its values to
 * report, which joins them into one line. No state is kept between calls, and the only output is
 * LocalLog.
 */
package com.ads.mediation;

import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;

import java.util.Arrays;

/**
 * The SDK's event reports. Each report goes through one path that records the event with its
 * values in the log.
 */
@LocalLogTag("AdReporter")
public class AdReporter {

    /**
     * The line is the event name, a space, then Arrays.toString of the values, so
     * report("reportClick", "s1", 3, null) logs "reportClick [s1, 3, null]". A call with no values
     * logs "[]", and nested arrays print as object references, not as their contents.
     */
    private static void report(String event, Object... values) {
        LocalLog.i(event + " " + Arrays.toString(values));
    }

    /**
     * The values array is passed straight on rather than wrapped, so report sees the caller's own
     * arguments.
     */
    public static void reportAdClick(Object... values) {
        report("reportAdClick", values);
    }

    /**
     * A separate event name from reportAdClick; the two are logged apart.
     */
    public static void reportAdClicked(Object... values) {
        report("reportAdClicked", values);
    }

    public static void reportAdClosed(Object... values) {
        report("reportAdClosed", values);
    }

    public static void reportAdError(Object... values) {
        report("reportAdError", values);
    }

    public static void reportAdFilled(Object... values) {
        report("reportAdFilled", values);
    }

    public static void reportAdLoadFailed(Object... values) {
        report("reportAdLoadFailed", values);
    }

    public static void reportAdLoaded(Object... values) {
        report("reportAdLoaded", values);
    }

    public static void reportAdRequest(Object... values) {
        report("reportAdRequest", values);
    }

    public static void reportAdShow(Object... values) {
        report("reportAdShow", values);
    }

    public static void reportAdShown(Object... values) {
        report("reportAdShown", values);
    }

    public static void reportClick(Object... values) {
        report("reportClick", values);
    }

    public static void reportConfigUpdate(Object... values) {
        report("reportConfigUpdate", values);
    }

    public static void reportDspEvent(Object... values) {
        report("reportDspEvent", values);
    }

    public static void reportError(Object... values) {
        report("reportError", values);
    }

    public static void reportFailure(Object... values) {
        report("reportFailure", values);
    }

    public static void reportFinish(Object... values) {
        report("reportFinish", values);
    }

    public static void reportFlowClick(Object... values) {
        report("reportFlowClick", values);
    }

    public static void reportFlowClicked(Object... values) {
        report("reportFlowClicked", values);
    }

    public static void reportFlowClosed(Object... values) {
        report("reportFlowClosed", values);
    }

    public static void reportFlowError(Object... values) {
        report("reportFlowError", values);
    }

    public static void reportFlowException(Object... values) {
        report("reportFlowException", values);
    }

    public static void reportFlowLoaded(Object... values) {
        report("reportFlowLoaded", values);
    }

    public static void reportFlowStart(Object... values) {
        report("reportFlowStart", values);
    }

    public static void reportImpression(Object... values) {
        report("reportImpression", values);
    }

    public static void reportInitFailed(Object... values) {
        report("reportInitFailed", values);
    }

    public static void reportInitFailure(Object... values) {
        report("reportInitFailure", values);
    }

    public static void reportInitStart(Object... values) {
        report("reportInitStart", values);
    }

    /**
     * The AdMob reward engine logs an uninitialized SDK here with slot, flow index, reason and
     * action.
     */
    public static void reportLoadError(Object... values) {
        report("reportLoadError", values);
    }

    public static void reportLoadFailed(Object... values) {
        report("reportLoadFailed", values);
    }

    /**
     * Called with two shapes in these files. The reward managers pass session id, platform,
     * "reward", slot, scene and a reason or code. When an engine is waiting, they call it again
     * with slot, platform, flow index, reason and zone or unit id.
     */
    public static void reportLoadFailure(Object... values) {
        report("reportLoadFailure", values);
    }

    /**
     * Also called with two shapes: session-based from the managers' load callbacks, and slot, flow
     * index, platform and unit id from an engine's release.
     */
    public static void reportLoadSuccess(Object... values) {
        report("reportLoadSuccess", values);
    }

    public static void reportLoaded(Object... values) {
        report("reportLoaded", values);
    }

    public static void reportNetworkFailed(Object... values) {
        report("reportNetworkFailed", values);
    }

    public static void reportNoFill(Object... values) {
        report("reportNoFill", values);
    }

    public static void reportOpen(Object... values) {
        report("reportOpen", values);
    }

    public static void reportOperateStep(Object... values) {
        report("reportOperateStep", values);
    }

    /**
     * Logged by both reward managers when an ad opens, with slot, platform, zone or unit id, and a
     * fresh show id.
     */
    public static void reportPlayStart(Object... values) {
        report("reportPlayStart", values);
    }

    public static void reportRequest(Object... values) {
        report("reportRequest", values);
    }

    public static void reportRequestStart(Object... values) {
        report("reportRequestStart", values);
    }

    public static void reportRewardFinish(Object... values) {
        report("reportRewardFinish", values);
    }

    public static void reportRewardLoaded(Object... values) {
        report("reportRewardLoaded", values);
    }

    public static void reportRewardStart(Object... values) {
        report("reportRewardStart", values);
    }

    public static void reportRewardState(Object... values) {
        report("reportRewardState", values);
    }

    /**
     * The reward managers pass only the network name, "ADMOB" or "ADCOLONY", before starting that
     * SDK.
     */
    public static void reportSdkInit(Object... values) {
        report("reportSdkInit", values);
    }

    public static void reportSession(Object... values) {
        report("reportSession", values);
    }

    public static void reportShowError(Object... values) {
        report("reportShowError", values);
    }

    /**
     * The AdMob manager appends the show error code after the trailing nulls.
     */
    public static void reportShowFailure(Object... values) {
        report("reportShowFailure", values);
    }

    public static void reportShowFinish(Object... values) {
        report("reportShowFinish", values);
    }

    /**
     * The AdMob reward engine passes only the platform string here.
     */
    public static void reportShowRequest(Object... values) {
        report("reportShowRequest", values);
    }

    /**
     * The trailing nulls from the managers print as "null" in the line.
     */
    public static void reportShowSuccess(Object... values) {
        report("reportShowSuccess", values);
    }

    public static void reportSlotState(Object... values) {
        report("reportSlotState", values);
    }

    public static void reportStart(Object... values) {
        report("reportStart", values);
    }

    public static void reportStep(Object... values) {
        report("reportStep", values);
    }
}
