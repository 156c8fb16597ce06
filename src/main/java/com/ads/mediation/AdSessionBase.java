/*
 * Base state for an ad session. It holds the slot id, scene and a lazily created session id, a
 * main-thread handler, and the application context from ComponentHolder. It also keeps an ordered
 * list of RewardAdEngine listeners, each stored under a name that addListener keeps unique. Each
 * instance registers itself with AdSessionManager as it is built.
 */
package com.ads.mediation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

import mobi.melvono.base.ComponentHolder;

public abstract class AdSessionBase {

    public String slotId;
    public String scene;
    protected String sessionId;
    protected Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context appContext = ComponentHolder.getContext();
    protected List<Pair<String, RewardAdEngine>> listeners = new ArrayList<>();

    {
        // The instance initializer runs before any subclass constructor body, so the manager
        // receives the object before subclass fields are set.
        AdSessionManager.getInstance().add(this);
    }

    protected abstract boolean isReady();

    public void setSlotInfo(String slotId, String scene, String sessionId) {
        this.slotId = slotId;
        this.scene = scene;
        this.sessionId = sessionId;
    }

    protected Context getContext() {
        return appContext;
    }

    /**
     * When the name is already present, the old entry is removed and the new one goes to the end,
     * so replacing a listener also moves it last.
     */
    public void addListener(String name, RewardAdEngine listener) {
        RewardAdEngine existedListener = getListener(name);
        if (existedListener != null) {
            removeListener(name);
        }
        listeners.add(Pair.create(name, listener));
    }

    public boolean removeListener(String name) {
        for (Pair<String, RewardAdEngine> pair : listeners) {
            if (pair.first.equals(name)) {
                // Returning straight after the remove matters, because continuing the for-each
                // after a structural change would throw ConcurrentModificationException.
                listeners.remove(pair);
                return true;
            }
        }
        return false;
    }

    protected RewardAdEngine getListener(String name) {
        for (Pair<String, RewardAdEngine> pair : listeners) {
            if (pair.first.equals(name)) {
                return pair.second;
            }
        }
        return null;
    }

    public String getSessionId() {
        // The id is generated on first use if it is null or empty, and a later setSlotInfo can
        // overwrite it.
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = AdUtils.generateUuid();
        }
        return sessionId;
    }

}
