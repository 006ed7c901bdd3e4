/*
 * onConfigLoaded looks up the host listener and starts BannerAdvSdk.initSdk; load asks the host to
 * render into the config's container, and show passes on the view the host rendered. Unlike
 * CustomRewardVideoAd no arguments are parked: a load before init only sets bit 2, and init
 * success calls load() again. The loaded price waits in a field for the host's later onShow.
 */
package com.ex.videosdk.service.impl;

import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.ex.videosdk.BCVideoSDK;
import com.ex.videosdk.service.Error;
import com.ex.videosdk.service.listener.OnCallbackListener;
import com.ex.videosdk.service.listener.open.OnCustomAdvListener;
import com.ex.videosdk.service.listener.open.OnCustomNativeExpressAdvListener;

/**
 * Native express adapter that hands loading to the host's OnCustomAdvListener. The state bits
 * are 1 for ready, 2 for load pending and 4 for init error, as in BannerAdapter2.
 */
public class NativeExpressAdapter2 extends BaseNativeExpressAd {
    public OnCustomAdvListener customAdvListener;

    /**
     * Set by onRenderSuccess and cleared by show, so each rendered view goes out once.
     */
    public View adView;

    public Integer price = 0;

    public int state = 0;

    public NativeExpressAdapter2() {
        super(6);
    }

    @Override
    public void onConfigLoaded() {
        super.onConfigLoaded();
        customAdvListener = BCVideoSDK.Companion.getInstance().getCustomAdvListener();
        if (null == customAdvListener) {
            // Bit 4 makes every later load fail at once with code 1.
            state |= 4;
            Log.w("CustomNativeExpress", "customAdvListener not init");
            return;
        }

        // An already initialized SDK answers synchronously, setting bit 1 before this method
        // returns.
        BannerAdvSdk.initSdk(nativeConfig.getActivity(), getAppId(), new OnCallbackListener() {
            @Override
            public void onSuccess(Object o) {
                state |= 1;
                state &= ~4;
                // Bit 2 stays set after the replay; load() ignores it once bit 1 is on.
                if (2 == (state & 2)) {
                    load();
                }
            }

            @Override
            public void onError(AdContract.AdException error) {
                state |= 4;
                // The host's message is reported under code 1.
                handleException(new AdContract.AdException(1, error.getMessage()));
            }
        });
    }

    @Override
    public void load() {
        super.load();
        // Example: state 0 sets bit 2 and waits for init; state 4 reports code 1; state 1 or 3
        // goes on to the host.
        if (1 != (state & 1)) {
            if (4 == (state & 4)) {
                handleError(new Error(1, "初始化异常"));
            } else {
                state |= 2;
            }
            return;
        }

        // The host renders into the ad container at full screen size.
        DisplayMetrics metrics = nativeConfig.getActivity().getResources().getDisplayMetrics();
        customAdvListener.loadNativeExpressAdv(nativeConfig.getActivity(), getPlacementId(), nativeConfig.getContainer(),
                metrics.widthPixels, metrics.heightPixels, new OnCustomNativeExpressAdvListener() {
                    @Override
                    public void onLoaded(Integer loadedPrice) {
                        price = loadedPrice == null ? 0 : loadedPrice;
                        notifyLoaded(price);
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        Log.e("CustomNativeExpress", "onError: " + message);
                        // The host's code is dropped; the error is reported as code 2.
                        handleError(new Error(2, message));
                    }

                    @Override
                    public void onRenderSuccess(View view) {
                        // Kept, not passed on, until show is called.
                        adView = view;
                    }

                    @Override
                    public void onShow() {
                        // Reports the exposure with the price from onLoaded, or 0 if the host
                        // shows before loading.
                        notifyLoadedWithMedium(price);
                    }

                    @Override
                    public void onClick() {
                        Log.d("CustomNativeExpress", "onClick");
                    }

                    @Override
                    public void onClose() {
                        Log.d("CustomNativeExpress", "onClose");
                    }
                });
    }

    /**
     * Hands the rendered view over once; false until the host has rendered one.
     */
    @Override
    public boolean show() {
        if (null != adView) {
            notifyView(adView);
            adView = null;
            return true;
        }
        return false;
    }
}
