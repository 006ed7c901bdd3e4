package com.ex.videosdk.service.impl;

import com.ex.videosdk.R;
import com.ex.videosdk.service.listener.OnCallbackListener;

import app.resource.LocaleManager;

/**
 * Default reward video strategy: tries the configured platforms in order, starting at
 * startIndex, and delivers the first ad that loads. When every platform fails, the last error
 * is passed on.
 */
public class DefaultRewardVideoConfigHolder extends RewardVideoConfigHolder {

    /**
     * Position in adList where a request starts.
     */
    public int startIndex = 0;

    @Override
    public void request(String userId, String taskId, OnCallbackListener listener) {
        if (adList.isEmpty()) {
            listener.onError(new AdContract.AdException(LocaleManager.getString3(R.string.not_support_current_adv)));
            return;
        }
        loadFrom(startIndex % adList.size(), 0, userId, taskId, listener);
    }

    /**
     * tried counts the platforms already attempted, so each one is tried at most once.
     */
    public void loadFrom(final int position, final int tried, final String userId, final String taskId,
                         final OnCallbackListener listener) {
        final AdContract.RewardVideoAdApi api = createApi((Integer) adList.get(position));
        if (api == null) {
            next(position, tried, userId, taskId, listener,
                    new AdContract.AdException(LocaleManager.getString3(R.string.not_support_current_adv)));
            return;
        }
        api.applyConfig(rewardConfig);
        api.loadAd(userId, taskId, new OnCallbackListener<Integer>() {
            @Override
            public void onSuccess(Integer price) {
                listener.onSuccess(api);
            }

            @Override
            public void onError(AdContract.AdException error) {
                api.destroy();
                next(position, tried, userId, taskId, listener, error);
            }
        });
    }

    public void next(int position, int tried, String userId, String taskId, OnCallbackListener listener,
                     AdContract.AdException error) {
        if (tried + 1 < adList.size()) {
            loadFrom((position + 1) % adList.size(), tried + 1, userId, taskId, listener);
        } else {
            listener.onError(error);
        }
    }

    public static AdContract.RewardVideoAdApi createApi(Integer platform) {
        switch (platform) {
            case 3:
                return new RewardVideoAdapter();
            case 5:
                return new KsRewardVideoService();
            case 6:
                return new CustomRewardVideoAd();
            default:
                return null;
        }
    }
}
