// Stand-in for the CSJ (Pangle) ad SDK's TTAdSdk: init and start succeed; the ad manager serves
// ads only when a test asked for one (see TTAdNative.fillNextLoad).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static TTAdConfig config;
    private static boolean ready = false;
    private static final TTAdManager adManager = new TTAdManager();

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    /**
     * Fails when init was not called first.
     */
    public static void start(Callback callback) {
        if (config == null) {
            callback.fail(4000, "sdk not init");
            return;
        }
        ready = true;
        callback.success();
    }

    public static boolean isSdkReady() {
        return ready;
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }
}
