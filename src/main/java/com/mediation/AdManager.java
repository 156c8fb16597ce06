package com.mediation;

import com.ads.mediation.NativeAdCache;

/**
 * Keeps track of the ads the host has been handed: a rendered native ad leaves its slot's cache,
 * so it is not handed out again.
 */
public class AdManager {
    private static volatile AdManager instance;

    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    public void markAdRendered(String slotId) {
        NativeAdCache.getInstance().remove(slotId);
    }
}
