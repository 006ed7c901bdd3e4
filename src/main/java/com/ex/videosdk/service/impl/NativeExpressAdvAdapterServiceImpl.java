package com.ex.videosdk.service.impl;

import com.ex.videosdk.domain.dto.NativeExpressAdvInitConfig;
import com.ex.videosdk.service.listener.OnCallbackListener;

/**
 * Entry point of the native express ads: holds the chosen strategy and its config.
 */
public class NativeExpressAdvAdapterServiceImpl {
    public NativeExpressConfigHolder configHolder;

    public void setConfigHolder(NativeExpressConfigHolder configHolder) {
        this.configHolder = configHolder;
    }

    /**
     * Throws AdException when no strategy is set; a config without SDK config throws too.
     */
    public void setInitConfig(NativeExpressAdvInitConfig config) {
        if (configHolder == null) {
            throw new AdContract.AdException("请先选择策略");
        }
        configHolder.setConfig(config);
    }

    /**
     * Success carries the loaded AdContract.NativeExpressAdApi.
     */
    public void loadAdapter(OnCallbackListener listener) {
        if (configHolder == null || configHolder.nativeConfig == null) {
            throw new AdContract.AdException("native express adv is not init");
        }
        configHolder.loadAdapter(listener);
    }
}
