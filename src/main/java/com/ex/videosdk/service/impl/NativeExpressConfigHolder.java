/*
 * Stores a native express config when it arrives and passes its SDK config's motivation ad type on
 * to setAdType; adList starts empty and setAdList replaces it by reference.
 */
package com.ex.videosdk.service.impl;

import com.ex.videosdk.domain.dto.NativeExpressAdvInitConfig;

import java.util.ArrayList;
import java.util.List;

public abstract class NativeExpressConfigHolder implements AdContract.NativeExpressConfigCallback {
    public NativeExpressAdvInitConfig nativeConfig;
    public int adType = 0;
    public List adList = new ArrayList();

    public void setAdList(List list) {
        this.adList = list;
    }

    @Override
    public void setConfig(NativeExpressAdvInitConfig config) {
        this.nativeConfig = config;
        setAdType(config.getSdkConfig().getMotivation_ad_type());
    }
}
