/*
 * Wraps android.util.Log behind two separate gates. The tagged methods write only when the
 * LogTag's text is non-empty, using PREFIX plus that text as the tag. The Reposal methods write
 * under the fixed tag "Reposal" only when forceDebug or debugEnabled is true. debugEnabled is read
 * once, when the class loads, and forceDebug is never reassigned here.
 */
package ad.com.rewardsdk.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;

public class Logger {
    private static final String PREFIX = "VC--";
    private static boolean forceDebug = false;
    /**
     * True when an entry named reposal exists at the external storage root at class load. Creating
     * it later has no effect within the same process.
     */
    private static boolean debugEnabled = hasDebugFile();

    public Logger() {
    }

    /**
     * Tagged logging ignores debugEnabled. It writes only when the tag's text is non-empty, under
     * PREFIX plus that text.
     */
    public static void debug(LogTag tag, String msg) {
        if(!isBlank(tag.toString())) {
            Log.d(PREFIX + tag.toString(), msg);
        }

    }

    public static void debugReposal(String msg) {
        if(forceDebug || debugEnabled) {
            Log.d("Reposal", msg);
        }

    }

    private static boolean hasDebugFile() {
        boolean result = false;

        try {
            result = (new File(Environment.getExternalStorageDirectory(), "reposal")).exists();
        } catch (Exception e) {
        }

        return result;
    }

    public static void error(LogTag tag, String msg) {
        if(!isBlank(tag.toString())) {
            Log.e(PREFIX + tag.toString(), msg);
        }

    }

    public static void infoReposal(String msg) {
        if(forceDebug || debugEnabled) {
            Log.i("Reposal", msg);
        }

    }

    public static void errorReposal(String msg) {
        if(forceDebug || debugEnabled) {
            Log.e("Reposal", msg);
        }

    }

    private static boolean isBlank(String str) {
        return str == null || str.length() == 0;
    }
}
