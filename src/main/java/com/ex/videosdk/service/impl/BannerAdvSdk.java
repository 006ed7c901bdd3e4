/*
 * Gates host ad init behind a static flag, which CustomRewardVideoAd and NativeExpressAdapter2
 * both pass through before loading; once it is set, success is answered synchronously without
 * calling the host.
 */
package com.ex.videosdk.service.impl;

import android.app.Activity;

import com.ex.videosdk.BCVideoSDK;
import com.ex.videosdk.service.listener.OnCallbackListener;
import com.ex.videosdk.service.listener.open.OnCustomAdvInitListener;
import com.ex.videosdk.service.listener.open.OnCustomAdvListener;

/**
 * Starts the host's custom ad provider (OnCustomAdvListener.initAdv) once per process.
 */
public class BannerAdvSdk {
    /**
     * Set only in the host's success callback, so a failed init lets the next call retry, and
     * calls made while an init is still running each reach initAdv.
     */
    public static boolean initialized = false;

    /**
     * Success carries true; a missing host listener or a failed init reports code 1.
     */
    public static void initSdk(Activity activity, String appId, final OnCallbackListener listener) {
        if (initialized) {
            listener.onSuccess(true);
            return;
        }
        OnCustomAdvListener customAdvListener = BCVideoSDK.Companion.getInstance().getCustomAdvListener();
        if (customAdvListener == null) {
            listener.onError(new AdContract.AdException(1, "请先设置自定义广告监听"));
            return;
        }
        customAdvListener.initAdv(activity, appId, new OnCustomAdvInitListener() {
            @Override
            public void onSuccess() {
                initialized = true;
                listener.onSuccess(true);
            }

            @Override
            public void onError(int code, String message) {
                // The host's own code is dropped in favour of 1.
                listener.onError(new AdContract.AdException(1, message));
            }
        });
    }
}
