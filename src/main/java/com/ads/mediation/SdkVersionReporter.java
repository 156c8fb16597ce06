/*
 * Sends one blocking HTTP GET that carries the platform, the host package name and the SDK
 * version, and returns whether the server answered 200. The connect and read timeouts are 20
 * seconds each, so the calling thread can block for that long.
 */
package com.ads.mediation;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dotc.ll.LocalLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class SdkVersionReporter {

    public static boolean checkVersion(Context context) {
        boolean reported = false;
        try {
            String packageName = AdUtils.getPackageName(context);
            String sdkVersion = AdUtils.getSdkVersion();
            // Values are concatenated without encoding; a null package name from AdUtils appears
            // as the text "null".
            URL url = new URL("http://api.sdkhost.example/sdk/checkversion?" + "platform="
                    + "android" + "&package=" + packageName + "&version=" + sdkVersion);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setConnectTimeout(20000);
            urlConnection.setReadTimeout(20000);
            // getResponseCode performs the request. A failure to connect or read lands in the
            // IOException catch and returns false.
            int code = urlConnection.getResponseCode();

            if (code == HttpURLConnection.HTTP_OK) {
                // 收到200即视为上报成功，读取响应失败也返回true
                reported = true;
                InputStream input = urlConnection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(input));
                String line;
                StringBuffer response = new StringBuffer();
                while ((line = reader.readLine()) != null) {
                    response.append(line + "\n");
                }
                reader.close();
                input.close();
                LocalLog.w("report sdk version successfully " + response.toString());
                // The body is written to Logcat only when it is non-empty; LocalLog gets it either
                // way.
                if (!TextUtils.isEmpty(response.toString())) {
                    Log.w("SDK-VERSION:", "" + response.toString());
                }
                return true;
            } else {
                LocalLog.w("report sdk version error " + code);
                return false;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return reported;
    }
}
