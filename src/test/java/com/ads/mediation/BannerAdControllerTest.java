/*
 * Drives BannerAdController through the shared BannerTestSupport setup and checks the event string
 * each load ends with. It covers falling through failed flows, error messages for a missing config
 * or slot, and learning mode. In learning mode each load of a slot starts one flow further on, and
 * that index is kept for each slot.
 */
package com.ads.mediation;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerAdControllerTest {

    @Test
    public void aFailingFlowFallsThroughToTheNext() throws Exception {
        // Slot "fall" must skip its failing flows and load from baidu_banner.
        BannerTestSupport.start();
        assertEquals("[loaded fall: baidu_banner]", BannerTestSupport.load("fall").events.toString());
    }

    @Test
    public void noConfigAMissingSlotAndADisabledSlotEndInTheirErrors() throws Exception {
        // The config is held statically and outlives earlier tests in this JVM: drop it.
        Field config = AdConfigManager.class.getDeclaredField("adConfig");
        // Clearing the static config first makes the "no config" error reachable even when an
        // earlier test loaded one.
        config.setAccessible(true);
        config.set(null, null);
        assertEquals("[error off: no config]", BannerTestSupport.load("off").events.toString());
        BannerTestSupport.start();
        assertEquals("[error missing: slot config not found]", BannerTestSupport.load("missing").events.toString());
        assertEquals("[error off: slot not enable]", BannerTestSupport.load("off").events.toString());
    }

    @Test
    public void learningModeStartsEachLoadAtTheNextFlow() throws Exception {
        BannerTestSupport.start();
        // Three loads of the same slot alternate admob, facebook, admob, so the stored index moves
        // on once per load and wraps around.
        assertEquals("[loaded learn: admob_banner]", BannerTestSupport.load("learn").events.toString());
        assertEquals("[loaded learn: facebook_banner]", BannerTestSupport.load("learn").events.toString());
        assertEquals("[loaded learn: admob_banner]", BannerTestSupport.load("learn").events.toString());

        // A load of another slot while the first walk waits on its network keeps each slot's index.
        BannerTestSupport fall = new BannerTestSupport();
        // The "fall" load is left waiting on its network while "learn" loads. Each slot must still
        // finish with its own result and index: 1 for "fall" and 4 after the fourth "learn" load.
        BannerAdController.loadBanner("fall", fall);
        BannerTestSupport.load("learn");
        assertEquals("[loaded fall: baidu_banner]", fall.events.toString());
        assertEquals(1, LearningModeStore.getLastIndex("fall"));
        assertEquals(4, LearningModeStore.getLastIndex("learn"));
    }
}
