/*
 * Stand-in for the Fyber Marketplace (Inneractive) SDK's InneractiveAdViewEventsListener.
 */
package com.fyber.inneractive.sdk.external;

public interface InneractiveAdViewEventsListener {
    void onAdClicked(InneractiveAdSpot adSpot);
}
