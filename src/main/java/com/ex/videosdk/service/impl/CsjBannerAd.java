/*
 * Loads a single banner express ad through TTAdSdk, reusing the process-wide SDK start-up that
 * CsjNativeExpressAd.initSdk and notifyReady provide. onConfigLoaded starts that initialisation
 * and, on success, marks the instance ready, creates adNative and replays any load that was
 * requested too early. load either records the request in state or builds an AdSlot and asks for a
 * banner, and ExpressLoadListener stores the chosen ad in expressAd and passes its eCPM text to
 * parsePrice. show then hands the ad view to notifyView and renders it, while the state bit field
 * ties these asynchronous steps together.
 */
package com.ex.videosdk.service.impl;

import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.ex.videosdk.domain.dto.AdvBidNotification;
import com.ex.videosdk.service.Error;
import com.ex.videosdk.service.impl.AdContract.AdException;
import app.resource.Logger;
import app.data.ScreenUtils;
import com.ex.videosdk.service.listener.OnCallbackListener;

import java.util.List;

/**
 * @description 穿山甲横幅广告
 */
public class CsjBannerAd extends BaseBannerAd {
    /**
     * Bit field built from the three flags below: initFlag means the SDK is ready and adNative
     * exists, loadFlag means load was called before that, and errorFlag means initialisation
     * failed; for example, an early load followed by a failed init leaves 2 | 4 = 6.
     */
    public Integer state = 0;
    /**
     * Most recently loaded ad, replaced on every load result and released in destroy.
     */
    public TTNativeExpressAd expressAd;
    public TTAdNative adNative;

    public final int initFlag = 0x1;
    public final int loadFlag = 0x2;
    public final int errorFlag = 0x4;

    public CsjBannerAd() {
        super(3);
    }

