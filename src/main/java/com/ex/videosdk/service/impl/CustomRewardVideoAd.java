/*
 * onConfigApplied looks up the host listener and starts BannerAdvSdk.initSdk; doLoad either
 * forwards to the host's loadRewardVideoAdv or, while init is still running, parks userId and
 * extra until init success replays them. The host callbacks feed the base class notifications for
 * loaded, shown, result, reward and close, and checkReady is where the host is told to show.
 */
package com.ex.videosdk.service.impl;

import com.ex.videosdk.BCVideoSDK;
import com.ex.videosdk.service.Error;
import com.ex.videosdk.service.impl.AdContract.AdException;
import com.ex.videosdk.service.listener.OnCallbackListener;
import com.ex.videosdk.service.listener.open.OnCustomAdvListener;
import com.ex.videosdk.service.listener.open.OnCustomRewardVideoAdvListener;

import java.util.HashMap;

import app.resource.Logger;

/**
 * Reward video of the host's own ad provider (platform 6): loading and showing go to
 * OnCustomAdvListener.loadRewardVideoAdv / showRewardVideoAd. The state bits are 1 for ready,
 * 2 for load pending and 4 for init error, as in BannerAdapter2.
 */
public class CustomRewardVideoAd extends BaseRewardVideoAd {
    public OnCustomAdvListener customAdvListener;
    public int state = 0;
    public String pendingUserId;
    public String pendingExtra;

    public CustomRewardVideoAd() {
        super(6);
    }

    @Override
    public void onConfigApplied() {
        super.onConfigApplied();
        customAdvListener = BCVideoSDK.Companion.getInstance().getCustomAdvListener();
        // Without a host listener bit 4 is set, so any later doLoad fails at once with code 1
        // rather than waiting.
        if (null == customAdvListener) {
            state |= 4;
            Logger.w("CustomRewardVideo", "customAdvListener not init");
            return;
        }
        // When the SDK is already initialized this answers synchronously, so bit 1 is on before
        // onConfigApplied returns.
        BannerAdvSdk.initSdk(rewardConfig.getActivity(), getAppId(), new OnCallbackListener() {
            @Override
            public void onSuccess(Object o) {
                state |= 1;
                state &= ~4;
                // Replays a load that arrived before init finished.
                if (2 == (state & 2)) {
                    state &= ~2;
                    doLoad(pendingUserId, pendingExtra);
                }
            }

            @Override
            public void onError(AdException error) {
                state |= 4;
                // A parked load is not replayed here; the failure goes out with code 1 and the
                // host's message.
                handleException(new AdException(1, error.getMessage()));
            }
        });
    }

    @Override
    public void doLoad(String userId, String extra) {
        super.doLoad(userId, extra);
        // Example: state 0 parks the arguments and sets bit 2; state 4 fails with code 1. Only the
        // last early call is kept, since each one overwrites the fields.
        if (1 != (state & 1)) {
            if (4 == (state & 4)) {
                handleError(new Error(1, "初始化异常"));
            } else {
                pendingUserId = userId;
                pendingExtra = extra;
                state |= 2;
            }
            return;
        }
        customAdvListener.loadRewardVideoAdv(rewardConfig.getActivity(), getPlacementId(), userId, extra,
                new OnCustomRewardVideoAdvListener() {
                    @Override
                    public void onLoaded(Integer price) {
                        // A null host price counts as 0.
                        notifyLoaded(price != null ? price : 0);
                    }

                    @Override
                    public void onError(int code, String message) {
                        // The host's code is dropped; the error always carries code 2.
                        handleError(new Error(2, message));
                    }

                    @Override
                    public void onShow() {
                        notifyShown();
                        // The load price is the exposure's eCPM.
                        notifyResult(resultCode);
                    }

                    @Override
                    public void onReward() {
                        // The host passes no reward data, so the map is empty.
                        notifyReward(new HashMap<String, Object>());
                    }

                    @Override
                    public void onClose() {
                        notifyClose();
                    }
                });
    }

    @Override
    public boolean checkReady() {
        // Returns true whatever the host's state.
        customAdvListener.showRewardVideoAd();
        return true;
    }
}
