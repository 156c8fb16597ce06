/*
 * Drives RewardAdController.operate through RewardTestSupport with a config written for each test.
 * The first test walks a slot past an unknown network and an empty unit id, then tries empty,
 * disabled, missing and empty-unit slots. The second runs learning mode and follows
 * LearningModeStore's index across loads and shows. Each test's @After stops the config server.
 */
package com.ads.mediation;

import static com.ads.mediation.RewardAdEngine.RewardAction.ACTION_ISREADY;
import static com.ads.mediation.RewardAdEngine.RewardAction.ACTION_LOAD;
import static com.ads.mediation.RewardAdEngine.RewardAction.ACTION_SHOW;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mopub.mobileads.MoPubRewardedVideos;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RewardAdControllerTest {
    /**
     * JUnit builds a new test instance for each test method, so events start empty every time.
     */
    private final RewardTestSupport t = new RewardTestSupport();

    @After
    public void stop() {
        t.stop();
    }

    @Test
    public void loadReadyAndShowWalkTheFlowsAndBadSlotsEndInTheirErrors() throws Exception {
        t.start("{\"learning_mode\": false, \"adup\": false, \"dsp\": [{\"name\": \"mopub_reward\", \"app_key\": \"k\"}, {\"name\": \"toutiao_reward\", \"app_key\": \"k\"}], \"slots\": ["
                + "{\"slot_id\": \"tt\", \"enabled\": true, \"flows\": [{\"network\": \"toutiao_reward\", \"unit_id\": \"\"}]},"
                + "{\"slot_id\": \"r1\", \"enabled\": true, \"flows\": [{\"network\": \"nonesuch\", \"unit_id\": \"x\"},"
                + " {\"network\": \"mopub_reward\", \"unit_id\": \"\"}, {\"network\": \"mopub_reward\", \"unit_id\": \"m1\"}]},"
                + "{\"slot_id\": \"empty\", \"enabled\": true, \"flows\": []},"
                + "{\"slot_id\": \"off\", \"enabled\": false, \"flows\": [{\"network\": \"mopub_reward\", \"unit_id\": \"m1\"}]}]}");
        // r1 has three flows in order: the unknown "nonesuch", mopub with an empty unit id, and
        // mopub m1. The first two report errors before m1 fills.
        t.operate("r1", ACTION_LOAD);
        t.await(() -> t.events.contains("load:r1"));
        // The flow whose network fails to load tells the load listener too.
        assertEquals(List.of("error:r1:unknown netWork name nonesuch", "error:r1:MISSING_AD_UNIT_ID", "load:r1"), t.events);
        // A ready check passes no listener and just returns operate's boolean.
        assertTrue(t.operate("r1", ACTION_ISREADY));

        t.events.clear();
        t.operate("r1", ACTION_SHOW);
        t.await(() -> t.events.size() == 3);
        // The show reports the unknown network's error again but not the empty unit id's, then
        // starts and finishes rewarded.
        assertEquals(List.of("error:r1:unknown netWork name nonesuch", "start:r1", "finish:r1:true"), t.events);

        t.events.clear();
        for (String slot : new String[]{"empty", "off", "missing"}) {
            t.operate(slot, ACTION_LOAD);
        }
        // Asserted without waiting, so each of these three slot errors is reported before operate
        // returns.
        assertEquals(List.of("error:empty:no sequence flow", "error:off:slot not enable", "error:missing:slot config not found"), t.events);

        t.events.clear();
        // tt's only flow is toutiao with an empty unit id, and its message differs from MoPub's
        // MISSING_AD_UNIT_ID.
        t.operate("tt", ACTION_LOAD);
        t.await(() -> !t.events.isEmpty());
        assertEquals(List.of("error:tt:code id is empty"), t.events);
    }

    @Test
    public void learningModeStartsAtTheStoredIndexAndAdvancesIt() throws Exception {
        t.start("{\"learning_mode\": true, \"adup\": false, \"dsp\": [{\"name\": \"mopub_reward\", \"app_key\": \"k\"}], \"slots\": ["
                + "{\"slot_id\": \"learn\", \"enabled\": true, \"flows\": [{\"network\": \"mopub_reward\", \"unit_id\": \"l0\"},"
                + " {\"network\": \"mopub_reward\", \"unit_id\": \"l1\"}]}]}");
        // Nothing is cached yet: both flows start loading, the walk wraps and the round counts once.
        t.operate("learn", ACTION_LOAD);
        // Checked before any wait, so the index is already stored when operate returns.
        assertEquals(1, LearningModeStore.getLastIndex("learn"));
        t.await(() -> t.events.size() == 2);

        // The next load starts at the stored flow 1, fills from it and counts the round.
        t.events.clear();
        t.operate("learn", ACTION_LOAD);
        assertEquals(List.of("load:learn"), t.events);
        assertEquals(2, LearningModeStore.getLastIndex("learn"));

        // A show after a counted load steps back to the loaded flow and counts nothing more.
        t.operate("learn", ACTION_SHOW);
        // l1, the flow that filled, has no video after the show, while l0's video from the first
        // load is still held.
        assertFalse(MoPubRewardedVideos.hasRewardedVideo("l1"));
        assertTrue(MoPubRewardedVideos.hasRewardedVideo("l0"));
        assertEquals(2, LearningModeStore.getLastIndex("learn"));
        t.await(() -> t.events.size() == 3);

        // The show ended the round: the next show starts at flow 2 % 2 = 0 and counts itself.
        t.operate("learn", ACTION_SHOW);
        // The second show used l0, so neither unit holds a video now.
        assertFalse(MoPubRewardedVideos.hasRewardedVideo("l0"));
        assertEquals(3, LearningModeStore.getLastIndex("learn"));
        t.await(() -> t.events.size() == 5);
        assertEquals("[load:learn, start:learn, finish:learn:true, start:learn, finish:learn:true]", t.events.toString());
    }
}
