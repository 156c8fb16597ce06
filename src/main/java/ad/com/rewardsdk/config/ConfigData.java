package ad.com.rewardsdk.config;

import java.util.List;

/**
 * 功能描述：按 key 加载的配置，即该 key 下的广告位
 */
public class ConfigData {
    public List<Placement> placements;

    public static class Placement {
        public String id;
    }
}
