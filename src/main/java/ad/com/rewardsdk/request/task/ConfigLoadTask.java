/*
 * Loads configuration for a key on an AsyncTask, stores it in ConfigManager and reports the
 * outcome through LoadCallback. onPreExecute checks the network first and cancels the task when
 * there is none. doInBackground does the loading and calls the callback, so success and failure
 * arrive on the worker thread, not the main thread. Failure codes are 15 for no network, 8 for no
 * config returned and 3 for a config ConfigManager does not accept.
 */
package ad.com.rewardsdk.request.task;

import ad.com.rewardsdk.config.ConfigData;
import ad.com.rewardsdk.config.ConfigManager;
import ad.com.rewardsdk.util.LogTag;
import ad.com.rewardsdk.util.Logger;
import ad.com.rewardsdk.util.NetworkUtils;
import ad.com.rewardsdk.model.AdError;
import ad.com.rewardsdk.request.AdResponseLoader;
import ad.com.rewardsdk.request.LoadCallback;

import android.os.AsyncTask;

public class ConfigLoadTask extends AsyncTask {
    private LoadCallback callback;
    private String configKey;

    public ConfigLoadTask(String configKey, LoadCallback callback) {
        this.configKey = configKey;
        this.callback = callback;
    }


    @Override
    protected Object doInBackground(Object[] objects) {
        // Blocking load; a null result means the request or parsing gave nothing.
        ConfigData reposalConfig = AdResponseLoader.loadConfig(configKey);
        if (reposalConfig != null) {
            //配置请求成功后，处理广告
            Logger.debug(LogTag.CONFIG, "reposalConfig != null");
            ConfigManager.getInstance().setConfig(reposalConfig);
            // Storing the config is not enough. Success depends on ConfigManager reporting it
            // loaded afterwards, otherwise code 3 is sent.
            if (ConfigManager.getInstance().isConfigLoaded()) {
                // 加载配置成功
                Logger.debug(LogTag.CONFIG,"loadSuccess");
                callback.onSuccess();
            } else {
                Logger.debug(LogTag.CONFIG,"fail");
                callback.onFailure(AdError.fromCode(3));
            }

        } else {
            Logger.debug(LogTag.CONFIG,"reposalConfig null");
            callback.onFailure(AdError.fromCode(8));
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Cancelling before the background work starts keeps doInBackground from running, so the
        // callback gets only the network failure.
        if (!NetworkUtils.isNetworkAvailable()) {
            // 网络错误
            callback.onFailure(AdError.fromCode(15));
            cancel(false);
        }
    }
}
