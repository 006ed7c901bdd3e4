package com.ex.videosdk.service.listener.open;

/**
 * Host callback kept by BCVideoSDK.setOnApplicationListener; the SDK does not call it yet.
 */
public interface OnApplicationListener {

    /**
     * Asked by BCApplication when a screen needs the SDK before it was started: the host starts
     * it (BCVideoSDK.initApplication) and then calls onSuccess(true), or onSuccess(false) if it
     * cannot.
     */
    void initApplication(com.ex.videosdk.service.listener.OnCallbackListener<Object> callback);
}
