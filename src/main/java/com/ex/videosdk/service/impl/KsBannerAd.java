package com.ex.videosdk.service.impl;

import com.ex.videosdk.service.Error;

/**
 * 快手横幅广告 (platform 5). This build has no 快手 banner SDK, so every load reports that no ad
 * is available (code 2) and the strategy moves on to the next platform.
 */
public class KsBannerAd extends BaseBannerAd {

    public KsBannerAd() {
        super(5);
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
