/*
 * Loads one Fyber banner per call through the Inneractive SDK. loadAd creates a fresh ad spot,
 * attaches a view unit controller and sets a request listener, then requests an ad by the flow's
 * unit id. On success it routes clicks to the host listener, binds the controller to a new
 * FrameLayout, and hands back FyberBannerAdData holding the frame and the spot. A failed request
 * reaches the listener as the error code in string form.
 */
package com.ads.mediation;

import android.content.Context;
import android.widget.FrameLayout;

import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;
import com.fyber.inneractive.sdk.external.InneractiveAdRequest;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager;
import com.fyber.inneractive.sdk.external.InneractiveAdViewEventsListener;
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;

import mobi.melvono.base.DspType;

@LocalLogTag("FyberBannerEngine")
public class FyberBannerEngine extends BannerAdEngine {

    public FyberBannerEngine(Context context, AdConfig.AdConfigFlow flow) {
        super(context, flow);
    }

    @Override
    public DspType getDspType() {
        return DspType.FYBER_BANNER;
    }

    @Override
    public void loadAd(final String slotId, final BannerAdEngine.BannerListener listener) {
        // Each call gets a new spot and controller; the spot goes to FyberBannerAdData, whose
        // destroyView destroys it.
        final InneractiveAdSpot adSpot = InneractiveAdSpotManager.get().createSpot();
        final InneractiveAdViewUnitController controller = new InneractiveAdViewUnitController();
        adSpot.addUnitController(controller);
        // Set before requestAd at the end of the method so the request's outcome is delivered
        // here.
        adSpot.setRequestListener(new InneractiveAdSpot.RequestListener() {
            @Override
            public void onInneractiveSuccessfulAdRequest(InneractiveAdSpot spot) {
                LocalLog.d("FyberBanner, onInneractiveSuccessfulAdRequest");
                // The click listener is attached only after a successful request, so clicks reach
                // the host listener only for spots that loaded.
                controller.setEventsListener(new InneractiveAdViewEventsListener() {
                    @Override
                    public void onAdClicked(InneractiveAdSpot spot) {
                        LocalLog.d("FyberBanner, onAdClicked");
                        listener.onClicked();
                    }
                });
                // The SDK draws the banner into a view group of ours.
                FrameLayout bannerView = new FrameLayout(context);
                controller.bindView(bannerView);
                listener.onLoaded(new FyberBannerAdData(bannerView, spot, slotId, getFlow().getUnitId(), FyberBannerEngine.this));
            }

            @Override
            public void onInneractiveFailedAdRequest(InneractiveAdSpot spot, InneractiveErrorCode errorCode) {
                LocalLog.d("FyberBanner, onInneractiveFailedAdRequest, code: " + errorCode);
                // String.valueOf turns a null error code into the text "null" instead of throwing.
                listener.onError(String.valueOf(errorCode));
            }
        });
        adSpot.requestAd(new InneractiveAdRequest(getFlow().getUnitId()));
    }
}
