/*
 * Adapts a banner ad from the host-supplied custom listener into the BaseBannerAd flow.
 * onConfigLoaded fetches the listener and starts SDK init, and load either waits for init to
 * succeed or fails at once after an init error. show hands the rendered view to notifyView, and
 * bid win and loss notices are ignored.
 */
package com.ex.videosdk.service.impl;

import android.util.Log;
import android.view.View;

import com.ex.videosdk.BCVideoSDK;
import com.ex.videosdk.domain.dto.AdvBidNotification;
import com.ex.videosdk.service.Error;
import com.ex.videosdk.service.impl.AdContract.AdException;
import app.resource.Logger;
import com.ex.videosdk.service.listener.OnCallbackListener;
import com.ex.videosdk.service.listener.open.OnCustomAdvListener;
import com.ex.videosdk.service.listener.open.OnCustomBannerAdvListener;

public class BannerAdapter2 extends BaseBannerAd {
    /**
     * Re-read in onConfigLoaded, so a listener registered after construction is still picked up.
     */
    public OnCustomAdvListener customAdvListener = BCVideoSDK.Companion.getInstance().getCustomAdvListener();

    public View bannerView;

    /**
     * Bit set: 1 means init succeeded, 2 means a load was requested before init, 4 means init
     * failed or no listener was set; e.g. 3 means a queued load was run once init finished.
     */
    public int state = 0;

    public BannerAdapter2() {
        super(6);
    }

    @Override
    public void onConfigLoaded() {
        super.onConfigLoaded();
        customAdvListener = BCVideoSDK.Companion.getInstance().getCustomAdvListener();
        if (null == customAdvListener) {
            // Marking the error bit makes a later load report error 1 instead of queueing behind
            // an init that never starts.
            state |= 4;
            Logger.w("CustomBanner", "customAdvListener not init");
            return;
        }

        BannerAdvSdk.initSdk(bannerConfig.getActivity(), getAppId(), new OnCallbackListener() {
            @Override
            public void onSuccess(Object o) {
                state |= 1;
                // Clearing the error bit lets a successful retry override an earlier failure.
                state &= ~4;
                // A load requested before init is replayed here.
                if (2 == (state & 2)) {
                    load();
                }
            }

            @Override
            public void onError(AdException error) {
                state |= 4;
                handleException(new AdException(1, error.getMessage()));
            }
        });
    }

    @Override
    public void load() {
        super.load();
        // Not ready: an earlier init error reports error 1, otherwise the request is queued by
        // setting bit 2.
        if (1 != (state & 1)) {
            if (4 == (state & 4)) {
                handleError(new Error(1, "初始化异常"));
            } else {
                state |= 2;
            }
            return;
        }

        // The price from onLoaded goes to notifySuccess, and the view from onRenderSuccess is kept
        // for show.
        customAdvListener.loadBannerAdv(bannerConfig.getActivity(), getPlacementId(), new OnCustomBannerAdvListener() {
            @Override
            public void onLoaded(Integer price) {
                notifySuccess(price);
            }

            @Override
            public void onError(int errorCode, String message) {
                Log.e("CustomBanner", "onError: " + message);
                handleError(new Error(2, message));
            }

            @Override
            public void onRenderSuccess(View view) {
                Log.d("CustomBanner", "onReceived: ");
                bannerView = view;
            }

            @Override
            public void onShow() {
                Log.d("CustomBanner", "onShow: ");
            }

            @Override
            public void onClick() {
                Log.d("CustomBanner", "onClick: ");
            }

            @Override
            public void onClose() {
                Log.d("CustomBanner", "onClose: ");
            }
        });

    }

    @Override
    public void destroy() {
        super.destroy();

    }

    @Override
    public boolean show() {
        // Returns false until onRenderSuccess has stored a view.
        if (null != bannerView) {
            notifyView(bannerView);
            return true;
        }
        return false;
    }

    @Override
    public void notifyWin(AdvBidNotification data) {

    }

    @Override
    public void notifyLoss(AdvBidNotification data) {

    }

}
