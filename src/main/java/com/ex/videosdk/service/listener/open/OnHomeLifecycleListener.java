package com.ex.videosdk.service.listener.open;

/**
 * Told when the SDK's home screen is destroyed.
 */
public interface OnHomeLifecycleListener {
    void onDestroy();
}
