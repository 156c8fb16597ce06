/*
 * Supplies device-dependent values for ad requests and video caching: fixed ad sizes chosen by
 * screen orientation, the system user agent, the public IP fetched over HTTP, and the local path
 * of a placement's video. buildVideoPath joins getExternalRoot, StringUtil.md5 of the placement id
 * and the url's last segment. isVideoCached only checks whether a file exists at that same path.
 */
package ad.com.rewardsdk.util;

import ad.com.rewardsdk.request.HttpUtil;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Environment;

import java.io.File;

/**
 * 功能描述：辅助工具类，用于获取设备或系统等参数
 */

public class DeviceUtil {

    /**
     * Portrait gives 320 and any other orientation, including undefined, gives 480. Together with
     * getAdWidth, portrait yields 480 wide by 320 high and landscape 320 wide by 480 high.
     */
    public static int getAdHeight(Context context) {
        Configuration cfg = context.getResources().getConfiguration();

        if (cfg.orientation == Configuration.ORIENTATION_PORTRAIT) {
            return 320;
        } else {
            return 480;
        }

    }

    /**
     * 获得所需广告宽度
     *
     * @return 广告宽度
     */
    public static int getAdWidth(Context context) {

        Configuration cfg = context.getResources().getConfiguration();

        if (cfg.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return 320;
        } else {
            return 480;
        }
    }


    /**
     * 获取ua
     *
     * @return ua
     */
    public static String getUserAgent() {
        // System.getProperty returns null when http.agent is unset.
        return System.getProperty("http.agent");
    }

    /**
     * 获取外网ip
     * @return ip
     */
    public static String getIpAddress(){
        // Returns whatever HttpUtil.httpGet yields for this fixed address.
        String url = "http://app.adserver.example/v3/config?func=ip";
        return HttpUtil.httpGet(url);
    }

    /**
     * 拼接视频缓存路径
     *
     * @return 视频缓存路径，参数为空时返回空字符串
     */
    public static String buildVideoPath(String placementId,String vidUrl) {
        String videoPath ="";
        if (!StringUtil.isEmpty(vidUrl) && !StringUtil.isEmpty(placementId)){
            videoPath =  DeviceUtil.getExternalRoot() + "/data-vc/source/"+ StringUtil.md5(placementId) +
                    StringUtil.getLastPathSegment(vidUrl);
            Logger.debug(LogTag.DOWNLOAD, "video path--" + videoPath);
        }
        return videoPath;
    }

    public static String getEmptyValueC() {
        return "";
    }

    public static String getEmptyValueD() {
        return "";
    }

    public static String getEmptyValueE() {
        return "";
    }

    public static boolean isVideoCached(String placementId, String vidUrl) {
        // An empty placement id or url makes videoPath empty rather than a real cache path.
        String videoPath = buildVideoPath(placementId,vidUrl);
        Logger.debug(LogTag.DOWNLOAD, "video path--" + videoPath);
        File v = new File(videoPath);
        return v.exists();
    }

    public static String getExternalRoot() {
        // This falls back to the system root when the state is not "mounted". Read-only media
        // ("mounted_ro") does not match.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? Environment.getExternalStorageDirectory().getAbsolutePath() : Environment.getRootDirectory().getAbsolutePath();
    }
}
