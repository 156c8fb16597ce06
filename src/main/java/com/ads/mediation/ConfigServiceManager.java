/*
 * Keeps one ConfigService per name in a concurrent map, reached through a lazily created
 * singleton. register builds the service, stores it and starts its background fetch, and
 * getService looks it up later.
 */
package com.ads.mediation;

import android.content.Context;

import com.mediation.BytesConvertible;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the named config services.
 */
public class ConfigServiceManager {
    private static volatile ConfigServiceManager instance;
    private final Map<String, ConfigService> services = new ConcurrentHashMap<>();

    public interface ConfigUpdateListener {
        void onConfigUpdate(int errorCode, String errorMsg);
    }

    public static ConfigServiceManager getInstance() {
        if (instance == null) {
            synchronized (ConfigServiceManager.class) {
                if (instance == null) {
                    instance = new ConfigServiceManager();
                }
            }
        }
        return instance;
    }

    /** Registers the service under its name and starts its first update. */
    public <T extends BytesConvertible> ConfigService<T> register(Context context, String name, String url, ConfigParser<T> parser, ConfigUpdateListener listener) {
        ConfigService<T> service = new ConfigService<>(context, name, url, parser, listener);
        // Registering the same name again replaces the earlier service in the map.
        services.put(name, service);
        // update runs on its own thread, so the service is returned before its first fetch has
        // finished.
        service.update();
        return service;
    }

    /**
     * Returns null for a name that was never registered.
     */
    public ConfigService getService(String name) {
        return services.get(name);
    }
}
