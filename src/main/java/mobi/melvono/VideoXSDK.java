package mobi.melvono;

import android.app.Activity;

import com.ads.mediation.AdConfigManager;
import com.ads.mediation.GuideConfigManager;
import com.ads.mediation.RewardAdInitManager;

import java.util.List;

import mobi.melvono.base.ComponentHolder;
import mobi.melvono.base.GuideConfigBean;
import mobi.melvono.base.StormAdOption;

/**
 * The SDK's start: the host calls init once with its activity and options. The ad config is
 * loaded in the background; once it is there the configured networks' SDKs are started.
 */
public class VideoXSDK {

    public interface BottomAdListener {
        void onLoadSuccess(String slotId, List<GuideConfigBean.UpdateInfo> updateInfos);

        void onLoadError(String slotId, String msg);
    }

    public static void init(Activity activity, StormAdOption option) {
        ComponentHolder.init(activity);
        GuideConfigManager.init(ComponentHolder.getContext(), option);
        AdConfigManager.init(ComponentHolder.getContext(), option, new Runnable() {
            @Override
            public void run() {
                RewardAdInitManager.initRewardAds();
            }
        });
    }
}
