package com.ex.videosdk.service.impl;

import android.app.Activity;

import com.ex.videosdk.service.listener.OnCallbackListener;

/**
 * Start-up of the Ylh (GDT) SDK for the interstitial loader. The interstitial object needs only
 * the placement id here, so start-up records the app id and succeeds.
 */
public class SdkInitHelper {
    public static String appId;

    /**
     * An empty app id reports code 1; otherwise success carries true.
     */
    public static void initialize(Activity activity, String appId, OnCallbackListener<Boolean> listener) {
        if (appId == null || appId.isEmpty()) {
            listener.onError(new AdContract.AdException(1, "appId is empty"));
            return;
        }
        SdkInitHelper.appId = appId;
        listener.onSuccess(true);
    }
}
