/*
 * Runs NativeAdController for six native slots, each with the number of images it should show. One
 * local server serves "/native" both as the ad host and as the HTTP proxy. The test loads a slot
 * whose second flow, unit n1, fills, and a second load must return the same object. It then
 * renders that object into a container and waits for the images plus an impression or open report
 * in the "AdReporter" log. After a call-to-action click, a third load must bring a different
 * object. stop() shuts the server and clears the proxy properties.
 */
package com.ads.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import adbackend.AdBackendServer;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import mobi.melvono.VideoXSDK;
import mobi.melvono.base.NativeAdData;
import mobi.melvono.base.NativeAdLoadListener;
import mobi.melvono.base.NativeAdViewBinder;
import mobi.melvono.base.StormAdOption;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

@RunWith(ParameterizedRobolectricTestRunner.class)
public class NativeAdControllerTest {
    /** Each network's slot, and how many of the ad's images go into the host's image views. */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> networks() {
        // For example mopub_native should show no filled ImageView and baidu_native three.
        return Arrays.asList(new Object[][]{{"facebook_native", 1}, {"admob_native", 1}, {"mopub_native", 0},
                {"toutiao_native", 2}, {"guangdiantong_native", 2}, {"baidu_native", 3}});
    }

    private final String slot;
    private final int images;
    /**
     * Every onAdLoaded in order, so indexes 0, 1 and 2 match the three loads.
     */
    private final List<NativeAdData> ads = new ArrayList<>();
    /**
     * Holds only errors and clicks. After the click it equals just the click, so the first flow's
     * empty-unit error never reaches onError.
     */
    private final List<String> events = new ArrayList<>();
    private AdBackendServer server;

    public NativeAdControllerTest(String slot, int images) {
        this.slot = slot;
        this.images = images;
    }

    @After
    public void stop() {
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void loadsPastAFailingFlowKeepsTheAdUntilRenderedAndRendersIt() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        server = new AdBackendServer(new File(getClass().getResource("/native").toURI()));
        server.start();
        server.useAsProxy();
        StormAdOption option = new StormAdOption();
        option.adHost = "http://127.0.0.1:" + server.getPort();
        option.appId = "app1";
        VideoXSDK.init(activity, option);
        // An earlier test's config may still be held: wait for this one.
        await(() -> AdConfigManager.getAdConfig() != null && AdConfigManager.getAdConfig().getSlot(slot) != null);
        shadowOf(Looper.getMainLooper()).idle();

        // The binder maps each ad field to a view id in R.layout.native_ad, and render fills those
        // views.
        NativeAdViewBinder binder = new NativeAdViewBinder.Builder(R.layout.native_ad).mediaId(R.id.native_media)
                .iconImageId(R.id.native_icon).adChoicesImageId(R.id.native_adchoices).titleTextId(R.id.native_title)
                .subtitleTextId(R.id.native_subtitle).starRatingBarId(R.id.native_rating)
                .callToActionTextId(R.id.native_cta).interactiveViewId(R.id.native_interactive).build();
        NativeAdLoadListener listener = new NativeAdLoadListener() {
            public void onAdLoaded(String slotId, NativeAdData ad) { ads.add(ad); }
            public void onError(String slotId, String msg) { events.add("error " + msg); }
            public void onAdClicked(String slotId) { events.add("clicked " + slotId); }
        };
        // The first flow's empty unit id gets the SDK's error, and the walk goes on to the second.
        NativeAdController.loadAd(slot, binder, listener);
        await(() -> ads.size() == 1);
        assertEquals("n1", ads.get(0).unitId);
        assertEquals(slot, ads.get(0).platform);

        NativeAdController.loadAd(slot, binder, listener);
        // Asserted with no wait, so the cached ad is delivered before loadAd returns.
        assertSame(ads.get(0), ads.get(1));

        FrameLayout container = new FrameLayout(activity);
        ads.get(0).render(container);
        assertTrue(((TextView) container.findViewById(R.id.native_title)).getText().toString().contains("n1"));
        assertFalse(((TextView) container.findViewById(R.id.native_subtitle)).getText().toString().isEmpty());
        assertFalse(((TextView) container.findViewById(R.id.native_cta)).getText().toString().isEmpty());
        // Images load and reports are logged asynchronously, hence the polling. Either report name
        // is enough, as long as it carries this slot.
        await(() -> shownImages(container) == images && (reported("reportImpression") || reported("reportOpen")));
        container.findViewById(R.id.native_cta).performClick();
        assertEquals(Collections.singletonList("clicked " + slot), events);

        // The rendered ad has left the cache, so the next load asks the network again.
        NativeAdController.loadAd(slot, binder, listener);
        await(() -> ads.size() == 3);
        assertNotSame(ads.get(0), ads.get(2));
    }

    /**
     * Scans Robolectric's captured log for the tag "AdReporter". A message counts only if it
     * starts with the event name and contains the slot name.
     */
    private boolean reported(String event) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdReporter")) {
            if (item.msg.startsWith(event) && item.msg.contains(slot)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Recursive count: an ImageView counts 1 if it has a drawable, a ViewGroup sums its children,
     * and any other view counts 0. For example, a title TextView next to two filled ImageViews
     * gives 2.
     */
    private static int shownImages(View view) {
        if (view instanceof ImageView) {
            return ((ImageView) view).getDrawable() != null ? 1 : 0;
        }
        int shown = 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            shown += shownImages(((ViewGroup) view).getChildAt(i));
        }
        return shown;
    }

    /**
     * Up to 250 passes of 20 ms. The failure message adds the server's request log to the events.
     */
    private void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(events + " " + server.getRequests(), done.getAsBoolean());
    }
}
