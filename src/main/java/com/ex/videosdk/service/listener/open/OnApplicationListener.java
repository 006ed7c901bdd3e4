package com.ex.videosdk.service.listener.open;

/**
 * Host callback kept by BCVideoSDK.setOnApplicationListener; the SDK does not call it yet.
 */
public interface OnApplicationListener {
}
