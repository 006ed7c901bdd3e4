/*
 * Turns a banner adapter's load results into listener calls. applyConfig and setListener each
 * store their argument and then run the onConfigLoaded or onListenerSet hook. Prices go to the
 * callback listener. Views, exposures and closes go to the banner listener. Errors go to both
 * listeners after an error report is sent. The medium is looked up by placementId in the SDK
 * config's medium map.
 */
package com.ex.videosdk.service.impl;

import app.resource.Logger;

import android.text.TextUtils;
import android.view.View;

import com.ex.videosdk.bean.SDKConfigMedium;
import com.ex.videosdk.domain.dto.BannerAdvInitConfig;
import com.ex.videosdk.service.Error;
import com.ex.videosdk.service.listener.OnCallbackListener;
import com.ex.videosdk.util.ApiRequestReportUtil;

public abstract class BaseBannerAd extends BaseAd implements AdContract.BannerAdApi {
    /**
     * Every helper skips banner events while this is null.
     */
    public AdListeners.BannerAdListener2 bannerListener = null;
    public BannerAdvInitConfig bannerConfig = null;
    public OnCallbackListener listener;

    public void onConfigLoaded() {
    }

    public void onListenerSet() {
    }

    @Override
    public void setBannerListener(AdListeners.BannerAdListener2 listener) {
        this.bannerListener = listener;
    }

    @Override
    public final void applyConfig(BannerAdvInitConfig config) {
        this.bannerConfig = config;
        this.sdkConfig = config.getSdkConfig();
        onConfigLoaded();
    }

    @Override
    public void setListener(OnCallbackListener listener) {
        this.listener = listener;
        onListenerSet();
    }

    public BaseBannerAd(Integer platformId) {
        super(platformId);
    }

    @Override
    public SDKConfigMedium getMedium() {
        // Returns null rather than throwing when placementId is absent or maps to null, and
        // getPlacementId and notifyLoaded use that result as is.
        boolean containsKey = this.sdkConfig.getMediumAdPlatformMap().containsKey(this.placementId);
        if (!containsKey) {
            Logger.error(this.placementId + "横幅广告id为空不可初始化");
            return null;
        }
        SDKConfigMedium SDKConfigMedium = this.sdkConfig.getMediumAdPlatformMap().get(this.placementId);
        if (SDKConfigMedium == null) {
            Logger.error(this.placementId + "横幅广告id为空不可初始化1");
            return null;
        }
        return SDKConfigMedium;
    }

    // Prices are passed on scaled by one million as integers
    public final void parsePrice(Double price) {
        // Example: 1.25 becomes 1250000; zero or negative sends 0, and prices above about 2147.48
        // saturate at Integer.MAX_VALUE in the int cast.
        if (price > 0) {
            notifySuccess(Integer.valueOf((int) (price * 1_000_000)));
        } else {
            notifySuccess(0);
        }
    }

    public final String getPlacementId() {
        return getMedium().getPlay_b_placement_id();
    }

    public final void notifySuccess(Integer price) {
        if (listener != null) {
            listener.onSuccess(price);
        }
    }

    public final void notifyView(View view) {
        if (bannerListener != null) {
            bannerListener.onBannerAdLoaded(view);
        }
    }

    public final void reportLoadedPrice(Double price) {
        if (price > 0) {
            notifyLoaded(Integer.valueOf((int) (price * 1_000_000)));
        } else {
            notifyLoaded(0);
        }
    }

    public final void notifyLoaded(Integer price) {
        if (bannerListener != null) {
            bannerListener.reportAdExposure(price, getMedium());
        }
    }

    /**
     * Text is read as an already scaled integer, so a decimal like "1.5" throws
     * NumberFormatException; empty or null text sends 0.
     */
    public final void reportLoadedText(String priceText) {
        if (!TextUtils.isEmpty(priceText)) {
            notifyLoaded(Integer.valueOf(priceText));
        } else {
            notifyLoaded(0);
        }
    }

    public final void reportError(int code, String message) {
        String adId;
        try {
            // Guarded because getPlacementId fails when the medium is missing; the report then
            // carries an empty ad id.
            adId = getPlacementId();
        } catch (Throwable throwable) {
            adId = "";
        }
        ApiRequestReportUtil.INSTANCE.reportAdError(code, message, "banner", getPlatformId() != null ? getPlatformId() : 0, adId, "", "");
    }

    public final void handleError(Error error) {
        // The 0 and empty-text defaults apply to the report only; both listeners get the original
        // code and message.
        reportError(error.getErrorCode() != null ? error.getErrorCode() : 0, error.getErrorMsg() != null ? error.getErrorMsg() : "");
        if (bannerListener != null) {
            bannerListener.onError(error);
        }

        if (listener != null) {
            listener.onError(new AdContract.AdException(error.getErrorCode(), error.getErrorMsg()));
        }
    }

    /**
     * Same text rule as reportLoadedText: no scaling, and empty text gives 0.
     */
    public final void parsePrice(String priceText) {
        if (!TextUtils.isEmpty(priceText)) {
            notifySuccess(Integer.valueOf(priceText));
        } else {
            notifySuccess(0);
        }
    }

    public final void notifyClose() {
        if (bannerListener != null) {
            bannerListener.onAdClose();
        }
    }

    /**
     * Reports first, then gives the banner listener an Error built from the exception and the
     * callback listener the exception itself.
     */
    public final void handleException(AdContract.AdException exception) {
        reportError(exception.getCode(), exception.getMessage());
        if (bannerListener != null) {
            bannerListener.onError(new Error(exception.getCode(), exception.getMessage()));
        }

        if (listener != null) {
            listener.onError(exception);
        }
    }
}
