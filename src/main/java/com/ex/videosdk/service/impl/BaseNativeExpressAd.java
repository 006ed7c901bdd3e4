/*
 * Maps a native express adapter's load, render and error results onto two listeners. applyConfig
 * stores the config and its SDK config before running onConfigLoaded, and setListener runs
 * onListenerSet after storing the callback. Success prices go to the callback listener, while
 * renders, render failures, exposures and errors go to the native listener. A missing medium
 * throws AdException, and the placement id depends on the config's recommend flag.
 */
package com.ex.videosdk.service.impl;

import app.resource.Logger;

import android.text.TextUtils;
import android.view.View;

import com.ex.videosdk.bean.SDKConfigMedium;
import com.ex.videosdk.domain.dto.NativeExpressAdvInitConfig;
import com.ex.videosdk.service.Error;
import com.ex.videosdk.service.listener.OnCallbackListener;
import com.ex.videosdk.util.ApiRequestReportUtil;

public abstract class BaseNativeExpressAd extends BaseAd implements AdContract.NativeExpressAdApi {
    public NativeExpressAdvInitConfig nativeConfig = null;
    public AdListeners.NativeExpressAdListener nativeListener;
    public OnCallbackListener listener;

    public void onConfigLoaded() {
    }

    public void onListenerSet() {
    }

    public BaseNativeExpressAd(Integer platformId) {
        super(platformId);
    }

    @Override
    public void setNativeListener(AdListeners.NativeExpressAdListener listener) {
        this.nativeListener = listener;
    }

    /**
     * Text must be an already scaled integer, since Integer.parseInt rejects decimals; empty or
     * null text sends 0 to the callback listener.
     */
    public final void parsePrice(String priceText) {
        if (!TextUtils.isEmpty(priceText)) {
            notifyLoaded(Integer.parseInt(priceText));
        } else {
            notifyLoaded(0);
        }
    }

    @Override
    public SDKConfigMedium getMedium() {
        // Throws AdException instead of returning null when placementId is absent or maps to null;
        // reportError catches it, while notifyLoadedWithMedium lets it propagate.
        boolean containsKey = this.sdkConfig.getMediumAdPlatformMap().containsKey(this.placementId);
        if (!containsKey) {
            Logger.error(this.placementId + "信息流广告id为空不可初始化");
            throw new AdContract.AdException("信息流广告id为空不可初始化");
        }
        SDKConfigMedium sDKConfigMedium = this.sdkConfig.getMediumAdPlatformMap().get(this.placementId);
        if (sDKConfigMedium == null) {
            Logger.error(this.placementId + "信息流广告id为空不可初始化1");
            throw new AdContract.AdException("信息流广告id为空不可初始化1");
        }
        return sDKConfigMedium;
    }

    public final String getPlacementId() {
        SDKConfigMedium medium = getMedium();
        // Recommend slots use the recommend placement id and others the play placement id; this
        // reads nativeConfig, so applyConfig has to have run.
        return nativeConfig.getIsRecommend() ? medium.getRecommend_placement_id() : medium.getPlay_placement_id();
    }

    // 已设置监听
    @Override
    final public void setListener(OnCallbackListener listener) {
        this.listener = listener;
        onListenerSet();
    }

    // 已加载配置
    @Override
    public final void applyConfig(NativeExpressAdvInitConfig config) {
        nativeConfig = config;
        sdkConfig = nativeConfig.getSdkConfig();
        onConfigLoaded();
    }


    public final void notifyRenderFail(View view) {
        if (nativeListener != null) {
            nativeListener.onRenderFail(view);
        }
    }

    // Prices are passed on scaled by one million as integers
    public final void reportPrice(double price) {
        // Example: 0.8 becomes 800000; zero or negative sends 0, and large prices saturate at
        // Integer.MAX_VALUE in the cast.
        if (price > 0) {
            notifyLoaded((int) (price * 1_000_000));
        } else {
            notifyLoaded(0);
        }
    }

    /**
     * Hands the price to the callback listener only; the native listener's exposure is sent by
     * notifyLoadedWithMedium.
     */
    public final void notifyLoaded(int price) {
        if (listener != null) {
            listener.onSuccess(price);
        }
    }

    public final void notifyView(View view) {
        if (nativeListener != null) {
            nativeListener.onAdRendered(view);
        }
    }

    public final void handleError(Error error) {
        // Defaults of 0 and empty text apply to the report only; both listeners still receive the
        // original values.
        reportError(error.getErrorCode() != null ? error.getErrorCode() : 0, error.getErrorMsg() != null ? error.getErrorMsg() : "");
        if (nativeListener != null) {
            nativeListener.onError(error);
        }

        if (listener != null) {
            listener.onError(new AdContract.AdException(error.getErrorCode(), error.getErrorMsg()));
        }
    }

    public final void reportLoadedPrice(Double price) {
        // Same scaling as reportPrice, but the result goes to the native listener's exposure
        // together with the current medium.
        if (price > 0) {
            notifyLoadedWithMedium(Integer.valueOf((int) (price * 1_000_000)));
        } else {
            notifyLoadedWithMedium(0);
        }
    }

    public final void reportLoadedText(String priceText) {
        // Text is taken as an already scaled integer and is not multiplied.
        if (!TextUtils.isEmpty(priceText)) {
            notifyLoadedWithMedium(Integer.valueOf(priceText));
        } else {
            notifyLoadedWithMedium(0);
        }
    }

    public final void notifyLoadedWithMedium(Integer price) {
        if (nativeListener != null) {
            nativeListener.onAdExposure(price, getMedium());
        }
    }

    public final void reportError(int code, String message) {
        String adId;
        try {
            // getPlacementId can throw on a missing medium, so it is guarded; the report then uses
            // an empty ad id, and platform 0 when none is set.
            adId = getPlacementId();
        } catch (Throwable throwable) {
            adId = "";
        }
        ApiRequestReportUtil.INSTANCE.reportAdError(code, message, "native_express", getPlatformId() != null ? getPlatformId() : 0, adId, "", "");
    }

    public final void handleException(AdContract.AdException exception) {
        reportError(exception.getCode(), exception.getMessage() != null ? exception.getMessage() : "");
        if (nativeListener != null) {
            nativeListener.onError(new Error(exception.getCode(), exception.getMessage()));
        }

        if (listener != null) {
            listener.onError(exception);
        }
    }
}
