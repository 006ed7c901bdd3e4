/*
 * Contract for plugging in a custom ad provider. It is initialized with an app id, then loads
 * banner, full-screen video, native express or reward video ads by code id, each reporting through
 * its own listener type. showRewardVideoAd takes no arguments, so it acts on the reward ad loaded
 * earlier.
 */
package com.ex.videosdk.service.listener.open;

import android.app.Activity;
import android.view.ViewGroup;

public interface OnCustomAdvListener {
    void initAdv(Activity activity, String appId, OnCustomAdvInitListener listener);

    void loadBannerAdv(Activity activity, String codeId, OnCustomBannerAdvListener listener);

    void loadFullScreenVideoAdv(Activity activity, String codeId, OnCustomFullScreenVideoAdvListener listener);

    void loadNativeExpressAdv(Activity activity, String codeId, ViewGroup adFront, int w, int h,
                              OnCustomNativeExpressAdvListener listener);

    void loadRewardVideoAdv(Activity activity, String codeId, String userId, String extra,
                            OnCustomRewardVideoAdvListener listener);

    void showRewardVideoAd();

}
