/*
 * Base for native ads. Subclasses supply the texts, image URLs, rating and call to action.
 * setViewAndAdd builds a NativeAdViewController from nativeAdViewBinder, lets it inflate and fill
 * a view, puts that view into the container and reports a native impression. It does nothing when
 * the container or the binder is null.
 */
package mobi.melvono.base;

import android.view.View;
import android.view.ViewGroup;

import com.dotc.ll.LocalLog;
import com.ads.mediation.AdReporter;

public abstract class NativeAdData {
    protected String slotId;
    public String platform;
    public String unitId;
    private String sessionId;
    public NativeAdViewController nativeAdViewController;
    /**
     * reportPlatform, not platform, goes into the impression report; platform is what the
     * controller compares with DspType names to pick child views.
     */
    protected String reportPlatform;
    public NativeAdViewBinder nativeAdViewBinder;

    public abstract boolean isCache();

    public abstract String getSlotId();

    public abstract String getTitle();

    public abstract String getSubTitle();

    public abstract int getRatingBar();

    public abstract String getCoverUrl();

    public abstract String getIconUrl();

    public abstract String getAdChoiceUrl();

    public abstract String getCallToAction();

    public abstract void render(ViewGroup containerLayout);

    public void setSessionId(String id) {
        this.sessionId = id;
    }

    public void setViewAndAdd(ViewGroup containerLayout) {
        if (containerLayout == null) {
            LocalLog.d("containerLayout == null");
            return;
        }
        if (nativeAdViewBinder == null) {
            LocalLog.d("nativeAdViewBinder == null,can't render view");
            return;
        }
        // Each call makes a fresh controller and stores it here, replacing any earlier one, so
        // later access to the bound views goes through the latest render.
        nativeAdViewController = new NativeAdViewController(containerLayout.getContext(),
                nativeAdViewBinder);
        View adView = nativeAdViewController.renderAdView(this, containerLayout);
        if (containerLayout.getChildCount() > 0) {
            containerLayout.removeAllViews();
        }
        // A null view means rendering failed; then the container is left empty and no impression
        // is reported.
        if (adView != null) {
            LocalLog.d("adView != null");
            containerLayout.addView(adView);
            // sessionId is null unless setSessionId ran first.
            AdReporter.reportImpression(sessionId, reportPlatform, "native", slotId, unitId,
                    null, null, null);
        } else {
            LocalLog.d("adView == null");
        }
    }
}
