/*
 * Carries one OpenRewardVideoAdvService reference through a plain getter and setter; the reference
 * is null until setOpenRewardVideoAdvService is called.
 */
package com.ex.videosdk.domain.dto;

import com.ex.videosdk.service.impl.AdContract.OpenRewardVideoAdvService;

public class BCVideoSdkData {

    private OpenRewardVideoAdvService mOpenRewardVideoAdvService;

    public OpenRewardVideoAdvService getOpenRewardVideoAdvService() {
        return mOpenRewardVideoAdvService;
    }

    public void setOpenRewardVideoAdvService(OpenRewardVideoAdvService openRewardVideoAdvService) {
        this.mOpenRewardVideoAdvService = openRewardVideoAdvService;
    }
}
