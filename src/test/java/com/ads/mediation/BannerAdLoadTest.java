/*
 * Runs the same load, fill, impression and click test once for each banner network type in the
 * list, using its config name such as "admob_banner". Each run loads through BannerTestSupport and
 * puts the banner into a container. It then checks the impression log line and the click event.
 */
package com.ads.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import mobi.melvono.base.DspType;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Loads a banner through the controller for each network the factory names, shows and clicks it. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class BannerAdLoadTest {
    private final String network;

    public BannerAdLoadTest(String network) {
        this.network = network;
    }

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> networks() {
        List<Object[]> networks = new ArrayList<>();
        // toString gives the lower-case config name used as both the slot id and the parameter's
        // display name.
        for (DspType type : new DspType[]{DspType.ADMOB_BANNER, DspType.FYBER_BANNER, DspType.TOUTIAO_BANNER, DspType.FACEBOOK_BANNER,
                DspType.BAIDU_BANNER, DspType.GUANGDIANTONG_BANNER, DspType.APPLOVIN_BANNER, DspType.IRONSOURCE_BANNER}) {
            networks.add(new Object[]{type.toString()});
        }
        return networks;
    }

    @Test
    public void loadsFillsTheContainerReportsTheImpressionAndClicks() throws Exception {
        Activity activity = BannerTestSupport.start();
        BannerTestSupport listener = BannerTestSupport.load(network);
        assertEquals("[loaded " + network + ": " + network + "]", listener.events.toString());

        FrameLayout container = new FrameLayout(activity);
        // A placeholder child is added first so the test can show that addAdView replaces it
        // rather than adding beside it.
        container.addView(new View(activity));
        listener.banner.addAdView(container);
        assertEquals(1, container.getChildCount());
        View adView = container.getChildAt(0);
        assertSame(listener.banner.getAdView(), adView);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, adView.getLayoutParams().height);
        // Upper-casing the config name maps it back to the enum constant. For example,
        // "admob_banner" gives platform "admob", and the log must then contain ", admob, banner,
        // admob_banner, u1,".
        String platform = DspType.valueOf(network.toUpperCase()).getPlatform();
        assertTrue(ShadowLog.getLogsForTag("AdReporter").stream().anyMatch(log ->
                log.msg.startsWith("reportImpression") && log.msg.contains(", " + platform + ", banner, " + network + ", u1,")));

        // The click must be handled, and it must be the second event after the load.
        assertTrue(adView.performClick());
        assertEquals("clicked " + network, listener.events.get(1));
    }
}
