package ad.com.rewardsdk.request;

import ad.com.rewardsdk.model.AdError2;

public interface LoadCallback {
    void onSuccess();

    void onFailure(AdError2 error);
}
