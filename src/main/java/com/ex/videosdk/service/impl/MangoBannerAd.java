package com.ex.videosdk.service.impl;

import com.ex.videosdk.service.Error;

/**
 * 芒果横幅广告 (platform 4). This build has no 芒果 banner SDK, so every load reports that no ad
 * is available (code 2) and the strategy moves on to the next platform.
 */
public class MangoBannerAd extends BaseBannerAd {

    public MangoBannerAd() {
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
