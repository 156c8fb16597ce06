/*
 * Stand-in for the AdColony SDK's AdColonyZone (an ad service's SDK): only the members the project
 * calls.
 */
package com.adcolony.sdk;

public class AdColonyZone {
    private final String zoneId;

    AdColonyZone(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getZoneID() {
        return zoneId;
    }
}
