/*
 * Stand-in for the Vungle SDK's LoadAdCallback (an ad service's SDK).
 */
package com.vungle.warren;

public interface LoadAdCallback {
    void onAdLoad(String placementId);

    void onError(String placementId, Throwable throwable);
}
