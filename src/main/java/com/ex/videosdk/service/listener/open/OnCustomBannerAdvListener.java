package com.ex.videosdk.service.listener.open;

import android.view.View;

/**
 * Events of a banner loaded by the host's OnCustomAdvListener.loadBannerAdv.
 */
public interface OnCustomBannerAdvListener {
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
