/*
 * Shows a GDT splash ad by constructing a SplashAD with the activity, container view, app id and
 * the flow's unit id, and maps the SDK's SplashADListener callbacks onto the caller's
 * SplashListener. Building the SplashAD is what starts the request, and no reference to it is
 * kept. Tick events are only logged and exposure events are ignored. The app id is the app key of
 * the config's DSP entry named after the reward DSP type.
 */
package com.ads.mediation;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.dotc.ll.LocalLog;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.util.List;

import mobi.melvono.base.DspType;
import mobi.melvono.base.SplashListener;

public class GdtSplashAdEngine extends SplashAdEngine {
    /**
     * Slot of the most recent show, used when reporting onNoAD; a newer show overwrites it.
     */
    private String slotId;

    public GdtSplashAdEngine(Context context, AdConfig.AdConfigFlow adConfigFlow){
        super(context, adConfigFlow);
    }

    @Override
    public DspType getDspType() {
        return DspType.GUANGDIANTONG_SPLASH;
    }

    @Override
    public void show(Activity activity, String slot, ViewGroup group, final SplashListener listener) {
        slotId = slot;
        SplashADListener splashADListener = new SplashADListener() {
            @Override
            public void onADDismissed() {
                Log.i("RSplashActivity", "onAdDismissed");
                listener.onAdDismiss();
            }

            @Override
            public void onNoAD(AdError adError) {
                Log.i("RSplashActivity", "onAdFailed");
                listener.onError(slotId, adError.getErrorMsg());
            }

            @Override
            public void onADPresent() {
                Log.i("RSplashActivity", "onAdPresent");
                listener.onAdLoadedAndShow();
            }

            @Override
            public void onADClicked() {
                Log.i("RSplashActivity", "onAdClick");
                listener.onAdClicked();
            }

            @Override
            public void onADTick(long l) {
                Log.i("AD_DEMO", "SplashADTick " + l + "ms");
            }

            @Override
            public void onADExposure() {
            }
        };
        String posId = getFlow().getUnitId();
        String appId = getAppId();
        new SplashAD(activity, group, appId, posId, splashADListener, 0);
    }

    /**
     * Returns an empty string when there is no config or no DSP info; otherwise the app key of the
     * last entry named after GUANGDIANTONG_REWARD, not the splash type.
     */
    private String getAppId() {
        String appId = "";
        AdConfig config = AdConfigManager.getAdConfig();
        if(config == null){
            return appId;
        }
        List<AdConfig.DspInfo> dspInfo = config.getDspInfos();
        if(dspInfo == null||
                dspInfo.isEmpty()){
            LocalLog.w("init GDT Reward failed, reason: no dspInfo");
            return appId;
        }
        for(AdConfig.DspInfo dsp : dspInfo){
            if(DspType.GUANGDIANTONG_REWARD.toString().equals(dsp.getName())){
                appId = dsp.getAppKey();
            }
        }
        return appId;
    }
}
