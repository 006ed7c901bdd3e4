package com.ex.videosdk.service.impl;

import android.view.View;

import com.ex.videosdk.bean.SDKConfigMedium;
import com.ex.videosdk.service.Error;

import java.util.Map;

/**
 * Display-side listeners of the banner, native express and reward video ad objects.
 */
public final class AdListeners {

    private AdListeners() {
    }

    /**
     * Banner events. The ad objects report the price scaled by one million.
     */
    public interface BannerAdListener2 {
        /**
         * The banner view is ready to be added to the screen.
         */
        default void onBannerAdLoaded(View view) {
        }

        /**
         * The banner was exposed, with its price and the platform's medium config.
         */
        default void reportAdExposure(Integer price, SDKConfigMedium medium) {
        }

        default void onError(Error error) {
        }

        default void onAdClose() {
        }
    }

    /**
     * Native express (draw feed) events.
     */
    public interface NativeExpressAdListener {
        void onAdRendered(View view);

        void onRenderFail(View view);

        void onError(Error error);

        void onAdExposure(Integer price, SDKConfigMedium medium);
    }

    /**
     * Reward video events. Prices are scaled by one million.
     */
    public interface RewardVideoAdListener {
        void onAdExposure(int ecpm);

        void onADShow();

        void onError(Error error);

        /**
         * extra is the platform's reward data; result is the last reported result or price.
         */
        void onReward(Map<String, String> extra, int result);

        void onAdClose(int result);
    }
}
