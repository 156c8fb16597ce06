/*
 * Checks that each of thirteen reward DspType values can load and show through RewardTestSupport.
 * Each run serves "/dsp" as the HTTP proxy and writes a config naming that network both as the
 * DSP, with app key appkey1, and as the only flow of slot s, with unit rv1. A load followed by a
 * show must yield exactly load, start and a rewarded finish. For networks that start an activity,
 * the test drives that activity to completion.
 */
package com.ads.mediation;

import static com.ads.mediation.RewardAdEngine.RewardAction.ACTION_LOAD;
import static com.ads.mediation.RewardAdEngine.RewardAction.ACTION_SHOW;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import ad.com.rewardsdk.Reposal;
import ad.com.rewardsdk.RewardVideoActivity;
import adbackend.AdBackendServer;
import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.VideoView;
import java.io.File;
import java.util.Arrays;
import java.util.List;
import mobi.melvono.base.DspType;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

/** Each network the reward factory names loads and shows through the controller, started from the config. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class RewardNetworksTest {
    private final RewardTestSupport t = new RewardTestSupport();
    private final DspType network;
    private AdBackendServer dsp;

    public RewardNetworksTest(DspType network) {
        this.network = network;
    }

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> networks() {
        return Arrays.asList(new Object[][]{{DspType.ADMOB_REWARD}, {DspType.MOPUB_REWARD}, {DspType.FACEBOOK_REWARD},
                {DspType.VUNGLE_REWARD}, {DspType.UNITY_REWARD}, {DspType.IRONSOURCE_REWARD}, {DspType.APPLOVIN_REWARD},
                {DspType.ADCOLONY_REWARD}, {DspType.REPOSAL_REWARD}, {DspType.FYBER_REWARD}, {DspType.TOUTIAO_REWARD},
                {DspType.GUANGDIANTONG_REWARD}, {DspType.BAIDU_REWARD}});
    }

    /**
     * Stops the config server, then the DSP server, then clears the proxy properties.
     */
    @After
    public void stop() {
        t.stop();
        dsp.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void loadsAndShows() throws Exception {
        // The Reposal DSP reaches the stand-in that serves the DSP test data, with its app key and placement.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        dsp = new AdBackendServer(new File(getClass().getResource("/dsp").toURI()));
        dsp.start();
        dsp.useAsProxy();
        // The one argument fills both %1$s places, so the DSP entry and the flow always name the
        // same network.
        t.start(String.format("{\"learning_mode\": false, \"adup\": false, \"dsp\": [{\"name\": \"%1$s\", \"app_key\": \"appkey1\"}],"
                + " \"slots\": [{\"slot_id\": \"s\", \"enabled\": true, \"flows\": [{\"network\": \"%1$s\", \"unit_id\": \"rv1\"}]}]}", network));
        // For any network other than Reposal the condition holds at once.
        t.await(() -> network != DspType.REPOSAL_REWARD || Reposal.isInit());

        t.operate("s", ACTION_LOAD);
        t.await(() -> t.events.contains("load:s"));
        t.operate("s", ACTION_SHOW);
        // A null intent means the show started no activity, and the finish must come by the
        // network's own path.
        Intent player = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (player != null) {
            // Reposal plays in its own activity: it starts, plays to the end and closes.
            ActivityController<RewardVideoActivity> shown = Robolectric.buildActivity(RewardVideoActivity.class, player).setup();
            VideoView view = (VideoView) ((ViewGroup) shown.get().findViewById(android.R.id.content)).getChildAt(0);
            // Calls the VideoView's completion listener directly, with a null player, and then
            // closes the activity through pause, stop and destroy.
            shadowOf(view).getOnCompletionListener().onCompletion(null);
            shown.pause().stop().destroy();
        }
        // Exactly three events, in order.
        t.await(() -> t.events.size() == 3);
        assertEquals("[load:s, start:s, finish:s:true]", t.events.toString());
    }
}
