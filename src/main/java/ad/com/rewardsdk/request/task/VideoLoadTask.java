/*
 * Loads a rewarded video ad entirely in doInBackground. It checks the placement config, fetches an
 * AdResponse, parses VAST from the first bid, caches the resulting RewardVideoInfo and starts
 * downloading the video through DownloadManager. Success is not reported on load but later, when
 * the download listener gets 200 and the cache still holds the entry, after the video URL is
 * recorded in CacheManager. Callbacks from this class come from the worker thread or from the
 * download listener, never from onPostExecute.
 */
package ad.com.rewardsdk.request.task;

import ad.com.rewardsdk.config.CacheManager;
import ad.com.rewardsdk.config.ConfigManager;
import ad.com.rewardsdk.cache.AdCache;
import ad.com.rewardsdk.cache.DownloadManager;
import ad.com.rewardsdk.util.NetworkUtils;
import ad.com.rewardsdk.util.VastParser;
import ad.com.rewardsdk.model.AdError;
import ad.com.rewardsdk.model.AdResponse;
import ad.com.rewardsdk.model.RewardVideoInfo;
import ad.com.rewardsdk.request.AdResponseLoader;
import ad.com.rewardsdk.request.LoadCallback;

import android.content.Context;
import android.os.AsyncTask;

import java.net.HttpURLConnection;

public class VideoLoadTask extends AsyncTask {

    private AdResponse result;
    private LoadCallback callback;
    private String placementId;
    private Context context;
    public VideoLoadTask(Context context, String placementId, LoadCallback callback) {
        this.callback = callback;
        this.placementId = placementId;
        this.context = context;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        // Returns without loading but does not cancel. With a null callback the request goes ahead
        // anyway.
        if (ConfigManager.getInstance().getPlacementConfig(placementId) == null && callback != null) {
            callback.onFailure(AdError.fromCode(3));
            return null;
        }
        // 请求 广告 数据
        result = AdResponseLoader.loadRewardVideo(context,placementId);
        // The checks short-circuit, so get(0) is reached only on lists that are not empty; any gap
        // gives code 16.
        if (result == null || result.seatbid == null || result.seatbid.isEmpty() || result.seatbid.get(0).bid == null || result.seatbid.get(0).bid.isEmpty()) {
            //错误
            if (callback != null) callback.onFailure(AdError.fromCode(16));
        } else {
            final RewardVideoInfo videoInfo = VastParser.parseVast(result.seatbid.get(0).bid.get(0).adm);
            if (videoInfo != null) {
                videoInfo.trackData = result.seatbid.get(0).bid.get(0).trackData;
                videoInfo.creativeId = result.seatbid.get(0).bid.get(0).creativeId;
                videoInfo.bidId = result.seatbid.get(0).bid.get(0).id;
                // Cached before the download starts so that onFinished can check it. A failed
                // download removes it again, so no half-loaded entry stays behind.
                AdCache.put(placementId, videoInfo);
                DownloadManager.download(placementId, videoInfo.video.videoUrl, new DownloadTask.ResumeListener() {

                    @Override
                    public void onFinished(int code, String zoneId, long recordBytes) {
                        // Any code other than 200 counts as failure; DownloadTask reports 404 for
                        // every error.
                        if (code != HttpURLConnection.HTTP_OK) {
                            AdCache.remove(placementId);
                            callback.onFailure(AdError.fromCode(16));
                        } else if (AdCache.contains(placementId)) {
                            //加载成功
                            CacheManager.getInstance().put(placementId, videoInfo.video.videoUrl);
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public long getResumeOffset(String zoneId) {
                        // An offset of 0 asks for the video from its first byte.
                        return 0;
                    }
                });

            } else {
                // Unparseable VAST is reported as code 2. Unlike the other branches, callback is
                // not null-checked here.
                callback.onFailure(AdError.fromCode(2));
            }
        }
        return  null;

    }



    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // With no network, the callback gets code 15 and the task is cancelled before
        // doInBackground runs.
        if (!NetworkUtils.isNetworkAvailable()) {
            // 网络错误
            callback.onFailure(AdError.fromCode(15));
            cancel(false);
        }
    }
}
