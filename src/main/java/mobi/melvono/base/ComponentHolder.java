package mobi.melvono.base;

import android.app.Activity;
import android.content.Context;

/**
 * Holds the application context and the host's activity that the ad SDKs are shown from.
 */
public class ComponentHolder {
    private static Context context;
    private static Activity noDisplayActivity;

    public static void init(Activity activity) {
        context = activity.getApplicationContext();
        noDisplayActivity = activity;
    }

    public static Context getContext() {
        return context;
    }

    public static Activity getNoDisplayActivity() {
        return noDisplayActivity;
    }
}
