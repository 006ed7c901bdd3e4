package com.ex.videosdk.service.listener.open;

/**
 * Told when the SDK's episode list screen is destroyed.
 */
public interface OnVideoDetailListLifecycleListener {
    void onDestroy();
}
