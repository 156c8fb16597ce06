/*
 * Result of a load task: success, or failure with an AdError carrying a code.
 */
package ad.com.rewardsdk.request;

import ad.com.rewardsdk.model.AdError;

public interface LoadCallback {
    void onSuccess();

    void onFailure(AdError error);
}
