/*
 * Plays a host app: it runs each ad format against two local servers, one serving the backend
 * folder and one the DSP folder, and prints one line per format. Callbacks append to a shared
 * buffer through the synchronized add; print writes it with a label and clears it, so each section
 * starts empty. await drains the main looper until a condition holds, which paces the sections
 * from config through rewarded, interstitial, native, banner, splash, guide and Reposal rewarded
 * to the version check. The class itself is the rewarded ad's load and show listener.
 */
package example;

import static com.ads.mediation.RewardAdEngine.RewardAction.*;
import static org.robolectric.Shadows.shadowOf;

import ad.com.rewardsdk.Reposal;
import ad.com.rewardsdk.RewardVideoActivity;
import ad.com.rewardsdk.listener.AdPlayListener;
import ad.com.rewardsdk.listener.InitListener;
import adbackend.AdBackendServer;
import android.Manifest;
import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;
import com.ads.mediation.*;
import java.io.File;
import java.util.List;
import java.util.concurrent.*;
import java.util.function.BooleanSupplier;
import mobi.melvono.VideoXSDK;
import mobi.melvono.base.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

/** A host app's part, run by hand (README "Example"): one printed line per use. */
@RunWith(RobolectricTestRunner.class)
public class HostAppExample implements AdLoadListener, AdShowListener {
    /**
     * Shared by the callbacks and the test thread, and only touched through the synchronized add,
     * has and print.
     */
    private final StringBuilder line = new StringBuilder();

