package com.ads.mediation;

import java.util.ArrayList;
import java.util.List;

/**
 * Knows every ad session; clear() ends them, so the next operation reports under new session ids.
 */
public class AdSessionManager {
    private static volatile AdSessionManager instance;
    private final List<AdSessionBase> sessions = new ArrayList<>();

    public static AdSessionManager getInstance() {
        if (instance == null) {
            synchronized (AdSessionManager.class) {
                if (instance == null) {
                    instance = new AdSessionManager();
                }
            }
        }
        return instance;
    }

    synchronized void add(AdSessionBase session) {
        sessions.add(session);
    }

    public synchronized void clear() {
        for (AdSessionBase session : sessions) {
            session.sessionId = null;
        }
    }
}
