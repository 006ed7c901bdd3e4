package com.ex.videosdk.service.impl;

import com.ex.videosdk.service.Error;

/**
 * 芒果信息流广告 (platform 4). This build has no 芒果 native express SDK, so every load reports that no ad
 * is available (code 2) and the strategy moves on to the next platform.
 */
public class MangoNativeExpressAd extends BaseNativeExpressAd {

    public MangoNativeExpressAd() {
        super(4);
    }

    @Override
    public void load() {
        super.load();
        handleError(new Error(2, "暂无广告"));
    }

    @Override
    public boolean show() {
        return false;
    }
}
