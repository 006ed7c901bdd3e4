// Stand-in for the Kuaishou ad SDK's KsAdSDK: init and start report success through the config's
// callbacks; the load manager serves ads only when a test asked for one.
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {
    private static SdkConfig config;
    static boolean personalRecommend = true;
    private static final KsLoadManager loadManager = new KsLoadManager();

    public static void init(Context context, SdkConfig sdkConfig) {
        config = sdkConfig;
        if (config.initCallback != null) {
            config.initCallback.onSuccess();
        }
    }

    /**
     * Does nothing when init was not called first.
     */
    public static void start() {
        if (config == null) {
            return;
        }
        if (config.startCallback != null) {
            config.startCallback.onSuccess();
        }
    }

    public static void setPersonalRecommend(boolean enable) {
        personalRecommend = enable;
    }

    public static KsLoadManager getLoadManager() {
        return loadManager;
    }
}
