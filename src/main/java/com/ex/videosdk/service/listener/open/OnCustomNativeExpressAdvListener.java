package com.ex.videosdk.service.listener.open;

import android.view.View;

/**
 * Events of a native express ad loaded by the host's OnCustomAdvListener.loadNativeExpressAdv.
 */
public interface OnCustomNativeExpressAdvListener {
    /**
     * price is scaled by one million.
     */
    void onLoaded(Integer price);

    void onError(int errorCode, String message);

    void onRenderSuccess(View view);

    void onShow();

    void onClick();

    void onClose();
}
