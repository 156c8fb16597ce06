/*
 * Stand-in for the Fyber Marketplace (Inneractive) SDK's InneractiveAdViewUnitController: binds a
 * filled spot's banner into the app's view group, whose clicks then report onAdClicked.
 */
package com.fyber.inneractive.sdk.external;

import android.view.View;
import android.view.ViewGroup;

public class InneractiveAdViewUnitController {
    InneractiveAdSpot spot;
    private InneractiveAdViewEventsListener eventsListener;

    public void setEventsListener(InneractiveAdViewEventsListener eventsListener) {
        this.eventsListener = eventsListener;
    }

    public void bindView(ViewGroup viewGroup) {
        viewGroup.addView(new View(viewGroup.getContext()));
        viewGroup.setOnClickListener(v -> eventsListener.onAdClicked(spot));
    }
}
