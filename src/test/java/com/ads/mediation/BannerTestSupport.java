/*
 * Starts the SDK against a local AdBackendServer serving the "/banner" test resources, then
 * records what one banner load reports. start() builds a Robolectric activity, runs VideoXSDK.init
 * and waits for AdConfigManager to hold a new config object before stopping the server. load()
 * hands a fresh instance to BannerAdController as its listener. Each callback becomes a string in
 * events, and onAdLoaded also keeps the banner.
 */
package com.ads.mediation;

import static org.robolectric.Shadows.shadowOf;

import adbackend.AdBackendServer;
import android.app.Activity;
import android.os.Looper;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import mobi.melvono.VideoXSDK;
import mobi.melvono.base.BannerAdData;
import mobi.melvono.base.BannerAdListener;
import mobi.melvono.base.StormAdOption;
import org.robolectric.Robolectric;

/** Starts the SDK on the banner config and records a banner load's callbacks. */
class BannerTestSupport implements BannerAdListener {
    /**
     * Callbacks in arrival order, for example "loaded slot: platform" or "error slot: msg".
     */
    final List<String> events = new ArrayList<>();
    /**
     * The banner from the latest onAdLoaded, or null until one arrives.
     */
    BannerAdData banner;

    static Activity start() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdBackendServer server = new AdBackendServer(new File(BannerTestSupport.class.getResource("/banner").toURI()));
        server.start();
        StormAdOption option = new StormAdOption();
        option.adHost = "http://127.0.0.1:" + server.getPort() + "/";
        option.appId = "app1";
        // Captured before init so the loop can spot the new config by reference. It polls up to
        // 250 times at 20 ms, about 5 seconds, and goes on without failing if nothing changes.
        AdConfig previous = AdConfigManager.getAdConfig();
        VideoXSDK.init(activity, option);
        for (int i = 0; i < 250 && AdConfigManager.getAdConfig() == previous; i++) {
            Thread.sleep(20);
        }
        // Runs the tasks the init posted to the main looper before the server is stopped.
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
        return activity;
    }

    static BannerTestSupport load(String slot) {
        BannerTestSupport listener = new BannerTestSupport();
        BannerAdController.loadBanner(slot, listener);
        // Idles the main looper once, so callbacks posted there arrive before the listener is
        // returned. Nothing that finishes later on another thread is waited for.
        shadowOf(Looper.getMainLooper()).idle();
        return listener;
    }

    @Override
    public void onError(String slotId, String msg) {
        events.add("error " + slotId + ": " + msg);
    }

    @Override
    public void onAdLoaded(String slotId, BannerAdData banner) {
        this.banner = banner;
        events.add("loaded " + slotId + ": " + banner.platform);
    }

    @Override
    public void onAdClosed(String slotId) {
        events.add("closed " + slotId);
    }

    @Override
    public void onAdClicked(String slotId) {
        events.add("clicked " + slotId);
    }
}
