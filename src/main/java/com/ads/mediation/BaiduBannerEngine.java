/*
 * Loads a Baidu banner for the flow's unit id and turns the view's callbacks into BannerListener
 * calls. On success, the view is wrapped in BaiduBannerAdData along with this engine; failures
 * pass Baidu's reason string through unchanged.
 */
package com.ads.mediation;

import android.content.Context;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;

import org.json.JSONObject;

import mobi.melvono.base.DspType;

@LocalLogTag("BaiduBannerEngine")
public class BaiduBannerEngine extends BannerAdEngine {

    public BaiduBannerEngine(Context context, AdConfig.AdConfigFlow flow) {
        super(context, flow);
    }

    @Override
    public DspType getDspType() {
        return DspType.BAIDU_BANNER;
    }

    @Override
    public void loadAd(final String slotId, final BannerAdEngine.BannerListener listener) {
        // The view requests its ad as soon as it is made.
        AdView adView = new AdView(context, getFlow().getUnitId());
        // The local view is not stored anywhere; it is reached again only through the callback,
        // which passes it back in onAdReady.
        adView.setListener(new AdViewListener() {
            @Override
            public void onAdReady(AdView adView) {
                LocalLog.d("BaiduBanner, onAdReady");
                // adView here is the callback's parameter, which shadows the local and is the view
                // that became ready.
                listener.onLoaded(new BaiduBannerAdData(adView, slotId, getFlow().getUnitId(), BaiduBannerEngine.this));
            }

            @Override
            public void onAdFailed(String reason) {
                LocalLog.d("BaiduBanner, onAdFailed, msg: " + reason);
                // The reason string is passed through as is, with no code added.
                listener.onError(reason);
            }

            @Override
            public void onAdClick(JSONObject info) {
                LocalLog.d("BaiduBanner, onAdClick");
                listener.onClicked();
            }
        });
    }
}
