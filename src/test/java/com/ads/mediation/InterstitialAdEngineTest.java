/*
 * Checks that each interstitial network the factory knows can load and show, running once for each
 * of thirteen names suffixed "_interstitial". Each run writes an ad config into a temporary folder
 * and serves it from one AdBackendServer. A second server serving "/dsp" acts as the HTTP proxy,
 * and then the SDK is initialized. The test takes the slot's first flow and builds an engine for
 * it straight from InterstitialAdEngineFactory. It then loads, shows and checks the callback
 * order, and finally checks that the slot with an empty unit id errors and that an upper-cased
 * name gets no engine. stop() shuts both servers and clears the proxy system properties so later
 * tests are not routed through the proxy.
 */
package com.ads.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ad.com.rewardsdk.InterstitialActivity;
import ad.com.rewardsdk.Reposal;
import adbackend.AdBackendServer;
import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import mobi.melvono.VideoXSDK;
import mobi.melvono.base.ComponentHolder;
import mobi.melvono.base.InterstitialAdData;
import mobi.melvono.base.StormAdOption;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Every network the factory names loads through its configured flow and shows. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class InterstitialAdEngineTest {
    /**
     * Slot prefixes used by startSdk; the parameter adds "_interstitial" to each.
     */
    private static final String[] NETWORKS = {"admob", "facebook", "mopub", "vungle", "unity", "ironsource",
            "applovin", "adcolony", "reposal", "fyber", "toutiao", "guangdiantong", "baidu"};

    @Parameters(name = "{0}")
    public static List<Object[]> networks() {
        List<Object[]> names = new ArrayList<>();
        for (String network : NETWORKS) {
            names.add(new Object[] {network + "_interstitial"});
        }
        return names;
    }

    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private final String network;
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    private final List<InterstitialAdData> loaded = new ArrayList<>();
    private AdBackendServer configServer;
    private AdBackendServer dspServer;

    public InterstitialAdEngineTest(String network) {
        this.network = network;
    }

    /**
     * Callbacks reduce to bare names; the error text is dropped, so assertions compare names only.
     */
    private final InterstitialAdEngine.InterstitialAdListener2 listener = new InterstitialAdEngine.InterstitialAdListener2() {
        public void onAdLoaded(InterstitialAdData ad) { loaded.add(ad); events.add("loaded"); }
        public void onAdClicked() { events.add("clicked"); }
        public void onAdOpened() { events.add("opened"); }
        public void onAdClosed() { events.add("closed"); }
        public void onError(String error) { events.add("error"); }
    };

    /** The ad config: for each network a slot that fills (Reposal's test placement int1) and one with no unit id. */
    private void startSdk() throws Exception {
        // Each name yields two slots, so 26 in all. For admob these are "admobint1" with unit
        // "int1" and "admob" with an empty unit id, both with the single flow
        // "admob_interstitial".
        StringBuilder slots = new StringBuilder();
        for (String name : NETWORKS) {
            for (String unitId : new String[] {"int1", ""}) {
                slots.append(slots.length() == 0 ? "" : ",").append("{\"slot_id\": \"").append(name).append(unitId)
                        .append("\", \"flows\": [{\"network\": \"").append(name).append("_interstitial\", \"unit_id\": \"").append(unitId).append("\"}]}");
            }
        }
        // DSP entries with app keys are written only for reposal_reward and unity_reward, and
        // learning_mode and adup are off.
        Files.writeString(new File(tmp.getRoot(), "ad_config.json").toPath(), "{\"learning_mode\": false, \"adup\": false, \"dsp\": ["
                + "{\"name\": \"reposal_reward\", \"app_key\": \"appkey1\"}, {\"name\": \"unity_reward\", \"app_key\": \"u1\"}], \"slots\": [" + slots + "]}");
        configServer = new AdBackendServer(tmp.getRoot());
        configServer.start();
        dspServer = new AdBackendServer(new File(getClass().getResource("/dsp").toURI()));
        dspServer.start();
        // stop() later clears the http.proxyHost and http.proxyPort system properties.
        dspServer.useAsProxy();
        StormAdOption option = new StormAdOption();
        option.adHost = "http://127.0.0.1:" + configServer.getPort();
        option.appId = "app1";
        VideoXSDK.init(Robolectric.buildActivity(Activity.class).setup().get(), option);
        // Only a non-null config is required, together with Reposal's own init.
        await(() -> AdConfigManager.getAdConfig() != null && Reposal.isInit());
    }

    @After
    public void stop() {
        configServer.stop();
        dspServer.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /**
     * Up to 500 passes of 10 ms, about 5 seconds, idling the main looper before each sleep. The
     * failure message names the network and its events.
     */
    private void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(network + " " + events, done.getAsBoolean());
    }

    /**
     * Skips the controller: it builds the engine from the slot's first flow by that flow's network
     * name. Events are cleared first, so the wait ends on the first callback of this load.
     */
    private void load(String slotId) throws InterruptedException {
        Context context = ComponentHolder.getContext();
        AdConfig.AdConfigFlow flow = AdConfigManager.getAdConfig().getSlot(slotId).getFlows().get(0);
        InterstitialAdEngine engine = InterstitialAdEngineFactory.createEngine(context, flow.getNetworkName(), flow);
        events.clear();
        engine.loadAd(slotId, listener);
        await(() -> !events.isEmpty());
    }

    @Test
    public void loadsShowsAndPassesOnEachCallbackInOrder() throws Exception {
        startSdk();
        // For example "admob_interstitial" gives "admob", so the slots used are "admobint1" and
        // "admob".
        String name = network.substring(0, network.indexOf('_'));
        load(name + "int1");
        if (name.equals("unity")) {
            // Unity caches a placement once it is first asked about: the first load finds it not ready.
            assertEquals(List.of("error"), events);
            shadowOf(Looper.getMainLooper()).idle();
            load(name + "int1");
        }
        // loaded is never cleared, so after Unity's failed first load index 0 still holds the one
        // ad that loaded.
        InterstitialAdData ad = loaded.get(0);
        assertTrue(ad.isReady());
        ad.show();
        if (name.equals("reposal")) {
            // Reposal's show starts InterstitialActivity. The test builds it from the started
            // intent, clicks the first and then the second child of its root view, and takes it
            // through pause, stop and destroy.
            ActivityController<InterstitialActivity> activity = Robolectric.buildActivity(InterstitialActivity.class,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
            ViewGroup root = (ViewGroup) ((ViewGroup) activity.get().findViewById(android.R.id.content)).getChildAt(0);
            root.getChildAt(0).performClick();
            root.getChildAt(1).performClick();
            activity.pause().stop().destroy();
        }
        // Unity's listener reports no clicks.
        List<String> shown = name.equals("unity") ? List.of("loaded", "opened", "closed") : List.of("loaded", "opened", "clicked", "closed");
        // Waits only until the count matches; the comparison that follows also checks the order.
        await(() -> events.size() == shown.size());
        assertEquals(shown, events);

        // The bare name is the slot with an empty unit id. It must fail first and must never
        // report loaded.
        load(name);
        assertEquals("error", events.get(0));
        assertFalse(events.contains("loaded"));
        // With an upper-cased name such as "ADMOB_INTERSTITIAL" the factory returns null.
        assertNull(InterstitialAdEngineFactory.createEngine(ComponentHolder.getContext(), network.toUpperCase(), null));
    }
}
