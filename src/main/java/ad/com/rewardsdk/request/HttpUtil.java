/*
 * Performs blocking HTTP requests with HttpURLConnection and returns the response body as a
 * string. httpGet returns null when the status is 400 or higher or when anything is thrown.
 * httpPost starts from an empty string and fills it only from the first line of a 200 response.
 * The two methods share no state, so each call stands alone and must run off the main thread.
 */
package ad.com.rewardsdk.request;

import ad.com.rewardsdk.util.LogTag;
import ad.com.rewardsdk.util.Logger;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtil {

    /**
     * Reads the whole body into memory in 8 KB chunks and decodes it with the platform default
     * charset. Failures are logged, not thrown.
     */
    public static String httpGet(String u) {
        String rsp = null;
        Logger.debug(LogTag.NET, "[get_url]:" + u);
        try {
            URL url = new URL(u);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setReadTimeout(30 * 1000);
            connection.setConnectTimeout(30 * 1000);
            connection.setDoInput(true);
            // Asking for the status code is what sends the request. Any status below 400 is read
            // as a body, including a 3xx that was not followed.
            int code = connection.getResponseCode();
            Logger.debug(LogTag.NET, "rspCode:"+code);
            // Error statuses return before any stream is opened, so rsp is still null here.
            if (code >= 400) {
                return rsp;
            }
            byte[] buffer = new byte[2048 * 4];
            BufferedInputStream in = null;
            ByteArrayOutputStream bao = null;
            try {
                in = new BufferedInputStream(connection.getInputStream());
                bao = new ByteArrayOutputStream();
                int read = 0;

                // The loop stops when read returns -1 at end of stream.
                while ((read = in.read(buffer)) > 0) {
                    bao.write(buffer, 0, read);
                }
                bao.flush();
                rsp = new String(bao.toByteArray());
                Logger.debug(LogTag.NET, "[get]:"+rsp);
            } finally {
                if (in != null) {
                    in.close();
                }
                if (bao != null) {
                    bao.close();
                }
            }
        } catch (Throwable throwable) {
            // Catching Throwable turns every failure, including a malformed URL or a timeout, into
            // a null return.
            Logger.debug(LogTag.NET, "request exception:" + throwable.getMessage());
        }

        return rsp;
    }

    /**
     * Sends info as a JSON POST body and returns the first line of a 200 response. Any other
     * status or exception leaves the result as "".
     */
    public static String httpPost(String url, String info) {
        String result = "";
        BufferedReader reader = null;
        try {
            URL httpUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) httpUrl.openConnection();

            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            conn.setRequestProperty("accept", "application/json");

            // A body is written only for non-empty info. Content-Length is the byte count of the
            // same getBytes() call used for writing, so a 3-character ASCII string gives 3.
            if (info != null && !TextUtils.isEmpty(info)) {
                conn.setRequestProperty("Content-Length", String.valueOf(info.getBytes().length));

                OutputStream outputStream = conn.getOutputStream();

                outputStream.write(info.getBytes());
                outputStream.flush();
                outputStream.close();

            }
            // The second getResponseCode call returns the status already received and does not
            // send the request again.
            Logger.debug(LogTag.NET, "post code"+conn.getResponseCode());
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                // A response spread over several lines yields only its first line.
                result = reader.readLine();
            }
            Logger.debug(LogTag.NET, "[post]: "+result);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // The reader exists only when the status was 200, hence the null check.
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

}
