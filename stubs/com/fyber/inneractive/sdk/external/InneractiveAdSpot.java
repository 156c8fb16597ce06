/*
 * Stand-in for the Fyber Marketplace (Inneractive) SDK's InneractiveAdSpot: requestAd fills a
 * non-empty spot id and fails an empty one (callbacks on the main looper).
 */
package com.fyber.inneractive.sdk.external;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class InneractiveAdSpot {
    private RequestListener requestListener;

    public void addUnitController(InneractiveAdViewUnitController controller) {
        controller.spot = this;
    }

    public void setRequestListener(RequestListener requestListener) {
        this.requestListener = requestListener;
    }

    public void requestAd(final InneractiveAdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(request.getSpotId())) {
                requestListener.onInneractiveFailedAdRequest(this, InneractiveErrorCode.INVALID_INPUT);
            } else {
                requestListener.onInneractiveSuccessfulAdRequest(this);
            }
        });
    }

    public void destroy() {
    }

    public interface RequestListener {
        void onInneractiveSuccessfulAdRequest(InneractiveAdSpot adSpot);

        void onInneractiveFailedAdRequest(InneractiveAdSpot adSpot, InneractiveErrorCode errorCode);
    }
}
