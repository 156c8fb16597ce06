/*
 * Holds the loaded config in one lazily created shared instance; the field is volatile, so a
 * config set on a loading thread is seen by readers on other threads.
 */
package ad.com.rewardsdk.config;

/**
 * 功能描述：保存已加载的配置
 */
public class ConfigManager {
    private static volatile ConfigManager instance;
    private volatile ConfigData config;

    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    public void setConfig(ConfigData config) {
        this.config = config;
    }

    public boolean isConfigLoaded() {
        // A config whose placement list is missing or empty counts as not loaded.
        return config != null && config.placements != null && !config.placements.isEmpty();
    }

    public ConfigData.Placement getPlacementConfig(String placementId) {
        if (!isConfigLoaded()) return null;
        for (ConfigData.Placement placement : config.placements) {
            // Null entries and entries without an id are skipped, and the first match wins; null
            // means no config or no such placement.
            if (placement != null && placement.id != null && placement.id.equals(placementId)) {
                return placement;
            }
        }
        return null;
    }
}
