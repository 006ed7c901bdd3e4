/*
 * Gates reward requests behind a one-time initialization. A strategy is set first; initStrategy
 * then checks the config, marks the controller initialized and hands the config to the strategy.
 * requestReward throws AdException until that has happened.
 */
package com.ex.videosdk.service.impl;

import app.resource.Logger;

import com.ex.videosdk.bean.SDKConfig;
import com.ex.videosdk.domain.dto.RewardVideoAdvInitConfig;
import com.ex.videosdk.service.listener.OnCallbackListener;

public class RewardVideoAdvController {
    public AdContract.RewardVideoStrategy strategy;
    public Integer initState = 0;
    public Integer FLAG_INITIALIZED = 1;

    public RewardVideoAdvController() {
    }

    public void setStrategy(AdContract.RewardVideoStrategy strategy) {
        this.strategy = strategy;
    }

    public void initStrategy(RewardVideoAdvInitConfig config) {
        if (strategy == null) {
            Logger.e("请选选择策略");
            throw new AdContract.AdException("请选选择策略");
        }
        SDKConfig sdkConfig = config.getSdkConfig();
        if (sdkConfig == null || sdkConfig.getMotivation_ad_type() == null || sdkConfig.getMotivation_ad_type().isEmpty()) {
            Logger.e("init reward video adv is empty");
            throw new AdContract.AdException("init reward video adv is empty");
        }
        // The flag is set only after both checks pass, so a thrown AdException leaves the
        // controller unable to request. Nothing here clears the flag again, so it stays set even
        // after setStrategy swaps in a new strategy.
        initState |= FLAG_INITIALIZED;
        strategy.setConfig(config);
    }

    public final void requestReward(String userId, String taskId, OnCallbackListener onCallbackListener) {
        // Integer.equals compares by value, so this passes once bit 1 of initState is set, e.g.
        // initState 1 gives 1 & 1 = 1.
        if (!FLAG_INITIALIZED.equals(initState & FLAG_INITIALIZED)) {
            throw new AdContract.AdException("reward video adv is not init");
        }

        strategy.request(userId, taskId, onCallbackListener);
    }
}
