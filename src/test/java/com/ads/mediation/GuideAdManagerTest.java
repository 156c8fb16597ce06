package com.ads.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import adbackend.AdBackendServer;
import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;
import mobi.melvono.VideoXSDK;
import mobi.melvono.base.GuideConfigBean;
import mobi.melvono.base.StormAdOption;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GuideAdManagerTest {
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    private final VideoXSDK.BottomAdListener listener = new VideoXSDK.BottomAdListener() {
        @Override
        public void onLoadSuccess(String slotId, List<GuideConfigBean.UpdateInfo> updateInfos) {
            for (GuideConfigBean.UpdateInfo info : updateInfos) {
                events.add(slotId + ":" + info.updateId + ":" + info.title);
            }
        }

        @Override
        public void onLoadError(String slotId, String msg) {
            events.add(slotId + ":error:" + msg);
        }
    };

    private AdBackendServer start(String folder) throws Exception {
        AdBackendServer server = new AdBackendServer(new File(getClass().getResource(folder).toURI()));
        server.start();
        StormAdOption option = new StormAdOption();
        option.adHost = "http://127.0.0.1:" + server.getPort();
        option.appId = "app1";
        VideoXSDK.init(Robolectric.buildActivity(Activity.class).setup().get(), option);
        return server;
    }

    private void await(int count) throws InterruptedException {
        for (int i = 0; i < 250 && events.size() < count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(events.toString(), count, events.size());
    }

    @Test
    public void guideAdsComeFromTheServiceAndTheServerWithoutDuplicates() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        AdBackendServer server = start("/guide");
        for (int i = 0; i < 250 && GuideAdManager.getInstance().getUpdateInfos().isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertEquals("3", GuideConfigManager.getGuideConfig().file_ver);

        // The request sends the kept file_ver 3: the server answers 102 and the kept infos come back.
        GuideAdManager.loadGuideAds("guide", listener);
        await(4);
        assertEquals("[guide:u1:Update One, guide:u2:Update Two]", new ArrayList<>(new TreeSet<>(events)).toString());
        assertTrue(server.getRequests().toString().contains("func=import_ad&file_ver=3"));
        assertEquals(2, GuideAdManager.getInstance().getUpdateInfos().size());
        server.stop();

        events.clear();
        server = start("/broken");
        // The new service's fetch fails, so its config comes from the bytes the first one kept.
        assertEquals("3", GuideConfigManager.getGuideConfig().file_ver);
        GuideAdManager.loadGuideAds("guide", listener);
        await(2);
        assertEquals("guide:error:parse error", events.get(0));
        server.stop();

        events.clear();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        GuideAdManager.loadGuideAds("guide", listener);
        assertEquals("[guide:error:network error]", events.toString());
    }
}
