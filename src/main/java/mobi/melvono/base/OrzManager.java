package mobi.melvono.base;

import android.content.Context;

/**
 * The signature check's native side, in the library "orz". When the ad config sets adup, the
 * controllers compare its answer with the app's signature token.
 */
public class OrzManager {
    static {
        System.loadLibrary("orz");
    }

    public static native String testJ(Context context);
}
