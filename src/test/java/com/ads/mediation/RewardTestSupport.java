/*
 * Writes the given ad config JSON as ad_config.json into a new temporary directory and serves it
 * from an AdBackendServer. It then runs VideoXSDK.init against that server and waits until
 * AdConfigManager holds a different config object. The same instance serves as both load and show
 * listener and appends strings such as "load:s" or "error:s:msg" to events. recorder() builds
 * reflective listeners of other interfaces that log method names into the same list.
 */
package com.ads.mediation;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import adbackend.AdBackendServer;
import android.app.Activity;
import android.os.Looper;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import mobi.melvono.VideoXSDK;
import mobi.melvono.base.AdLoadListener;
import mobi.melvono.base.AdShowListener;
import mobi.melvono.base.StormAdOption;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts the SDK on a backend stand-in serving an ad config, and records what the listeners hear. */
class RewardTestSupport implements AdLoadListener, AdShowListener {
    /**
     * Shared by the listener methods and every recorder proxy.
     */
    final List<String> events = new ArrayList<>();
    /**
     * Null until start, and stop skips it then.
     */
    private AdBackendServer server;

    void start(String adConfig) throws Exception {
        File dir = Files.createTempDirectory("reward").toFile();
        Files.write(new File(dir, "ad_config.json").toPath(), adConfig.getBytes("utf-8"));
        server = new AdBackendServer(dir);
        server.start();
        StormAdOption option = new StormAdOption();
        option.adHost = "http://127.0.0.1:" + server.getPort() + "/";
        option.appId = "app1";
        // Compared by reference, so any newly parsed config ends the wait even if its content is
        // the same. If none arrives, await fails after about 6 seconds.
        final AdConfig previous = AdConfigManager.getAdConfig();
        VideoXSDK.init(Robolectric.buildActivity(Activity.class).setup().get(), option);
        await(() -> AdConfigManager.getAdConfig() != previous);
        shadowOf(Looper.getMainLooper()).idle();
    }

    void stop() {
        if (server != null) server.stop();
    }

    /**
     * Up to 300 passes, idling the main looper before each 20 ms sleep, about 6 seconds in all.
     * The failure message lists the events.
     */
    void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(events.toString(), done.getAsBoolean());
    }

    /** Operates as a host does: the load listener for a load, the show listener for a show. */
    boolean operate(String slot, RewardAdEngine.RewardAction action) {
        return RewardAdController.operate(RuntimeEnvironment.getApplication(), slot, action == RewardAdEngine.RewardAction.ACTION_LOAD ? this : null,
                action == RewardAdEngine.RewardAction.ACTION_SHOW ? this : null, action);
    }

    /** A listener of the given type that records each call it gets. */
    Object recorder(Class<?> type) {
        // Each call through the proxy records only the method's name; the arguments are dropped
        // and null is returned.
        return java.lang.reflect.Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            events.add(method.getName());
            return null;
        });
    }

    public void onLoad(String slot) { events.add("load:" + slot); }

    public void onStart(String slot) { events.add("start:" + slot); }

    public void onFinish(String slot, boolean rewarded) { events.add("finish:" + slot + ":" + rewarded); }

    public void onError(String slot, String msg) { events.add("error:" + slot + ":" + msg); }
}
