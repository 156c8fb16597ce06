/*
 * Process-wide, thread-safe map from slot id to native ad: put replaces any earlier ad for the
 * slot, and get returns null for a slot that has none.
 */
package com.ads.mediation;

import java.util.HashMap;
import java.util.Map;

import mobi.melvono.base.NativeAdData;

/**
 * Keeps the last loaded native ad of each slot, one ad per slot, until it is rendered.
 */
public class NativeAdCache {
    /**
     * volatile for the double-checked creation in getInstance.
     */
    private static volatile NativeAdCache instance;
    private final Map<String, NativeAdData> ads = new HashMap<>();

    public static NativeAdCache getInstance() {
        if (instance == null) {
            synchronized (NativeAdCache.class) {
                if (instance == null) {
                    instance = new NativeAdCache();
                }
            }
        }
        return instance;
    }

    /**
     * Every access takes the instance lock, because HashMap itself is not thread safe.
     */
    public synchronized NativeAdData get(String slotId) {
        return ads.get(slotId);
    }

    public synchronized void put(String slotId, NativeAdData ad) {
        ads.put(slotId, ad);
    }

    public synchronized void remove(String slotId) {
        ads.remove(slotId);
    }
}
