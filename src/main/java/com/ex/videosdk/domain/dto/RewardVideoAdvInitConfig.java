package com.ex.videosdk.domain.dto;

import android.app.Activity;

import com.ex.videosdk.bean.SDKConfig;

/**
 * What a reward video ad needs to load: the SDK config, the activity it shows in, and the game
 * code of the reward.
 */
public class RewardVideoAdvInitConfig {

    private final SDKConfig sdkConfig;
    private final Activity activity;
    private final String gameCode;

    public RewardVideoAdvInitConfig(SDKConfig sdkConfig, Activity activity, String gameCode) {
        this.sdkConfig = sdkConfig;
        this.activity = activity;
        this.gameCode = gameCode;
    }

    public SDKConfig getSdkConfig() {
        return sdkConfig;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getGameCode() {
        return gameCode;
    }
}
