package com.ex.videosdk.service.impl;

import com.ex.videosdk.domain.dto.BannerAdvInitConfig;
import com.ex.videosdk.service.listener.OnCallbackListener;

/**
 * Entry point of the banner ads: holds the chosen strategy and its config.
 */
public class BannerAdvServiceManager {
    public BannerConfigHolder strategy;

    public void setStrategy(BannerConfigHolder strategy) {
        this.strategy = strategy;
    }

    /**
     * Throws AdException when no strategy is set; a config without SDK config throws too.
     */
    public void initConfig(BannerAdvInitConfig config) {
        if (strategy == null) {
            throw new AdContract.AdException("请先选择策略");
        }
        strategy.setConfig(config);
    }

    /**
     * Success carries the loaded AdContract.BannerAdApi.
     */
    public void loadAdapter(OnCallbackListener listener) {
        if (strategy == null || strategy.bannerConfig == null) {
            throw new AdContract.AdException("banner adv is not init");
        }
        strategy.loadAdapter(listener);
    }
}
