/*
 * Shows a cached HTML interstitial ad full screen as an image, with a close button.
 * InterstitialAd.show passes the listener through the static map and starts this activity with the
 * unit id. onCreate takes both the listener and the ad out of their stores, so each cached ad is
 * displayed once. The image is fetched on a background thread and set on the UI thread.
 * Impressions and onShowed fire as soon as the layout is set, before the image arrives.
 */
package ad.com.rewardsdk;

import ad.com.rewardsdk.cache.AdCache;
import ad.com.rewardsdk.listener.InterstitialAdListener;
import ad.com.rewardsdk.model.HtmlAd;
import ad.com.rewardsdk.track.ImpressionTracker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

/**
 * 功能描述：展示插屏广告的图片，点击打开落地页，关闭按钮关闭
 */
public class InterstitialActivity extends Activity {
    private static final String EXTRA_UNIT_ID = "unitId";
    /**
     * Listeners waiting for their activity, keyed by unit id; a second show for the same unit
     * before onCreate runs replaces the first listener.
     */
    private static final HashMap<String, InterstitialAdListener> listeners = new HashMap<String, InterstitialAdListener>();

    private InterstitialAdListener listener;

    public static void show(Context context, String unitId, InterstitialAdListener listener) {
        listeners.put(unitId, listener);
        // FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity, such as an application
        // context, start this activity.
        context.startActivity(new Intent(context, InterstitialActivity.class)
                .putExtra(EXTRA_UNIT_ID, unitId).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String unitId = getIntent().getStringExtra(EXTRA_UNIT_ID);
        listener = listeners.remove(unitId);
        final HtmlAd ad = (HtmlAd) AdCache.get(unitId);
        // Once the ad is removed here, isLoaded turns false as display begins, so the same ad
        // can't be shown twice.
        AdCache.remove(unitId);
        // With no ad the activity finishes at once, and onDestroy still reports onClosed to the
        // listener without any onShowed.
        if (ad == null) {
            finish();
            return;
        }
        FrameLayout root = new FrameLayout(this);
        final ImageView image = new ImageView(this);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onClicked();
                // A null click URL still reports the click to the listener but opens nothing.
                if (ad.material.clickUrl != null) startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ad.material.clickUrl)));
            }
        });
        root.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        TextView close = new TextView(this);
        close.setText("X");
        close.setTextSize(24);
        close.setPadding(30, 10, 30, 10);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(root);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // try-with-resources closes the stream; any failure, such as a bad URL or no
                // network, is printed and leaves the image empty.
                try (InputStream in = new URL(ad.material.pathUrl).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            image.setImageBitmap(bitmap);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
        ImpressionTracker.getInstance().track(getApplicationContext(), ad.impressionOtherUrl);
        ImpressionTracker.getInstance().track(getApplicationContext(), ad.impressionOwnUrl);
        if (listener != null) listener.onShowed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (listener != null) listener.onClosed();
    }
}
