/*
 * Runs the reward SDK end to end under Robolectric against a local ad backend that serves files
 * from the test resource folder "/dsp". Listeners append short strings to one shared event list.
 * Each test starts the server, initialises the SDK, then drives loads, plays and shows. Tests then
 * check the exact order of events and the HTTP requests the server logged. Pure parsing and cipher
 * rules are checked without the server.
 */
package ad.com.rewardsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ad.com.rewardsdk.listener.AdLoadListener;
import ad.com.rewardsdk.listener.AdPlayListener;
import ad.com.rewardsdk.listener.InitListener;
import ad.com.rewardsdk.listener.InterstitialAdListener;
import ad.com.rewardsdk.model.AdError;
import ad.com.rewardsdk.model.HtmlAd;
import ad.com.rewardsdk.model.InterstitialAd;
import ad.com.rewardsdk.model.RewardVideoInfo;
import ad.com.rewardsdk.request.task.DownloadTask;
import ad.com.rewardsdk.util.DesCipher;
import ad.com.rewardsdk.util.DeviceUtil;
import ad.com.rewardsdk.util.Encryptor;
import ad.com.rewardsdk.util.VastParser;
import adbackend.AdBackendServer;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.VideoView;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReposalTest {
    /**
     * Listeners run on background threads and on the main looper, so the list is synchronized.
     * Tests compare its contents and order against exact expected lists.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    private final Application app = RuntimeEnvironment.getApplication();
    private AdBackendServer server;
    private File dir;
    private final InitListener init = new InitListener() {
        public void onSuccess() { events.add("init"); }
        public void onError(Throwable t) { events.add("initError:" + ((AdError) t).code); }
    };
    private final AdLoadListener load = new AdLoadListener() {
        public void onAdLoad(String unitId) { events.add("load:" + unitId); }
        public void onError(String unitId, Throwable t) { events.add("loadError:" + unitId + ":" + ((AdError) t).code); }
    };
    private final InterstitialAdListener inter = new InterstitialAdListener() {
        public void onAdLoaded() { events.add("loaded"); }
        public void onError(String adError) { events.add("error:" + adError); }
        public void onClicked() { events.add("clicked"); }
        public void onShowed() { events.add("showed"); }
        public void onClosed() { events.add("closed"); }
    };

    /**
     * The first init with "nokey" must fail with code 8 before the second init with "appkey1"
     * succeeds. That failure stays as the first event, which is why later tests compare from index
     * 1 or 2.
     */
    private void startAndInit() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        dir = new File(getClass().getResource("/dsp").toURI());
        server = new AdBackendServer(dir);
        server.start();
        server.useAsProxy();
        Reposal.init(app, "nokey", init);
        await(() -> events.contains("initError:8"));
        Reposal.init(app, "appkey1", init);
        await(() -> events.contains("init") && Reposal.isInit());
    }

    @After
    public void stop() {
        if (server != null) server.stop();
        // Clears the HTTP proxy properties so a later test in the same JVM does not send requests
        // to this stopped server.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /**
     * Polls up to 500 times, running pending main-looper work and then sleeping 20 ms, so it waits
     * about 10 seconds at most. On timeout the assertion message shows both the events and the
     * server's request log.
     */
    private void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(events + " " + (server == null ? "" : server.getRequests()), done.getAsBoolean());
    }

    private InterstitialAd interstitial(String unitId) {
        InterstitialAd ad = new InterstitialAd(app, unitId);
        ad.setAdListener(inter);
        return ad;
    }

    private boolean seen(String request) {
        return server.getRequests().contains(request);
    }

    /**
     * Builds the activity from the next intent the application started and runs it through setup.
     * This makes the activity that the SDK launched from playAd or show available to the test.
     */
    private static <T extends Activity> ActivityController<T> startedActivity(Class<T> type) {
        return Robolectric.buildActivity(type, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
    }

    @Test
    public void rewardedVideoLoadsPlaysAndTracks() throws Exception {
        startAndInit();
        AdPlayListener play = new AdPlayListener() {
            public void onAdStart(String unitId) { events.add("start:" + unitId); }
            public void onAdEnd(String unitId, boolean done, boolean clicked) { events.add("end:" + unitId + ":" + done + ":" + clicked); }
            public void onError(String unitId, Throwable t) { events.add("playError:" + unitId); }
        };
        // An unknown placement must answer with load error code 3 before a real placement is
        // tried.
        Reposal.loadAd("nope", load);
        await(() -> events.contains("loadError:nope:3"));
        Reposal.loadAd("rv1", load);
        await(() -> events.contains("load:rv1"));
        // The loaded video must be stored at the path built from the unit id and video URL, byte
        // for byte equal to the server's file.
        File video = new File(DeviceUtil.buildVideoPath("rv1", "http://dsp.adserver.example/rv1.mp4"));
        assertArrayEquals(Files.readAllBytes(new File(dir, "rv1.mp4").toPath()), Files.readAllBytes(video.toPath()));
        assertTrue(Reposal.isReady("rv1"));

        Reposal.playAd("rv1", play);
        ActivityController<RewardVideoActivity> player = startedActivity(RewardVideoActivity.class);
        assertTrue(events.contains("start:rv1"));
        VideoView view = (VideoView) ((ViewGroup) player.get().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(video.getPath(), shadowOf(view).getVideoPath());
        // With a 4000 ms duration, seeking to 2100 passes the 1000 and 2000 ms quartiles but not
        // 3000. After 600 ms of looper time, q1 and q2 must be tracked and q3 must not be.
        shadowOf(view).setDuration(4000);
        view.seekTo(2100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        await(() -> seen("GET /dsp/track?e=imp&n=1") && seen("GET /dsp/track?e=imp&n=2") && seen("GET /dsp/track?e=q2"));
        assertTrue(seen("GET /dsp/track?e=q1") && !seen("GET /dsp/track?e=q3"));
        // Clicking the video opens the landing page, and the click is later reported in the end
        // event as true.
        view.performClick();
        assertEquals("http://landing.example/rv1", shadowOf(player.get()).getNextStartedActivity().getDataString());
        // Completion must finish the player activity. It must then report end with done and
        // clicked both true, and send the q3 and done tracks.
        shadowOf(view).getOnCompletionListener().onCompletion(null);
        assertTrue(player.get().isFinishing());
        player.pause().stop().destroy();
        assertTrue(events.contains("end:rv1:true:true"));
        await(() -> seen("GET /dsp/track?e=q3") && seen("GET /dsp/track?e=done"));

        // Playing the same unit again without a new load must report a play error.
        Reposal.playAd("rv1", play);
        assertTrue(events.contains("playError:rv1"));
    }

    @Test
    public void interstitialLoadsShowsClicksAndCloses() throws Exception {
        startAndInit();
        InterstitialAd ad = interstitial("int1");
        ad.loadAd();
        await(() -> events.contains("loaded"));
        await(() -> seen("GET /int1.png"));
        // Waits so that any second fetch of the image would be logged before the count asserts a
        // single request.
        Thread.sleep(300);
        assertEquals(1, Collections.frequency(server.getRequests(), "GET /int1.png")); // fetched once on load
        assertTrue(ad.isLoaded());
        ad.show();
        ActivityController<InterstitialActivity> shown = startedActivity(InterstitialActivity.class);
        assertTrue(events.contains("showed"));
        // In the shown layout, child 0 is the clickable creative and child 1 closes the activity.
        ViewGroup root = (ViewGroup) ((ViewGroup) shown.get().findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(0).performClick();
        assertTrue(events.contains("clicked"));
        // The landing URL must keep its query string unchanged.
        assertEquals("http://landing.example/int1?a=1&b=2", shadowOf(shown.get()).getNextStartedActivity().getDataString());
        root.getChildAt(1).performClick();
        assertTrue(shown.get().isFinishing());
        shown.pause().stop().destroy();
        // Skips only the initError:8 from startAndInit, so every interstitial callback must come
        // exactly once and in this order.
        assertEquals(List.of("init", "loaded", "showed", "clicked", "closed"), events.subList(1, events.size()));
        await(() -> seen("GET /int1.png") && seen("GET /dsp/track?e=imp&n=3"));
        // Closing the interstitial uses it up, so it no longer counts as loaded.
        assertFalse(ad.isLoaded());
    }

    @Test
    public void failedLoadsAnswerOnce() throws Exception {
        startAndInit();
        Reposal.loadAd("none", load); // empty ad markup
        Reposal.loadAd("lost", load); // VAST naming a video the server does not have
        await(() -> events.contains("loadError:lost:16"));
        assertFalse(Reposal.isReady("lost"));
        interstitial("none").loadAd();
        await(() -> events.contains("error:invalid ad: no creative url"));
        interstitial("nope").loadAd();
        await(() -> events.contains("error:placement not in config"));
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, init, the rv1 load and the interstitial load must each fail at
        // once with code 15 or "network unavailable". Connectivity is then restored.
        shadowOf(cm).setActiveNetworkInfo(null);
        Reposal.init(app, "appkey1", init);
        Reposal.loadAd("rv1", load);
        interstitial("int1").loadAd();
        shadowOf(cm).setActiveNetworkInfo(online);
        Reposal.loadAd("nope", load); // runs after the tasks above
        await(() -> events.contains("loadError:nope:3"));
        // An extra idle after the last expected answer lets any duplicate callback show up before
        // the exact list is compared.
        shadowOf(Looper.getMainLooper()).idle();
        // The list starts after "initError:8" and "init", so each failed load appears here exactly
        // once, in the order it was made.
        assertEquals(List.of("loadError:none:2", "loadError:lost:16", "error:invalid ad: no creative url", "error:placement not in config",
                "initError:15", "loadError:rv1:15", "error:network unavailable", "loadError:nope:3"), events.subList(2, events.size()));
        assertEquals(3, Collections.frequency(server.getRequests(), "POST /dsp/dspsdk")); // none while offline
    }

    @Test
    public void videoDownloadsWithoutContentLength() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        byte[] video = Files.readAllBytes(new File(getClass().getResource("/dsp/rv1.mp4").toURI()).toPath());
        // Answers with no Content-Length (chunked), as many servers do; a valid range gets 206 from its start.
        HttpServer chunked = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // A Range header of the form bytes=N- or bytes=N-M makes the server send from byte N. For
        // example, "bytes=100-" gives from = 100. A missing header becomes the text "null", which
        // does not match, so the whole file is sent from 0.
        chunked.createContext("/", exchange -> {
            String range = String.valueOf(exchange.getRequestHeaders().getFirst("Range"));
            boolean ranged = range.matches("bytes=\\d+-\\d*");
            int from = ranged ? Integer.parseInt(range.substring(6, range.indexOf('-'))) : 0;
            exchange.sendResponseHeaders(ranged ? 206 : 200, 0);
            exchange.getResponseBody().write(video, from, video.length - from);
            exchange.close();
        });
        chunked.start();
        String url = "http://127.0.0.1:" + chunked.getAddress().getPort() + "/v.mp4";
        // download is called on the test thread and the event list is read right after. The
        // listener must therefore have reported code 200 and the full length before download
        // returns.
        new DownloadTask("dl", url, 0, new DownloadTask.ResumeListener() {
            public void onFinished(int code, String zoneId, long recordBytes) { events.add(code + ":" + recordBytes); }
            public long getResumeOffset(String zoneId) { return 0; }
        }).download();
        chunked.stop(0);
        assertEquals(List.of("200:" + video.length), events);
        assertArrayEquals(video, Files.readAllBytes(new File(DeviceUtil.buildVideoPath("dl", url)).toPath()));
    }

    @Test
    public void vastHtmlAndDesRules() {
        // The first Impression goes to impressionOtherUrl and the last to impressionOwnUrl; the
        // middle CDATA one fills neither. A "midpoint" event leaves middleQuartileUrl null, a
        // non-numeric height becomes 0, and type stays null.
        RewardVideoInfo vast = VastParser.parseVast("<VAST><Ad><InLine><Impression>http://a/1</Impression>"
                + "<Impression><![CDATA[http://a/2?x=1&y=2]]></Impression><Impression>http://a/3</Impression>"
                + "<Tracking event=\"firstQuartile\">http://t/q1</Tracking><Tracking event=\"midpoint\">http://t/mid</Tracking>"
                + "<Tracking event=\"thirdQuartile\">http://t/q3</Tracking><Tracking event=\"complete\">http://t/c</Tracking>"
                + "<MediaFile width=\"640\" height=\"x\" type=\"video/mp4\">http://v/a.mp4</MediaFile></InLine></Ad></VAST>");
        assertEquals("http://a/1", vast.impressionOtherUrl);
        assertEquals("http://a/3", vast.impressionOwnUrl);
        assertEquals("http://t/q1 null http://t/q3 http://t/c", vast.video.firstQuartileUrl + " " + vast.video.middleQuartileUrl
                + " " + vast.video.thirdQuartileUrl + " " + vast.video.completeUrl);
        assertEquals("640 0 null http://v/a.mp4", vast.video.width + " " + vast.video.height + " " + vast.video.type + " " + vast.video.videoUrl);
        assertNull(VastParser.parseVast(""));

        // The first anchor's href is the click URL, and the first image's src, with &amp; turned
        // into &, is the path URL. Of the three other images, the first and last become the
        // impression URLs.
        HtmlAd html = VastParser.parseHtml("<div><a href=\"http://c/?a=1&b=2\"><img src=\"http://i/p.png?s=1&amp;t=2\"/></a>"
                + "<img src=\"http://i/1\"/><img src=\"http://i/2\"/><img src=\"http://i/3\"/></div>");
        assertEquals("http://c/?a=1&b=2", html.material.clickUrl);
        assertEquals("http://i/p.png?s=1&t=2", html.material.pathUrl);
        assertEquals("http://i/1 http://i/3", html.impressionOtherUrl + " " + html.impressionOwnUrl);

        // Encryptor's hex output must decrypt with the key "rsdk2dsp" even when upper-cased. A
        // different key, a non-hex prefix or a key that is too short each give null.
        String hex = Encryptor.encrypt("{\"placementId\":\"rv1\"}");
        assertEquals("{\"placementId\":\"rv1\"}", DesCipher.decryptToString(hex.toUpperCase(), DesCipher.UTF8, "rsdk2dsp"));
        assertNull(DesCipher.decryptToString(hex, DesCipher.UTF8, "otherkey"));
        assertNull(DesCipher.decryptToString("zz" + hex, DesCipher.UTF8, "rsdk2dsp"));
        assertNull(DesCipher.decryptToString(hex, DesCipher.UTF8, "short"));
        // "4fff1" gives 0x4f (79) and 0xff, and the last odd nibble is dropped. An empty string
        // gives null.
        assertArrayEquals(new byte[]{79, (byte) 0xff}, DesCipher.hexToBytes("4fff1"));
        assertNull(DesCipher.hexToBytes(""));
    }
}
