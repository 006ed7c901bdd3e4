package com.ex.videosdk.domain.dto;

import android.app.Activity;

import com.ex.videosdk.bean.SDKConfig;

/**
 * What a banner ad needs to load: the SDK config with the media ids, and the activity it shows in.
 */
public class BannerAdvInitConfig {

    private final SDKConfig sdkConfig;
    private final Activity activity;

    public BannerAdvInitConfig(SDKConfig sdkConfig, Activity activity) {
        this.sdkConfig = sdkConfig;
        this.activity = activity;
    }

    public SDKConfig getSdkConfig() {
        return sdkConfig;
    }

    public Activity getActivity() {
        return activity;
    }
}
