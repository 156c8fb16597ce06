/*
 * Loads an interstitial HTML ad through the three AsyncTask stages. onPreExecute checks the
 * network, and doInBackground checks the placement config and stores the blocking AdResponseLoader
 * result in the result field. onPostExecute then runs on the main thread: it checks the first
 * seatbid and bid, parses their adm with VastParser.parseHtml, caches the ad, fires the impression
 * tracker and reports success. Failure codes are 15 for no network, 3 for missing config, 16 for
 * no bid and 2 for markup without a material URL.
 */
package ad.com.rewardsdk.request.task;

import ad.com.rewardsdk.track.ImpressionTracker;
import ad.com.rewardsdk.config.ConfigManager;
import ad.com.rewardsdk.cache.AdCache;
import ad.com.rewardsdk.util.LogTag;
import ad.com.rewardsdk.util.Logger;
import ad.com.rewardsdk.util.NetworkUtils;
import ad.com.rewardsdk.util.StringUtil;
import ad.com.rewardsdk.util.VastParser;
import ad.com.rewardsdk.model.AdError;
import ad.com.rewardsdk.model.AdResponse;
import ad.com.rewardsdk.model.HtmlAd;
import ad.com.rewardsdk.request.AdResponseLoader;
import ad.com.rewardsdk.request.LoadCallback;

import android.content.Context;
import android.os.AsyncTask;

   public class InterstitialLoadTask extends AsyncTask {

        /**
         * Written on the worker thread and read in onPostExecute; this field is how the response
         * crosses threads.
         */
        private AdResponse result;
        private LoadCallback callback;
        private String placementId;
       private Context context;

        public InterstitialLoadTask(Context context, String placementId , LoadCallback callback) {
            this.callback = callback;
            this.placementId = placementId;
            this.context = context;
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            Logger.debug(LogTag.INTER,"do In Back 1");
            // Only stops when a callback exists; with a null callback the load goes ahead without
            // config.
            if (ConfigManager.getInstance().getPlacementConfig(placementId) == null && callback != null) {
                callback.onFailure(AdError.fromCode(3));
                // Because the task is cancelled, onCancelled runs instead of onPostExecute, so no
                // second failure is reported.
                cancel(false);
                return null;
            }
            Logger.debug(LogTag.INTER,"do In Back 2");
            // 请求 广告 数据
            result = AdResponseLoader.loadInterstitial(context,placementId);
            Logger.debug(LogTag.INTER,"do In Back 3");
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // Each check runs only after the previous one passed, so get(0) is reached only on
            // lists that are not empty.
            if (result == null) {
                //错误
                if (callback != null) callback.onFailure(AdError.fromCode(16));
            }  else if (result.seatbid == null || result.seatbid.size() <= 0) {
                if (callback != null) callback.onFailure(AdError.fromCode(16));
            } else if (result.seatbid.get(0).bid == null || result.seatbid.get(0).bid.size() <= 0) {
                if (callback != null) callback.onFailure(AdError.fromCode(16));
            }
            else {
                // Only the first bid of the first seatbid is used; any others are ignored.
                HtmlAd htmlAd = VastParser.parseHtml(result.seatbid.get(0).bid.get(0).adm);
                // An ad counts as usable only if it has a material with a non-empty path URL.
                if (htmlAd != null && htmlAd.material != null && !StringUtil.isEmpty(htmlAd.material.pathUrl)) {
                    // Copies the bid's tracking data and ids onto the parsed ad so they travel
                    // with the cached object.
                    htmlAd.trackData = result.seatbid.get(0).bid.get(0).trackData;
                    htmlAd.creativeId = result.seatbid.get(0).bid.get(0).creativeId;
                    htmlAd.bidId = result.seatbid.get(0).bid.get(0).id;
                    // 加载成功缓存
                    AdCache.put(placementId, htmlAd);
                    // The impression is tracked when the ad loads, using the application context
                    // and the material URL.
                    ImpressionTracker.getInstance().track(context.getApplicationContext(), htmlAd.material.pathUrl);
                    // Success is reported only if the cache holds the entry after the put.
                    if (AdCache.contains(placementId) && callback != null) {
                        callback.onSuccess();
                    }
                } else {
                    if (callback != null) callback.onFailure(AdError.fromCode(2));
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Logger.debug(LogTag.INTER,"onPreExecute");
            // With no network, the callback gets code 15 and the task is cancelled before any
            // background work.
            if (!NetworkUtils.isNetworkAvailable()) {
                // 网络错误
                callback.onFailure(AdError.fromCode(15));
                cancel(false);
            }
        }
    }
