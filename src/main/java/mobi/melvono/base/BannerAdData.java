/*
 * Base for banner ads. A subclass supplies the ad view. addAdView clears the given container, adds
 * that view at full size and centered, then reports a banner impression using the engine's session
 * and platform. If the container is null nothing happens, and if the engine is null nothing is
 * reported.
 */
package mobi.melvono.base;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ads.mediation.AdReporter;
import com.ads.mediation.BannerAdEngine;

public abstract class BannerAdData {

    protected BannerAdEngine mAdEngine;
    protected String slotId;
    public String platform;
    public String unitId;

    public BannerAdData(BannerAdEngine engine) {
        this.mAdEngine = engine;
    }

    public abstract <T extends View> T getAdView();

    public abstract void destroyView();

    public abstract String getSlotId();

    public void addAdView(ViewGroup adContainer) {
        if (adContainer!=null) {
            adContainer.removeAllViews();
            adContainer.addView(getAdView(),new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,Gravity.CENTER));
            if (mAdEngine!=null) {
                // slotId here is the protected field, not getSlotId(), so the report carries
                // whatever a subclass stored there.
                AdReporter.reportImpression(mAdEngine.getSessionId(), mAdEngine.getDspType().getPlatform(), "banner", slotId, unitId, null, null, null);

            }
        }
    }

}
