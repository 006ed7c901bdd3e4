package com.ex.videosdk.domain.dto;

import android.app.Activity;
import android.view.ViewGroup;

import com.ex.videosdk.bean.SDKConfig;

/**
 * What a native express (draw) ad needs to load: the SDK config, the activity, the container it
 * is shown in, and whether it sits on the recommend wall (which picks the placement id).
 */
public class NativeExpressAdvInitConfig {

    private final SDKConfig sdkConfig;
    private final Activity activity;
    private final ViewGroup container;
    private final Boolean isRecommend;

    public NativeExpressAdvInitConfig(SDKConfig sdkConfig, Activity activity, ViewGroup container, Boolean isRecommend) {
        this.sdkConfig = sdkConfig;
        this.activity = activity;
        this.container = container;
        this.isRecommend = isRecommend;
    }

    public SDKConfig getSdkConfig() {
        return sdkConfig;
    }

    public Activity getActivity() {
        return activity;
    }

    public ViewGroup getContainer() {
        return container;
    }

    // A null flag counts as not on the recommend wall.
    public boolean getIsRecommend() {
        return isRecommend != null && isRecommend;
    }
}
