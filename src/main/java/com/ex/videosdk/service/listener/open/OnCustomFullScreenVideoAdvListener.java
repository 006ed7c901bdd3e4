package com.ex.videosdk.service.listener.open;

/**
 * Events of a full-screen video loaded by the host's OnCustomAdvListener.loadFullScreenVideoAdv.
 */
public interface OnCustomFullScreenVideoAdvListener {
    void onLoaded();

    void onShow();

    void onClick();

    void onClose();

    void onError(int code, String msg);
}