    @Test
    public void run() throws Exception {
        // Code that checks the external storage state sees it as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AdBackendServer backend = new AdBackendServer(new File(getClass().getResource("/example").toURI()));
        backend.start();
        AdBackendServer dsp = new AdBackendServer(new File(getClass().getResource("/dsp").toURI()));
        dsp.start();
        dsp.useAsProxy(); // the code's fixed DSP hosts reach it
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Granted so the SDK's checks on network permissions pass.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);

        StormAdOption option = new StormAdOption();
        option.adHost = "http://127.0.0.1:" + backend.getPort() + "/";
        option.appId = "app1";
        VideoXSDK.init(activity, option);
        await(() -> AdConfigManager.getAdConfig() != null);
        // Shows which network the reward slot's first flow names.
        print("start: config slot reward -> " + AdConfigManager.getAdConfig().getSlot("reward").getFlows().get(0).getNetworkName());

        // This object is the load listener; no show listener is needed yet.
        RewardAdController.operate(activity, "reward", this, null, ACTION_LOAD);
        await(() -> line.length() > 0);
        // If the ad loads and rewards, the line reads onLoad's "loaded, " plus "ready=true", then
        // ", started" and ", finished rewarded=true", printed as rewarded: loaded, ready=true,
        // started, finished rewarded=true.
        add("ready=" + RewardAdController.operate(activity, "reward", null, null, ACTION_ISREADY));
        RewardAdController.operate(activity, "reward", null, this, ACTION_SHOW);
        await(() -> has("finished") || has("error"));
        print("rewarded: ");

        // Builds the engine for the inter slot's first flow directly through the factory, without
        // a controller.
        var flow = AdConfigManager.getAdConfig().getSlot("inter").getFlows().get(0);
        InterstitialAdEngineFactory.createEngine(activity, flow.getNetworkName(), flow).loadAd("inter", new InterstitialAdEngine.InterstitialAdListener2() {
            // Showing as soon as it loads lets opened and closed follow in the same section.
            public void onAdLoaded(InterstitialAdData ad) { add("loaded"); ad.show(); }
            public void onAdClicked() { add(", clicked"); }
            public void onAdOpened() { add(", opened"); }
            public void onAdClosed() { add(", closed"); }
            public void onError(String error) { add("error " + error); }
        });
        await(() -> has("closed") || has("error"));
        print("interstitial: ");

        // Maps each part of the native_ad layout to its view id; render fills these views.
        NativeAdViewBinder binder = new NativeAdViewBinder.Builder(R.layout.native_ad).mediaId(R.id.native_media)
                .iconImageId(R.id.native_icon).adChoicesImageId(R.id.native_adchoices).titleTextId(R.id.native_title)
                .subtitleTextId(R.id.native_subtitle).starRatingBarId(R.id.native_rating)
                .callToActionTextId(R.id.native_cta).interactiveViewId(R.id.native_interactive).build();
        FrameLayout box = new FrameLayout(activity);
        NativeAdController.loadAd("native", binder, new NativeAdLoadListener() {
            public void onAdLoaded(String slotId, NativeAdData ad) {
                // Rendered first so the title and call-to-action text can be read back from box.
                ad.render(box);
                add("loaded " + ad.platform + ", rendered: " + text(box, R.id.native_title) + " / " + text(box, R.id.native_cta));
            }
            public void onError(String slotId, String msg) { add("error " + msg); }
            public void onAdClicked(String slotId) { add(", clicked"); }
        });
        await(() -> line.length() > 0);
        // A click on the call to action is what onAdClicked reports as ", clicked".
        box.findViewById(R.id.native_cta).performClick();
        print("native: ");

        FrameLayout bannerBox = new FrameLayout(activity);
        BannerAdController.loadBanner("banner", new BannerAdListener() {
            public void onError(String slotId, String msg) { add("error " + msg); }
            // The banner view goes into bannerBox, whose child count the line reports.
            public void onAdLoaded(String slotId, BannerAdData banner) { banner.addAdView(bannerBox); add("loaded " + banner.platform); }
            public void onAdClosed(String slotId) { add(", closed"); }
            public void onAdClicked(String slotId) { add(", clicked"); }
        });
        await(() -> line.length() > 0);
        add(", views in container=" + bannerBox.getChildCount());
        print("banner: ");

        // The container is thrown away; only the callbacks are printed.
        SplashAdController.loadSplashAd(activity, "splash", new FrameLayout(activity), new SplashListener() {
            public void onError(String slotId, String error) { add("error " + error); }
            public void onAdLoadedAndShow() { add("shown"); }
            public void onAdDismiss() { add(", dismissed"); }
            public void onAdClicked() { add(", clicked"); }
        });
        await(() -> has("dismissed") || has("error"));
        print("splash: ");

        var calls = new java.util.concurrent.atomic.AtomicInteger(); // the SDK fetches twice
        GuideAdManager.loadGuideAds("guide", new VideoXSDK.BottomAdListener() {
            public void onLoadSuccess(String slotId, List<GuideConfigBean.UpdateInfo> infos) {
                GuideConfigBean.UpdateInfo u = infos.get(0);
                // Only the first answer is added to the line; both answers are counted.
                if (calls.getAndIncrement() == 0) add(infos.size() + " update: " + u.updateId + " \"" + u.title + "\" " + u.packageName);
            }
            public void onLoadError(String slotId, String msg) { if (calls.getAndIncrement() == 0) add("error " + msg); }
        });
        // Waits for both answers, or until the await limit.
        await(() -> calls.get() == 2);
        add(" (" + calls + " answers)");
        print("guide: ");

        // Reposal needs init before loadAd; the next await waits for init or its error.
        Reposal.init(activity, "appkey1", new InitListener() {
            public void onSuccess() { add("init"); }
            public void onError(Throwable t) { add("init error " + t); }
        });
        await(() -> line.length() > 0);
        Reposal.loadAd("rv1", new ad.com.rewardsdk.listener.AdLoadListener() {
            public void onAdLoad(String unitId) { add(", loaded " + unitId); }
            public void onError(String unitId, Throwable t) { add(", load error " + t); }
        });
        // Matches both ", loaded" and ", load error".
        await(() -> has("load"));
        add(", ready=" + Reposal.isReady("rv1"));
        Reposal.playAd("rv1", new AdPlayListener() {
            public void onAdStart(String unitId) { add(", started"); }
            public void onAdEnd(String unitId, boolean done, boolean clicked) { add(", ended completed=" + done); }
            public void onError(String unitId, Throwable t) { add(", play error " + t); }
        });
        // its player plays to the end and closes
        var player = Robolectric.buildActivity(RewardVideoActivity.class,
                shadowOf(activity.getApplication()).getNextStartedActivity()).setup();
        // The VideoView is the first child of the player's content view.
        var video = (VideoView) ((ViewGroup) player.get().findViewById(android.R.id.content)).getChildAt(0);
        // Calling the completion listener directly plays the video to its end.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        // Takes the player activity through the rest of its lifecycle, as closing it would.
        player.pause().stop().destroy();
        print("dsp rewarded: ");

        backend.useAsProxy(); // now api.sdkhost.example reaches the backend
        // checkVersion blocks on the network, so it runs in a FutureTask on its own thread.
        FutureTask<Boolean> check = new FutureTask<>(() -> SdkVersionReporter.checkVersion(activity));
        new Thread(check).start(); // blocking: off the main thread
        // get blocks until the check returns; the answer is the first message logged under the
        // SDK-VERSION: tag, trimmed.
        print("version: reported=" + check.get() + ", answer " + ShadowLog.getLogsForTag("SDK-VERSION:").get(0).msg.trim());

        backend.stop();
        dsp.stop();
    }

    // the rewarded ad's listeners
    public void onLoad(String slotId) { add("loaded, "); }
    /**
     * The strings start with ", " so the rewarded line reads as one list.
     */
    public void onStart(String slotId) { add(", started"); }
    public void onFinish(String slotId, boolean rewarded) { add(", finished rewarded=" + rewarded); }
    public void onError(String slotId, String msg) { add(" error " + msg); }

    /**
     * Throws ClassCastException if the view is not a TextView, and NullPointerException if root
     * lacks the id.
     */
    private static String text(ViewGroup root, int id) { return ((TextView) root.findViewById(id)).getText().toString(); }

    private synchronized void add(String s) { line.append(s); }

    private synchronized boolean has(String s) { return line.indexOf(s) >= 0; }

    private synchronized void print(String label) {
        System.out.println(label + line);
        line.setLength(0);
    }

    /**
     * Polls at most 300 rounds of 20 ms, about 6 s, and never fails on timeout, so the printed
     * line shows whatever arrived. The last idle runs callbacks posted after the condition first
     * held.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
