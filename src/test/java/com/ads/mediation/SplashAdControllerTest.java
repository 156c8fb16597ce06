/*
 * Each test gets a fresh local backend serving an ad_config.json of five splash slots; startSdk
 * initializes the SDK against it and polls until the config is loaded. show loads a splash into a
 * new container and drains the main looper, so every callback is in events before the asserts. The
 * tests cover all three networks, fallthrough across flows, the bd skip label and the argument
 * checks.
 */
package com.ads.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import adbackend.AdBackendServer;
import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import mobi.melvono.VideoXSDK;
import mobi.melvono.base.SplashListener;
import mobi.melvono.base.StormAdOption;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashAdControllerTest {
    /**
     * The callback order one full impression reports.
     */
    private static final List<String> SHOWN = Arrays.asList("shown", "clicked", "dismissed");
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private final List<String> events = new ArrayList<>();
    private final SplashListener listener = new SplashListener() {
        public void onError(String slotId, String error) { events.add("error:" + slotId + ":" + error); }
        public void onAdLoadedAndShow() { events.add("shown"); }
        public void onAdDismiss() { events.add("dismissed"); }
        public void onAdClicked() { events.add("clicked"); }
    };
    private AdBackendServer server;
    private Activity activity;

    @Before
    public void startSdk() throws Exception {
        // tt, gdt and bd have one filled flow each; none has one flow with an empty unit id; fall
        // has an empty first flow, then a guangdiantong_splash flow with g2.
        Files.writeString(new File(tmp.getRoot(), "ad_config.json").toPath(), "{\"learning_mode\": false, \"adup\": false, \"slots\": ["
                + slot("tt", "toutiao_splash", "t1") + "," + slot("gdt", "guangdiantong_splash", "g1") + ","
                + slot("bd", "baidu_splash", "b1") + "," + slot("none", "baidu_splash", "") + ","
                + slot("fall", "toutiao_splash", "", "guangdiantong_splash", "g2") + "]}");
        server = new AdBackendServer(tmp.getRoot());
        server.start();
        StormAdOption option = new StormAdOption();
        option.adHost = "http://127.0.0.1:" + server.getPort();
        option.appId = "app1";
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoXSDK.init(activity, option);
        // Up to 500 rounds of 10 ms, about 5 s; each idles the main looper so work the config load
        // posts there can run.
        for (int i = 0; i < 500 && AdConfigManager.getAdConfig() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** A slot with its flows given as network, unit id pairs. */
    private static String slot(String id, String... flows) {
        List<String> items = new ArrayList<>();
        // Flows come as network, unit id pairs; an odd count throws
        // ArrayIndexOutOfBoundsException. Example: slot("none", "baidu_splash", "") gives a slot
        // none with one flow whose unit_id is empty.
        for (int i = 0; i < flows.length; i += 2) {
            items.add("{\"network\": \"" + flows[i] + "\", \"unit_id\": \"" + flows[i + 1] + "\"}");
        }
        return "{\"slot_id\": \"" + id + "\", \"flows\": [" + String.join(", ", items) + "]}";
    }

    private FrameLayout show(String slotId) {
        FrameLayout container = new FrameLayout(activity);
        // Cleared per call so each record starts empty, which the loop over three slots relies on.
        events.clear();
        SplashAdController.loadSplashAd(activity, slotId, container, listener);
        // Runs the callbacks posted to the main looper; without it events could still be empty at
        // the assert.
        shadowOf(Looper.getMainLooper()).idle();
        return container;
    }

    @Test
    public void eachNetworkShowsInTheContainerAndReportsShowClickDismiss() {
        for (String slotId : new String[] {"tt", "gdt", "bd"}) {
            FrameLayout container = show(slotId);
            assertEquals(slotId, SHOWN, events);
            assertTrue(slotId, container.getChildCount() > 0);
        }
    }

    @Test
    public void aFailingFlowFallsThroughToTheNextAndTheLastOneEndsTheChain() {
        // The failed first flow reports no error: only the second flow's impression shows.
        show("fall");
        assertEquals(SHOWN, events);
        show("none");
        // With its only flow failing, the slot ends the chain with one error naming the slot.
        assertEquals(Arrays.asList("error:none:flow no ad filled"), events);
    }

    @Test
    public void baiduSkipLabelDismissesOnce() {
        FrameLayout container = show("bd");
        // The skip label is expected as the container's last child.
        TextView skip = (TextView) container.getChildAt(container.getChildCount() - 1);
        assertEquals("跳过", skip.getText().toString());
        skip.performClick();
        // Exactly one dismissed after the click, so the dismissal is not reported twice.
        assertEquals(SHOWN, events);
    }

    @Test
    public void missingArgumentsThrow() {
        FrameLayout c = new FrameLayout(activity);
        assertEquals("activity is null", assertThrows(NullPointerException.class, () -> SplashAdController.loadSplashAd(null, "tt", c, listener)).getMessage());
        // An empty slot id is rejected too, with the message adUnitId is null.
        assertEquals("adUnitId is null", assertThrows(NullPointerException.class, () -> SplashAdController.loadSplashAd(activity, "", c, listener)).getMessage());
        assertEquals("parentViewGroup is null", assertThrows(NullPointerException.class, () -> SplashAdController.loadSplashAd(activity, "tt", null, listener)).getMessage());
        assertEquals("SplashAdListener is null", assertThrows(NullPointerException.class, () -> SplashAdController.loadSplashAd(activity, "tt", c, null)).getMessage());
        // No rejected call reaches the listener.
        assertTrue(events.isEmpty());
    }
}
