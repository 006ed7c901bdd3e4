/*
 * Tracks a reward video ad's state in a bit set and a result code that the reporting helpers
 * share. applyConfig stores the config and SDK config, then onConfigApplied runs. loadAd stores
 * the callback and calls doLoad unless an ad is showing. show fails with error 3 until the loaded
 * bit is set, then returns checkReady. Load success sets loaded and clears failed. Errors set
 * failed and clear the other two bits. notifyShown sets showing, and notifyClose clears all three.
 */
package com.ex.videosdk.service.impl;

import app.resource.Logger;

import android.text.TextUtils;

import com.ex.videosdk.bean.SDKConfigMedium;
import com.ex.videosdk.domain.dto.RewardVideoAdvInitConfig;
import com.ex.videosdk.service.Error;
import com.ex.videosdk.service.listener.OnCallbackListener;
import com.ex.videosdk.util.ApiRequestReportUtil;

import java.util.Map;

public abstract class BaseRewardVideoAd extends BaseAd implements AdContract.RewardVideoAdApi {
    // Bit set of the FLAG_* states below
    public Integer flags = 0;
    public AdListeners.RewardVideoAdListener rewardListener;
    /**
     * Reset to -1 by the default hook and by doLoad, later holds the price from notifyLoaded or
     * notifyResult, and is passed with reward and close events.
     */
    public Integer resultCode = -1;
    public RewardVideoAdvInitConfig rewardConfig;
    public OnCallbackListener listener;
    public final Integer FLAG_LOADED = 1;
    public final Integer FLAG_FAILED = 2;
    public final Integer FLAG_SHOWING = 4;

    /**
     * Called by show only once the loaded bit is set; its result is what show returns.
     */
    public abstract boolean checkReady();

    public void onConfigApplied() {
        resultCode = -1;
    }

    @Override
    public void destroy() {
    }

    @Override
    public boolean show() {
        if (!isLoaded()) {
            handleError(new Error(3, "当前广告未加载好"));
            return false;
        }
        return checkReady();
    }

    public Boolean isLoaded() {
        return (flags & FLAG_LOADED) == FLAG_LOADED;
    }

    @Override
    public Boolean isShowing() {
        return (flags & FLAG_SHOWING) == FLAG_SHOWING;
    }

    @Override
    public void loadAd(String seed, String extra, OnCallbackListener listener) {
        this.listener = listener;
        // The listener is replaced even when the load is skipped, so a load requested while
        // showing is dropped with no callback.
        if (isShowing()) {
            return;
        }

        doLoad(seed, extra);
    }

    /**
     * Default only resets resultCode to -1; loadAd calls this after its showing check.
     */
    public void doLoad(String seed, String extra) {
        resultCode = -1;
    }

    @Override
    public final void applyConfig(RewardVideoAdvInitConfig config) {
        // Set to 0, but the default onConfigApplied then sets -1, so 0 survives only if an
        // override skips that reset.
        resultCode = 0;
        rewardConfig = config;
        sdkConfig = config.getSdkConfig();
        onConfigApplied();
    }

    @Override
    public void setRewardListener(AdListeners.RewardVideoAdListener rewardListener) {
        this.rewardListener = rewardListener;
    }

    public BaseRewardVideoAd(Integer platformId) {
        super(platformId);
    }

    @Override
    public SDKConfigMedium getMedium() {
        boolean containsKey = sdkConfig.getMediumAdPlatformMap().containsKey(placementId);
        if (!containsKey) {
            Logger.error(placementId + "激励视频广告id为空不可初始化");
            throw new AdContract.AdException("激励视频广告id为空不可初始化");
        }
        SDKConfigMedium get = sdkConfig.getMediumAdPlatformMap().get(placementId);
        if (get == null) {
            Logger.error(placementId + "激励视频广告id为空不可初始化1");
            throw new AdContract.AdException("激励视频广告id为空不可初始化");
        }
        return get;
    }

    public final String getPlacementId() {
        return getMedium().getMotivation_placement_id();
    }

