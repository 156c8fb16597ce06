/*
 * Starts each video download on its own new thread, running a DownloadTask for the placement and
 * URL that reports to the given listener.
 */
package ad.com.rewardsdk.cache;

import ad.com.rewardsdk.request.task.DownloadTask;
import ad.com.rewardsdk.util.LogTag;
import ad.com.rewardsdk.util.Logger;

/**
 * 功能描述：在后台线程下载视频
 */
public class DownloadManager {

    public static void download(String placementId, String url, DownloadTask.ResumeListener listener) {
        Logger.debug(LogTag.DOWNLOAD, "download " + placementId + ":" + url);
        new Thread(new DownloadTask(placementId, url, 0, listener)).start();
    }
}
