/*
 * Plays a cached rewarded video full screen and reports its progress. onCreate takes the listener
 * and the ad out of their stores, reports start and impressions, then starts playback and a
 * half-second progress poll. Quartile URLs are reported in order as playback crosses each quarter,
 * and any left over are sent on completion before the complete URL. onDestroy stops the poll and
 * passes the completed and clicked flags to the listener.
 */
package ad.com.rewardsdk;

import ad.com.rewardsdk.cache.AdCache;
import ad.com.rewardsdk.listener.AdPlayListener;
import ad.com.rewardsdk.model.RewardVideoInfo;
import ad.com.rewardsdk.track.ImpressionTracker;
import ad.com.rewardsdk.util.DeviceUtil;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.VideoView;

import java.util.HashMap;

/**
 * 功能描述：播放缓存的激励视频，上报展示、四分位与完成，点击打开落地页；结束或关闭时回调 onAdEnd
 */
public class RewardVideoActivity extends Activity {
    static final String EXTRA_UNIT_ID = "unitId";
    static final HashMap<String, AdPlayListener> listeners = new HashMap<String, AdPlayListener>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String unitId;
    private AdPlayListener listener;
    private RewardVideoInfo info;
    private VideoView videoView;
    private String[] quartileUrls;
    /**
     * Index of the next quartile URL to report, from 0 to 3; it only grows, so each quartile is
     * reported at most once.
     */
    private int quartile;
    private boolean completed;
    private boolean clicked;

    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            int duration = videoView.getDuration();
            if (duration > 0) {
                // Quarters passed, capped at 3 because there are three quartile URLs; the long
                // cast keeps the product from overflowing int. For example, at 10500 ms of a 20000
                // ms video, 42000 / 20000 gives 2, so the first and middle quartile URLs are sent.
                int reached = Math.min(3, (int) ((long) videoView.getCurrentPosition() * 4 / duration));
                while (quartile < reached) track(quartileUrls[quartile++]);
            }
            // The poll reschedules itself every 500 ms until onDestroy removes it.
            handler.postDelayed(this, 500);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unitId = getIntent().getStringExtra(EXTRA_UNIT_ID);
        listener = listeners.remove(unitId);
        info = (RewardVideoInfo) AdCache.get(unitId);
        AdCache.remove(unitId);
        // Without an ad or a listener nothing plays; if only the ad is missing, onDestroy still
        // reports onAdEnd with both flags false.
        if (info == null || listener == null) {
            finish();
            return;
        }
        quartileUrls = new String[]{info.video.firstQuartileUrl, info.video.middleQuartileUrl, info.video.thirdQuartileUrl};
        videoView = new VideoView(this);
        videoView.setVideoPath(DeviceUtil.buildVideoPath(unitId, info.video.videoUrl));
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                completed = true;
                while (quartile < 3) track(quartileUrls[quartile++]);
                track(info.video.completeUrl);
                finish();
            }
        });
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info.video.clickUrl == null) return;
                clicked = true;
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.video.clickUrl)));
            }
        });
        setContentView(videoView);
        listener.onAdStart(unitId);
        track(info.impressionOtherUrl);
        track(info.impressionOwnUrl);
        videoView.start();
        handler.postDelayed(progress, 500);
    }

    private void track(String url) {
        ImpressionTracker.getInstance().track(getApplicationContext(), url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(progress);
        if (listener != null) listener.onAdEnd(unitId, completed, clicked);
    }
}
