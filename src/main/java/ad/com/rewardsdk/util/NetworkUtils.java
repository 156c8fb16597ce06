/*
 * Reports whether an active network is connected. It reads the context saved by Reposal.init, so
 * it answers false before init, as it does with no connectivity service or no active network.
 */
package ad.com.rewardsdk.util;

import ad.com.rewardsdk.Reposal;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 功能描述：网络状态，使用 Reposal.init 传入的 context
 */
public class NetworkUtils {

    public static boolean isNetworkAvailable() {
        Context context = Reposal.getContext();
        if (context == null) return false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
