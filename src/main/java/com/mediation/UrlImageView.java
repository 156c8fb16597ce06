package com.mediation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * An ImageView that shows the image at a URL: loadUrl fetches and decodes it on a background
 * thread and sets it on the main thread.
 */
@LocalLogTag("UrlImageView")
public class UrlImageView extends ImageView {

    public UrlImageView(Context context) {
        super(context);
    }

    public void loadUrl(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(url).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            setImageBitmap(bitmap);
                        }
                    });
                } catch (IOException e) {
                    LocalLog.w("load image failed: " + url + " " + e);
                }
            }
        }).start();
    }
}
