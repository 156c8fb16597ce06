/*
 * Loads GDT banners with UnifiedBannerView. loadAd creates the view on the no-display activity
 * with the flow's unit id and a listener, stores it in a field, and starts loading. A received ad
 * is wrapped together with that view in GuangdiantongBannerAdData, a no-ad error passes its
 * message on, and clicks reach the host listener.
 */
package com.ads.mediation;

import android.content.Context;

import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import mobi.melvono.base.ComponentHolder;
import mobi.melvono.base.DspType;

@LocalLogTag("GuangdiantongBannerEngine")
public class GuangdiantongBannerEngine extends BannerAdEngine {
    /**
     * Reassigned on each loadAd; onADReceive reads the field when it fires, not a copy taken at
     * load time.
     */
    private UnifiedBannerView bannerView;

    public GuangdiantongBannerEngine(Context context, AdConfig.AdConfigFlow flow) {
        super(context, flow);
    }

    @Override
    public DspType getDspType() {
        return DspType.GUANGDIANTONG_BANNER;
    }

    @Override
    public void loadAd(final String slotId, final BannerAdEngine.BannerListener listener) {
        bannerView = new UnifiedBannerView(ComponentHolder.getNoDisplayActivity(), getFlow().getUnitId(), new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                LocalLog.d("GDTBanner, onNoAD, code: " + adError.getErrorCode() + " , msg: " + adError.getErrorMsg());
                // Only the message reaches the host; the code and the message both go to the log.
                listener.onError(adError.getErrorMsg());
            }

            @Override
            public void onADReceive() {
                LocalLog.d("GDTBanner, onADReceive");
                listener.onLoaded(new GuangdiantongBannerAdData(bannerView, slotId, getFlow().getUnitId(), GuangdiantongBannerEngine.this));
            }

            @Override
            public void onADClicked() {
                LocalLog.d("GDTBanner, onADClicked");
                listener.onClicked();
            }
        });
        bannerView.loadAD();
    }
}
