package com.ex.videosdk.service.impl;

import com.ex.videosdk.service.Error;

/**
 * TradPlus信息流广告 (platform 7). This build has no TradPlus native express SDK, so every load reports that no ad
 * is available (code 2) and the strategy moves on to the next platform.
 */
public class TradPlusNativeExpressAd extends BaseNativeExpressAd {

    public TradPlusNativeExpressAd() {
        super(7);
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