    // Prices are passed on scaled by one million as integers
    public final void reportPrice(double price) {
        if (price > 0) {
            // Example: 0.5 becomes 500000; zero or negative sends 0, and prices above about
            // 2147.48 saturate at Integer.MAX_VALUE.
            notifyLoaded((int) (price * 1_000_000L));
        } else {
            notifyLoaded(0);
        }
    }

    public final void notifyResult(int result) {
        resultCode = result;
        if (rewardListener != null) {
            rewardListener.onAdExposure(result);
        }
    }

    public final void notifyReward(Map extra) {
        if (rewardListener != null) {
            rewardListener.onReward(extra, resultCode);
        }
    }

    public final void notifyLoaded(int price, int flags) {
        // The parameter shadows the field: with bit 1 set, resultCode becomes 0, otherwise it
        // takes the price; notifyLoaded(price) passes 0, so resultCode equals the price.
        if ((flags & 1) != 1) {
            refreshResultCode(price);
        } else {
            refreshResultCode(0);
        }
        // Marking loaded and clearing failed is what lets show proceed.
        this.flags = this.flags | this.FLAG_LOADED;
        this.flags = this.flags & ~this.FLAG_FAILED;
        if (listener != null) {
            listener.onSuccess(price);
        }
    }

    public final void handleError(Error error) {
        reportError(error.getErrorCode() != null ? error.getErrorCode() : 0, error.getErrorMsg() != null ? error.getErrorMsg() : "");
        // Sets failed and clears loaded and showing, so a later show reports error 3 and loadAd is
        // no longer blocked.
        flags = flags | FLAG_FAILED;
        this.flags = flags & ~FLAG_LOADED;
        this.flags = flags & ~FLAG_SHOWING;
        if (rewardListener != null) {
            rewardListener.onError(error);
        }

        if (listener != null) {
            listener.onError(new AdContract.AdException(error.getErrorCode(), error.getErrorMsg()));
        }
    }

    public final void reportPriceValue(double price) {
        // Unlike reportPrice there is no clamp, so a negative price becomes a negative result
        // code.
        notifyResult((int) (price * 1_000_000L));
    }

    public final void reportPriceText(String priceText) {
        if (!TextUtils.isEmpty(priceText)) {
            // Decimal text is scaled, e.g. "2.5" gives 2500000; empty or null text gives 0.
            reportPriceValue(Double.parseDouble(priceText));
        } else {
            reportPriceValue(0);
        }
    }

    public final void notifyClose() {
        // Clearing all three bits returns the ad to its unloaded state before the close event
        // carries resultCode.
        flags = flags & ~(FLAG_LOADED | FLAG_FAILED | FLAG_SHOWING);
        if (rewardListener != null) {
            rewardListener.onAdClose(resultCode);
        }
    }

    public final void reportError(int code, String message) {
        String adId;
        try {
            adId = getPlacementId();
        } catch (Throwable throwable) {
            adId = "";
        }
        ApiRequestReportUtil.INSTANCE.reportAdError(code, message, "reward_video", getPlatformId() != null ? getPlatformId() : 0, adId, "", "");
    }

    public final void handleException(AdContract.AdException exception) {
        reportError(exception.getCode(), exception.getMessage() != null ? exception.getMessage() : "");
        this.flags = this.flags | this.FLAG_FAILED;
        this.flags = flags & ~FLAG_LOADED;
        this.flags = flags & ~FLAG_SHOWING;
        if (rewardListener != null) {
            rewardListener.onError(new Error(exception.getCode(), exception.getMessage()));
        }

        if (listener != null) {
            listener.onError(exception);
        }
    }

    public final void refreshResultCode(Integer code) {
        resultCode = code;
    }

    public final void notifyShown() {
        flags = flags | FLAG_SHOWING;
        if (rewardListener != null) {
            rewardListener.onADShow();
        }
    }

    public final void parsePrice(String priceText) {
        if (TextUtils.isEmpty(priceText)) {
            reportPrice(0);
        } else {
            reportPrice(Double.parseDouble(priceText));
        }
    }

    public final Integer getResultCode() {
        return resultCode;
    }

    public final void notifyLoaded(int price) {
        notifyLoaded(price, 0);
    }
}
