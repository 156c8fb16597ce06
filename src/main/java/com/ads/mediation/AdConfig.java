/*
 * Parses the backend's ad config JSON into lists of DSP entries and slots, each slot keeping its
 * flows in JSON order. create is the only builder. Missing keys fall back to org.json defaults:
 * absent arrays leave empty lists, absent flags read false and absent strings read as empty text.
 * Lookups scan those lists linearly, getSlot by slot id and getSlotIds by matching a network
 * type's name against each flow.
 */
package com.ads.mediation;

import java.util.ArrayList;
import java.util.List;

import mobi.melvono.base.DspType;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The ad config the backend serves: slots, each with its ordered flows (network name + unit id),
 * the learning-mode flag, the adup flag and the DSP list with the networks' app keys.
 */
public class AdConfig {
    private boolean learningMode;
    public boolean adup;
    private List<DspInfo> dspInfos = new ArrayList<>();
    private List<AdConfigSlot> slots = new ArrayList<>();

    public static AdConfig create(JSONObject json) {
        AdConfig config = new AdConfig();
        config.learningMode = json.optBoolean("learning_mode");
        config.adup = json.optBoolean("adup");
        JSONArray dsps = json.optJSONArray("dsp");
        // The null check sits in the loop condition, so a missing "dsp" array skips the loop and
        // leaves the list empty.
        for (int i = 0; dsps != null && i < dsps.length(); i++) {
            JSONObject dsp = dsps.optJSONObject(i);
            config.dspInfos.add(new DspInfo(dsp.optString("name"), dsp.optString("app_key")));
        }
        JSONArray slotArray = json.optJSONArray("slots");
        for (int i = 0; slotArray != null && i < slotArray.length(); i++) {
            config.slots.add(new AdConfigSlot(slotArray.optJSONObject(i)));
        }
        return config;
    }

    public boolean isLearningMode() {
        return learningMode;
    }

    public List<DspInfo> getDspInfos() {
        return dspInfos;
    }

    public AdConfigSlot getSlot(String slotId) {
        for (AdConfigSlot slot : slots) {
            // slotId is never null, since optString gives empty text for a missing key. The first
            // slot with a matching id is returned, and null when none matches; for slots "a" and
            // "b", a request for "b" returns the second.
            if (slot.slotId.equals(slotId)) {
                return slot;
            }
        }
        return null;
    }

    /**
     * The unit ids of every flow, in any slot, that uses the given network and ad type.
     */
    public List<String> getSlotIds(DspType dspType) {
        List<String> unitIds = new ArrayList<>();
        for (AdConfigSlot slot : slots) {
            for (AdConfigFlow flow : slot.flows) {
                // Matching is exact on DspType.toString(), so a flow whose network text differs in
                // case or spelling is left out.
                if (dspType.toString().equals(flow.networkName)) {
                    unitIds.add(flow.unitId);
                }
            }
        }
        return unitIds;
    }

    public static class DspInfo {
        private final String name;
        private final String appKey;

        DspInfo(String name, String appKey) {
            this.name = name;
            this.appKey = appKey;
        }

        public String getName() {
            return name;
        }

        public String getAppKey() {
            return appKey;
        }
    }

    public static class AdConfigSlot {
        private final String slotId;
        private final boolean enabled;
        private final List<AdConfigFlow> flows = new ArrayList<>();
        private long lastTouchTime;

        AdConfigSlot(JSONObject json) {
            slotId = json.optString("slot_id");
            // A slot without an "enabled" key counts as enabled.
            enabled = json.optBoolean("enabled", true);
            JSONArray flowArray = json.optJSONArray("flows");
            for (int i = 0; flowArray != null && i < flowArray.length(); i++) {
                JSONObject flow = flowArray.optJSONObject(i);
                flows.add(new AdConfigFlow(flow.optString("network"), flow.optString("unit_id")));
            }
        }

        public String getSlotId() {
            return slotId;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public List<AdConfigFlow> getFlows() {
            // Returns the live list, so changes made by callers show in the config.
            return flows;
        }

        /** Marks the slot as used now. */
        public void touch() {
            lastTouchTime = System.currentTimeMillis();
        }
    }

    public static class AdConfigFlow {
        private final String networkName;
        private final String unitId;

        public AdConfigFlow(String networkName, String unitId) {
            this.networkName = networkName;
            this.unitId = unitId;
        }

        public String getNetworkName() {
            return networkName;
        }

        public String getUnitId() {
            return unitId;
        }
    }
}
