/*
 * One test calls VideoXSDK.init three times against a local server serving the start resources.
 * With the server down the config stays null, plain options fetch /v3/config, and options with key
 * and iv fetch /cr/config, which the server encrypts; the decrypted config must match the plain
 * one. await polls for a config object other than the last.
 */
package mobi.melvono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import adbackend.AdBackendServer;
import android.app.Activity;
import android.os.Looper;
import com.ads.mediation.AdConfig;
import com.ads.mediation.AdConfigManager;
import java.io.File;
import java.util.List;
import mobi.melvono.base.DspType;
import mobi.melvono.base.StormAdOption;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoXSDKTest {
    /**
     * Base64 text handed both to the server and, in the options, to the SDK.
     */
    private static final String KEY = "MDEyMzQ1Njc4OWFiY2RlZg==";
    private static final String IV = "ZmVkY2JhOTg3NjU0MzIxMA==";

    @Test
    public void startLoadsThePlainOrEncryptedConfigAndSurvivesABackendThatIsDown() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdBackendServer server = new AdBackendServer(new File(getClass().getResource("/start").toURI())).encryptWith(KEY, IV);
        server.start();
        // Started only to get a port, then stopped, so the first init finds nothing listening.
        server.stop();
        VideoXSDK.init(activity, option(server, null, null));
        // A fixed wait: a failed fetch must leave the config null.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(AdConfigManager.getAdConfig());

        // A restart binds a new port, and option reads it afterwards.
        server.start();
        VideoXSDK.init(activity, option(server, null, null));
        // null accepts any loaded config.
        AdConfig plain = await(null);
        assertConfig(plain);
        assertTrue(server.getRequests().toString().contains("GET /v3/config?appid=app1&func=ad"));

        VideoXSDK.init(activity, option(server, KEY, IV));
        // Passing plain makes await wait for a new object; identical content shows decryption
        // worked.
        assertConfig(await(plain));
        assertTrue(server.getRequests().toString().contains("GET /cr/config?appid=app1&func=ad"));
        server.stop();
    }

    private static StormAdOption option(AdBackendServer server, String key, String iv) {
        StormAdOption option = new StormAdOption();
        option.adHost = "http://127.0.0.1:" + server.getPort() + "/";
        option.appId = "app1";
        option.pubKey = key;
        option.pubIv = iv;
        return option;
    }

    private static AdConfig await(AdConfig previous) throws InterruptedException {
        // Up to 250 rounds of 20 ms, about 5 s, while the config is missing or still the previous
        // object.
        for (int i = 0; i < 250 && (AdConfigManager.getAdConfig() == null || AdConfigManager.getAdConfig() == previous); i++) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(previous, AdConfigManager.getAdConfig());
        return AdConfigManager.getAdConfig();
    }

    private static void assertConfig(AdConfig config) {
        assertTrue(config.isLearningMode());
        assertFalse(AdConfigManager.adup);
        List<AdConfig.AdConfigFlow> flows = config.getSlot("reward1").getFlows();
        assertEquals(2, flows.size());
        assertEquals("mopub_reward", flows.get(0).getNetworkName());
        assertEquals("rv1", flows.get(1).getUnitId());
        assertFalse(config.getSlot("off").isEnabled());
        assertNull(config.getSlot("missing"));
        // Of the slots, only rv1 is listed for REPOSAL_REWARD.
        assertEquals("[rv1]", config.getSlotIds(DspType.REPOSAL_REWARD).toString());
        assertEquals("appkey1", config.getDspInfos().get(1).getAppKey());
    }
}
