/*
 * Checks that learning-mode indexes in LearningModeStore are kept per slot when two slots load
 * back to back. The loads go through NativeAdController with a null binder and a reflective
 * recorder from RewardTestSupport. Slot a has an empty-unit flow followed by n1, and slot b has
 * one flow whose stored index is set to 5 beforehand.
 */
package com.ads.mediation;

import static org.junit.Assert.assertEquals;

import mobi.melvono.base.NativeAdLoadListener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NativeAdLearningModeTest {

    @Test
    public void aLoadOfAnotherSlotKeepsTheWaitingWalksIndex() throws Exception {
        RewardTestSupport t = new RewardTestSupport();
        t.start("{\"learning_mode\": true, \"slots\": [{\"slot_id\": \"a\", \"flows\": [{\"network\": \"facebook_native\", \"unit_id\": \"\"},"
                + " {\"network\": \"facebook_native\", \"unit_id\": \"n1\"}]}, {\"slot_id\": \"b\", \"flows\": [{\"network\": \"facebook_native\", \"unit_id\": \"n2\"}]}]}");
        // The preset shows b advancing from its own stored value, 5 to 6, while a's walk, begun
        // with nothing stored, ends at 1.
        LearningModeStore.setLearningIndex("b", 5);
        NativeAdLoadListener listener = (NativeAdLoadListener) t.recorder(NativeAdLoadListener.class);
        NativeAdController.loadAd("a", null, listener);
        NativeAdController.loadAd("b", null, listener);
        // The recorder logs method names only, so two successes read "[onAdLoaded, onAdLoaded]".
        t.await(() -> t.events.size() == 2);
        assertEquals("[onAdLoaded, onAdLoaded]", t.events.toString());
        assertEquals(1, LearningModeStore.getLastIndex("a"));
        assertEquals(6, LearningModeStore.getLastIndex("b"));
        t.stop();
    }
}
