/*
 * Loads GDT native ads with the app id held by GdtRewardAdManager and the configured unit id.
 * loadAd refuses to load until that manager is initialized. On success it wraps the first returned
 * ad, together with the caller's slot, binder and listener, in GdtNativeAdData. An empty or null
 * list and a no-ad callback both become listener errors.
 */
package com.ads.mediation;

import android.content.Context;

import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.List;

import mobi.melvono.base.DspType;
import mobi.melvono.base.NativeAdViewBinder;

/**
 * Native engine for GDT. Each load asks for one unified native ad and hands it back wrapped in
 * GdtNativeAdData.
 */
@LocalLogTag("GdtNativeAdEngine")
public class GdtNativeAdEngine extends NativeAdEngine {

    public GdtNativeAdEngine(Context context, AdConfig.AdConfigFlow adConfigFlow) {
        super(context, adConfigFlow);
    }

    @Override
    protected DspType getDspType() {
        return DspType.GUANGDIANTONG_NATIVE;
    }

    @Override
    public void loadAd(final String slotId, int pos, final NativeAdViewBinder binder, final NativeAdEngine.NativeAdListener listener) {
        String unitId = getConfig().getUnitId();
        // The app id comes from the reward manager's init, as for Toutiao: without it this load
        // fails at once and init is started.
        if (!GdtRewardAdManager.getInstance().isInitialized()) {
            // The error message carries the unit id, and the log line labels that unit id as
            // slotId and pos as flow.
            listener.onError(unitId + "   GDT not init");
            LocalLog.d("OperateAdByEngine flow GDT not init  slotId:" + unitId + " flow:" + pos);
            // This load has already failed; a later loadAd checks isInitialized again.
            GdtRewardAdManager.getInstance().init();
            return;
        }
        NativeUnifiedAD nativeUnifiedAD = new NativeUnifiedAD(context, GdtRewardAdManager.getInstance().appKey, unitId, new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> ads) {
                LocalLog.d("native, onADLoaded");
                // size() <= 0 treats an empty list like null: both report "No Fill".
                if (ads == null || ads.size() <= 0) {
                    listener.onError("No Fill");
                    return;
                }
                // Only ads.get(0) is used, matching loadData(1) below, which asks for one ad.
                listener.onAdLoaded(new GdtNativeAdData(ads.get(0), slotId, getConfig().getUnitId(), binder, listener));
            }

            @Override
            public void onNoAD(AdError error) {
                LocalLog.d("native, onNoAD, code: " + error.getErrorCode() + " , msg: " + error.getErrorMsg());
                listener.onError(error.getErrorMsg());
            }
        });
        nativeUnifiedAD.loadData(1);
    }
}
