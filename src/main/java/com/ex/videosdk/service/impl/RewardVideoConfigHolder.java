/*
 * Holds the reward video config given to setConfig and forwards its SDK config's motivation ad
 * type to setAdType; adList starts empty and setAdList swaps in the caller's list.
 */
package com.ex.videosdk.service.impl;

import com.ex.videosdk.domain.dto.RewardVideoAdvInitConfig;

import java.util.ArrayList;
import java.util.List;

public abstract class RewardVideoConfigHolder implements AdContract.RewardVideoConfigCallback {
    public RewardVideoAdvInitConfig rewardConfig;
    public int adType = 0;
    public List adList = new ArrayList();

    public void setAdList(List list) {
        this.adList = list;
    }

    @Override
    public void setConfig(RewardVideoAdvInitConfig config) {
        this.rewardConfig = config;
        setAdType(config.getSdkConfig().getMotivation_ad_type());
    }
}
