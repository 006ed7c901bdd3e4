package com.ex.videosdk.service.impl;

import com.ex.videosdk.bean.SDKConfig;
import com.ex.videosdk.bean.SDKConfigMedium;
import com.ex.videosdk.domain.dto.AdvBidNotification;

/**
 * Root of the per-platform ad objects. The platform id (1 Ylh, 3 Csj, 4 Mango, 5 Ks, 6 host
 * custom, 7 TradPlus) is also the key of the platform's entry in the SDK config's medium map.
 */
public abstract class BaseAd {
    /**
     * Key into sdkConfig's medium map, i.e. the platform id.
     */
    public Integer placementId;
    public SDKConfig sdkConfig;

    public BaseAd(Integer platformId) {
        this.placementId = platformId;
    }

    public abstract SDKConfigMedium getMedium();

    public Integer getPlatformId() {
        return placementId;
    }

    /**
     * The platform id as the ad network type used in bid reports.
     */
    public int getAdnType() {
        return placementId;
    }

    /**
     * The platform's app id from the medium config; throws like getMedium when it is missing.
     */
    public String getAppId() {
        return getMedium().getMedium_id();
    }

    /**
     * Runtime permissions the platform's SDK asks for.
     */
    public String[] getPermissions() {
        return new String[]{
                android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.ACCESS_COARSE_LOCATION
        };
    }

    public void load() {
    }

    public void destroy() {
    }

    public void notifyWin(AdvBidNotification notification) {
    }

    public void notifyLoss(AdvBidNotification notification) {
    }
}
