/*
 * Adapts a TradPlus banner to BaseBannerAd, using the bits in loadState to order the work.
 * onConfigLoaded runs a permission check and then SDK initialization, and load() builds a banner
 * only after both have succeeded. A load() that arrives earlier is kept as pending and replayed
 * when initialization finishes, or fails at once if initialization has already failed. show()
 * attaches and shows the banner from the last load, and destroy() releases it.
 */
package com.ex.videosdk.service.impl;

import app.resource.Logger;

import com.ex.videosdk.domain.dto.AdvBidNotification;
import com.ex.videosdk.service.Error;
import com.ex.videosdk.service.listener.OnCallbackListener;
import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.banner.BannerAdListener;
import com.tradplus.ads.open.banner.TPBanner;

public class TradPlusBannerAdapter extends BaseBannerAd {
    public TPBanner banner;

    /**
     * Bit set: FLAG_LOADED means initialization is done, FLAG_SHOW_PENDING means a load is waiting
     * on it, and FLAG_ERROR means the permission check or init failed. For example, 2 means a
     * load() is waiting, and 1 means loads go straight to TradPlus.
     */
    public Integer loadState = 0;
    public final int FLAG_LOADED = 0x01;//初始化完成
    public final int FLAG_SHOW_PENDING = 0x02;//待加载
    public final int FLAG_ERROR = 0x04;//错误

    public TradPlusBannerAdapter() {
        super(7);
    }

    @Override
    public void onConfigLoaded() {
        super.onConfigLoaded();
        PermissionChecker.check(
                bannerConfig.getActivity(),
                getPermissions(),
                new OnCallbackListener() {
                    @Override
                    public void onError(AdContract.AdException ae) {
                        // Marking the error makes a later load() report code 1 instead of waiting
                        // forever.
                        loadState |= FLAG_ERROR;
                        handleException(new AdContract.AdException(1, ae.getMessage()));
                    }

                    @Override
                    public void onSuccess(Object o) {
                        onChecked((Boolean) o);
                    }

                    // Initialization goes ahead whatever Boolean the permission check returns.
                    private void onChecked(Boolean mIsContainPermissionDenied) {
                        PermissionChecker.initSdk(
                                bannerConfig.getActivity(),
                                new OnCallbackListener() {
                                    @Override
                                    public void onError(AdContract.AdException ae) {
                                        loadState |= FLAG_ERROR;
                                        handleException(new AdContract.AdException(1, ae.getMessage()));
                                    }

                                    @Override
                                    public void onSuccess(Object o) {
                                        onInitialized((Boolean) o);
                                    }

                                    private void onInitialized(Boolean initialized) {
                                        // Only the first successful init takes effect. It clears
                                        // an earlier error and replays a pending load, e.g.
                                        // loadState 2 becomes 3 and load() runs.
                                        if (1 != (loadState & FLAG_LOADED)) {
                                            loadState = loadState | FLAG_LOADED;
                                            loadState = loadState & ~FLAG_ERROR;
                                            if ((loadState & FLAG_SHOW_PENDING) == FLAG_SHOW_PENDING) {
                                                load();
                                            }
                                        }
                                    }
                                }
                        );
                    }
                }
        );
    }

    @Override
    public void load() {
        super.load();
        // Before init, load() either reports the recorded error or marks itself pending and
        // returns without building a banner.
        if ((loadState & FLAG_LOADED) != FLAG_LOADED) {
            if ((loadState & FLAG_ERROR) == FLAG_ERROR) {
                handleError(new Error(1, "初始化异常"));
            } else {
                loadState |= FLAG_SHOW_PENDING;
            }
            return;
        }
        // Each load disposes the previous banner before creating a new one, so at most one
        // TPBanner is held.
        destroyBanner();
        banner = new TPBanner(bannerConfig.getActivity());
        // Auto show is turned off, so the banner appears only when show() calls showAd.
        banner.closeAutoShow();
        banner.setAdListener(new BannerAdListener() {
            @Override
            public void onAdLoaded(TPAdInfo tpAdInfo) {
                Logger.i("TradPlusAdBanner", "onAdLoaded");
                // The ecpm string is parsed as a double, so a non-numeric value throws
                // NumberFormatException in this callback. The price goes to parsePrice on load and
                // to reportLoadedPrice on impression.
                double ecpm = Double.parseDouble(tpAdInfo.ecpm);
                parsePrice(ecpm);
            }

            @Override
            public void onBannerRefreshed() {
                Logger.i("TradPlusAdBanner", "onBannerRefreshed");
            }

            @Override
            public void onAdImpression(TPAdInfo tpAdInfo) {
                Logger.i("TradPlusAdBanner", "onAdShow");
                double ecpm = Double.parseDouble(tpAdInfo.ecpm);
                reportLoadedPrice(ecpm);
            }

            @Override
            public void onAdClicked(TPAdInfo tpAdInfo) {
                Logger.i("TradPlusAdBanner", "onAdClicked");
            }

            @Override
            public void onAdLoadFailed(TPAdError tpAdError) {
                Logger.i("TradPlusAdBanner", "onAdLoadFailed, code: " + tpAdError.getErrorCode() + ", message: " + tpAdError.getErrorMsg());
                // Load failures report code 2 and show failures code 5, each carrying the TradPlus
                // code and message in the text.
                handleError(new Error(2, "onError, code: " + tpAdError.getErrorCode() + ", message: " + tpAdError.getErrorMsg()));
            }

            @Override
            public void onAdClosed(TPAdInfo tpAdInfo) {
                Logger.i("TradPlusAdBanner", "onAdClosed");
            }

            @Override
            public void onAdShowFailed(TPAdError tpAdError, TPAdInfo tpAdInfo) {
                Logger.e("TradPlusAdBanner", "onAdShowFailed errorMsg: " + tpAdError.getErrorMsg() + ", errorCode: " + tpAdError.getErrorCode());
                handleError(new Error(5, "onError, code: " + tpAdError.getErrorCode() + ", message: " + tpAdError.getErrorMsg()));
            }
        });
        banner.loadAd(getPlacementId());
    }

    /**
     * Can be called more than once: after the first call banner is null, so later calls do
     * nothing.
     */
    public final void destroyBanner() {
        if (banner != null) {
            banner.onDestroy();
            banner = null;
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        destroyBanner();
    }

    @Override
    public boolean show() {
        // Returns false when no banner has been built, for example before init completes or after
        // destroy.
        if (null != banner) {
            notifyView(banner);
            banner.showAd();
            return true;
        }
        return false;
    }

    @Override
    public void notifyWin(AdvBidNotification abn) {

    }

    @Override
    public void notifyLoss(AdvBidNotification abn) {

    }
}
