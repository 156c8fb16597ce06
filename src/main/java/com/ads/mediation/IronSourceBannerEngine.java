/*
 * Loads IronSource banners. loadAd creates a standard-size banner layout on the no-display
 * activity, attaches a listener, then loads it for the flow's unit id. On load the same layout is
 * wrapped in IronSourceBannerAdData, a failure passes its message to the host listener, and clicks
 * are forwarded.
 */
package com.ads.mediation;

import android.content.Context;

import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;

import mobi.melvono.base.ComponentHolder;
import mobi.melvono.base.DspType;

@LocalLogTag("IronSourceBannerEngine")
public class IronSourceBannerEngine extends BannerAdEngine {

    public IronSourceBannerEngine(Context context, AdConfig.AdConfigFlow flow) {
        super(context, flow);
    }

    @Override
    public DspType getDspType() {
        return DspType.IRONSOURCE_BANNER;
    }

    @Override
    public void loadAd(final String slotId, final BannerAdEngine.BannerListener listener) {
        // Local and final so the listener can capture it; each call gets its own layout.
        final IronSourceBannerLayout banner = IronSource.createBanner(ComponentHolder.getNoDisplayActivity(), ISBannerSize.BANNER);
        // Fully qualified because the inherited host type BannerAdEngine.BannerListener has the
        // same simple name.
        banner.setBannerListener(new com.ironsource.mediationsdk.sdk.BannerListener() {
            @Override
            public void onBannerAdLoaded() {
                LocalLog.d("IronSourceBanner, onBannerAdLoaded");
                listener.onLoaded(new IronSourceBannerAdData(banner, slotId, getFlow().getUnitId(), IronSourceBannerEngine.this));
            }

            @Override
            public void onBannerAdLoadFailed(IronSourceError error) {
                LocalLog.d("IronSourceBanner, onBannerAdLoadFailed, code: " + error.getErrorCode() + " , msg: " + error.getErrorMessage());
                listener.onError(error.getErrorMessage());
            }

            @Override
            public void onBannerAdClicked() {
                LocalLog.d("IronSourceBanner, onBannerAdClicked");
                listener.onClicked();
            }
        });
        // The listener was set above before the load starts, so the result is delivered to it.
        IronSource.loadBanner(banner, getFlow().getUnitId());
    }
}
