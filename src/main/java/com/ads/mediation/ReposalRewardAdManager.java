/*
 * Lazily created singleton that initialises the Reposal reward SDK and turns its load callbacks
 * into reports and engine notifications. init first calls isReady, which reads the REPOSAL_REWARD
 * slot ids and app key from the cached AdConfig, and only when that succeeds does it call
 * Reposal.init with the listener built in the constructor. The public adLoadListener reports each
 * load result with the session id, slotId and scene inherited from AdSessionBase. It reaches an
 * engine only when getListener finds a RewardAdEngine registered for the unit id.
 */
package com.ads.mediation;

import ad.com.rewardsdk.Reposal;
import ad.com.rewardsdk.listener.AdLoadListener;
import ad.com.rewardsdk.listener.InitListener;

import com.dotc.ll.LocalLog;
import com.dotc.ll.LocalLogTag;

import java.util.List;

import mobi.melvono.base.DspType;

@LocalLogTag("ReposalRewardAdManager")
public class ReposalRewardAdManager extends AdSessionBase {
    /**
     * Declared volatile so that the double-checked lock in getInstance publishes a fully
     * constructed instance to other threads.
     */
    private static volatile ReposalRewardAdManager instance;
    private String appKey;
    private InitListener initListener;
    private List<String> dspPlatforms;
    public AdLoadListener adLoadListener;

    /**
     * The unsynchronized null test skips the lock once the instance exists. The second test inside
     * the lock keeps two racing threads from each creating an instance.
     */
    public static ReposalRewardAdManager getInstance() {
        if (instance == null) {
            synchronized (ReposalRewardAdManager.class) {
                if (instance == null) {
                    instance = new ReposalRewardAdManager();
                }
            }
        }

        return instance;
    }

    /**
     * Only builds the two listeners. A Throwable during construction is printed, and in that case
     * the listener fields stay null.
     */
    private ReposalRewardAdManager() {
        try {
            initListener = new InitListener() {
                @Override
                public void onSuccess() {
                    LocalLog.d("on Reposal sdk init success");
                }

                @Override
                public void onError(Throwable throwable) {
                    if (throwable != null) {
                        throwable.printStackTrace();
                    }
                }
            };

            adLoadListener = new AdLoadListener() {
                @Override
                public void onAdLoad(String unitId) {
                    LocalLog.d("on reposal ad load success");
                    // The success report uses the session's current slot id and scene, not
                    // values tied to unitId.
                    AdReporter.reportLoadSuccess(getSessionId(),DspType.REPOSAL_REWARD.getPlatform(), "reward", slotId, scene);
                    RewardAdEngine rewardEngine = getListener(unitId);
                    if(rewardEngine != null) {
                        // On a successful load, the registered engine is released for that unit
                        // rather than sent a success callback here.
                        rewardEngine.release(unitId);
                    }
                }

                @Override
                public void onError(String unitId, Throwable throwable) {
                    LocalLog.d("on reposal ad load failed");
                    // The load failure is always reported; the detailed error is sent, and the
                    // engine's load listener told, only when there is a throwable and an engine is
                    // registered for the unit.
                    AdReporter.reportLoadFailed(getSessionId(),DspType.REPOSAL_REWARD.getPlatform(), "reward", slotId, scene, unitId);
                    if(throwable != null) {
                        RewardAdEngine rewardEngine = getListener(unitId);
                        if(rewardEngine != null) {
                            AdReporter.reportAdError(rewardEngine.slotName,DspType.REPOSAL_REWARD.toString(), rewardEngine.flowIndex,throwable.getMessage(),unitId);
                            rewardEngine.getLoadListener().onError(rewardEngine.slotName, throwable.getMessage());
                            removeListener(unitId);
                        }
                    }
                }
            };
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean isReady() {
        AdConfig adConfig = AdConfigManager.getAdConfig();
        if (adConfig == null) {
            LocalLog.w("init Reposal Reward failed, reason: no adConfig");
            return false;
        }

        // dspPlatforms is refreshed on every call, even when a later check returns false.
        dspPlatforms = adConfig.getSlotIds(DspType.REPOSAL_REWARD);
        List<AdConfig.DspInfo> dspInfos = adConfig.getDspInfos();
        if (dspInfos == null || dspInfos.isEmpty()) {
            LocalLog.w("init Reposal Reward failed, reason: no dspInfo");
            return false;
        }

        // The loop has no break, so if several entries carry the REPOSAL_REWARD name, the last
        // one's key wins. When no entry matches, appKey keeps whatever an earlier call stored.
        for (AdConfig.DspInfo dspInfo : dspInfos) {
            if (DspType.REPOSAL_REWARD.toString().equals(dspInfo.getName())) {
                appKey = dspInfo.getAppKey();
            }
        }

        // Only a missing key is reported through AdReporter; a missing config or an empty DSP list
        // is only logged.
        if (appKey == null) {
            LocalLog.w("init Reposal Reward failed, reason: no key");
            AdReporter.reportInitFailed(DspType.REPOSAL_REWARD.toString(), "no_app_key");
            return false;
        }

        return true;
    }

    public void init() {
        LocalLog.d("init Reposal Reward start");
        if (!isReady()) {
            LocalLog.w("init Reposal Reward failed, reason: get appKey failed");
            return;
        }

        // The init is reported before the SDK call, so it is counted even when Reposal.init
        // throws.
        AdReporter.reportSdkInit("REPOSAL");
        try {
            Reposal.init(getContext(), appKey, initListener);
        } catch (Throwable e) {
            LocalLog.w(" init Reposal sdk failed, exception: " + e.getMessage());
            e.printStackTrace();
        }
    }

    public boolean isInit() {
        // Reads the SDK's own flag, so the result reflects Reposal's state rather than whether
        // init here got past isReady.
        return Reposal.isInit();
    }

}
