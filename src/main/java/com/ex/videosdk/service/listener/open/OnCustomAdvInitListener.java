package com.ex.videosdk.service.listener.open;

/**
 * Result of the host's OnCustomAdvListener.initAdv.
 */
public interface OnCustomAdvInitListener {
    void onSuccess();

    void onError(int code, String message);
}