    @Override
    public void onConfigLoaded() {
        super.onConfigLoaded();
        CsjNativeExpressAd.initSdk(bannerConfig.getActivity(), getAppId(), new OnCallbackListener<Boolean>() {

            @Override
            public void onSuccess(Boolean result) {
                CsjNativeExpressAd.notifyReady(bannerConfig.getActivity(), new OnCallbackListener<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        // A repeated success callback returns here, so adNative is not recreated
                        // and a deferred load is not replayed twice.
                        if (initFlag == (state & initFlag)) {
                            return;
                        }
                        state |= initFlag;
                        // Clearing errorFlag lets later load calls proceed even if an earlier
                        // initialisation attempt failed.
                        state &= ~(errorFlag);
                        adNative = TTAdSdk.getAdManager().createAdNative(bannerConfig.getActivity());
                        // Replays a load that arrived before initialisation finished; loadFlag
                        // stays set, which is harmless because initFlag now routes load past the
                        // deferral branch.
                        if (loadFlag == (state & loadFlag)) {
                            load();
                        }
                    }

                    @Override
                    public void onError(AdException exception) {
                        // With errorFlag set, a later load call reports an initialisation error
                        // instead of silently waiting for a success that will not come.
                        state |= errorFlag;
                        handleException(new AdException(1, exception.getMessage()));
                    }
                });
            }

            @Override
            public void onError(AdException exception) {
                // Same failure handling as a failed notifyReady, so either stage of initialisation
                // leaves errorFlag set.
                state |= errorFlag;
                handleException(new AdException(1, exception.getMessage()));
            }
        });
    }

    @Override
    public void load() {
        super.load();
        // Before initialisation completes, load either fails at once (init already failed) or only
        // sets loadFlag so the success callback in onConfigLoaded calls load again.
        if (initFlag != (state & initFlag)) {
            if (errorFlag == (state & errorFlag)) {
                handleError(new Error(1, "初始化异常"));
                return;
            }
            state |= loadFlag;
            return;
        }
        if (null == adNative) {
            Logger.warn("CsjBanner", "未初始化");
            handleException(new AdException(1, "未初始化"));
            return;
        }
        // The accepted size is screen width by width / 6.4, so a 1080-pixel-wide screen asks for
        // 1080 × 168.75; one ad is requested with the preload load type.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(getPlacementId())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(ScreenUtils.getScreenWidth(bannerConfig.getActivity()), ScreenUtils.getScreenWidth(bannerConfig.getActivity()) / 6.4f)
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .build();
        // This instance is passed both as owner, whose expressAd field is written, and as the
        // listener that receives errors and price reports.
        adNative.loadBannerExpressAd(adSlot, new ExpressLoadListener(this, this));
    }

    @Override
    public void destroy() {
        super.destroy();
        if (null != expressAd) {
            expressAd.destroy();
            expressAd = null;
        }
    }

    @Override
    public boolean show() {
        // Returns false when nothing has loaded; expressAd is kept after rendering, so calling
        // show again reuses the same ad.
        if (null != expressAd) {
            notifyView(expressAd.getExpressAdView());
            expressAd.render();
            return true;
        }
        return false;
    }

    @Override
    public void notifyWin(AdvBidNotification advBidNotification) {
    }

    @Override
    public void notifyLoss(AdvBidNotification advBidNotification) {
    }

    //广告加载回调
    private class ExpressLoadListener implements TTAdNative.NativeExpressAdListener {
        private final BaseBannerAd listener;
        private final CsjBannerAd owner;

        public ExpressLoadListener(CsjBannerAd owner, BaseBannerAd listener) {
            this.owner = owner;
            this.listener = listener;
        }

        @Override
        public void onError(int code, String message) {
            Logger.info("CsjBanner", "onError, code: " + code + ", message: " + message);
            // Load failures are reported with error code 2, the same code used for an empty result
            // list.
            listener.handleError(new Error(2, "onError, code: " + code + ", message: " + message));
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
            // The previous ad is released before the result is examined, so even an empty result
            // leaves expressAd null.
            if (owner.expressAd != null) {
                owner.expressAd.destroy();
                owner.expressAd = null;
            }

            if (list.isEmpty()) {
                listener.handleError(new Error(2, "adList is empty"));
                return;
            }
            // Picks a pseudo-random entry: a value 0–99 modulo the list size, so one ad always
            // gives index 0 and three ads with a draw of 57 give index 0.
            int index = (int) (Math.random() * 100) % list.size();
            owner.expressAd = list.get(index);
            owner.expressAd.setExpressInteractionListener(new ExpressInteractionListener(this));

            // When the mediation manager has no show eCPM, an empty string is passed to
            // parsePrice.
            String ecpm = owner.expressAd.getMediationManager().getShowEcpm() != null ? owner.expressAd.getMediationManager().getShowEcpm().getEcpm() : "";
            owner.parsePrice(ecpm);
        }

        //横幅广告监听
        private class ExpressInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {
            private final ExpressLoadListener loadListener;

            public ExpressInteractionListener(ExpressLoadListener loadListener) {
                this.loadListener = loadListener;
            }

            @Override
            public void onAdClicked(View view, int type) {
                Logger.info("CsjBanner", "onAdClicked, type: " + type);
            }

            @Override
            public void onAdShow(View view, int type) {
                // Reads the eCPM from the owner's current expressAd at the moment the ad is shown
                // and forwards it through reportLoadedText.
                Logger.info("CsjBanner", "onAdShow, ecpm: " + loadListener.owner.expressAd.getMediationManager().getShowEcpm().getEcpm());
                loadListener.listener.reportLoadedText(loadListener.owner.expressAd.getMediationManager().getShowEcpm().getEcpm());
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Logger.debug("CsjBanner", "onRenderFail, msg: " + msg + ", code: " + code);
                // Render failures are reported with error code 5, separate from the load error
                // code 2.
                loadListener.listener.handleError(new Error(5, "onRenderFail"));
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Logger.info("CsjBanner", "onRenderSuccess, width: " + width + ", height: " + height);
            }
        }
    }
}
