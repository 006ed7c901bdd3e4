package com.ex.videosdk.service.impl;

import com.ex.videosdk.service.Error;

/**
 * 优量汇横幅广告 (platform 1). This build has no 优量汇 banner SDK, so every load reports that no ad
 * is available (code 2) and the strategy moves on to the next platform.
 */
public class YlhBannerAd extends BaseBannerAd {

    public YlhBannerAd() {
        super(1);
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
