/*
 * Loads draw-feed express ads through TTAdSdk and also owns the process-wide SDK start-up that
 * CsjBannerAd reuses. initSdk is a static, class-locked entry: the first caller starts the SDK,
 * later callers queue in pendingListeners, and every queued callback is notified once start
 * finishes. Per instance, onConfigLoaded runs initSdk then notifyReady, sets initFlag, creates
 * adNative and replays a deferred load. load creates an ExpressDrawLoader that, after a 500 ms
 * delay on the main thread, requests ads, keeps one in expressAd, wires its listeners and reports
 * a price. show renders that ad and moves it to shownAd, and destroy cancels any pending delayed
 * request and releases both ads.
 */
package com.ex.videosdk.service.impl;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.draw.MediationCustomDrawLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;
import com.ex.videosdk.domain.dto.AdvBidNotification;
import com.ex.videosdk.service.Error;
import com.ex.videosdk.service.impl.AdContract.AdException;
import app.resource.Logger;
import app.data.ScreenUtils;
import com.ex.videosdk.service.listener.OnCallbackListener;

import java.util.LinkedList;
import java.util.List;

import privacy.CsjPrivateController;

/**
 * @description 穿山甲模板广告
 */
public class CsjNativeExpressAd extends BaseNativeExpressAd {
    /**
     * Loaded ad that has not been shown yet; show clears it, so each loaded ad is shown at most
     * once.
     */
    public TTNativeExpressAd expressAd;
    /**
     * Loader created by the latest load call; notifyWin and notifyLoss are forwarded to it.
     */
    public ExpressDrawLoader drawLoader;
    public TTAdNative adNative;
    /**
     * Main-looper handler used to delay the ad request; destroy removes all its callbacks so a
     * pending request does not run afterwards.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Same bit layout as in CsjBannerAd: initFlag ready, loadFlag load requested early, errorFlag
     * initialisation failed.
     */
    public Integer state = 0;

    public final int initFlag = 0x1;
    public final int loadFlag = 0x2;
    public final int errorFlag = 0x4;

    /**
     * Ad already handed over by show, kept only so destroy can release it.
     */
    private TTNativeExpressAd shownAd;

    private static final int SDK_LOADING_FLAG = 0x1;
    /**
     * Shared across all instances; SDK_LOADING_FLAG is set while TTAdSdk.start is in progress and
     * cleared when it reports success or failure.
     */
    public static Integer sdkState = 0;
    /**
     * Callbacks waiting for the running initialisation, drained first-in first-out when start
     * succeeds or fails.
     */
    public static final LinkedList<OnCallbackListener> pendingListeners = new LinkedList<>();

    public CsjNativeExpressAd() {
        super(3);
    }

    /**
     * Three cases: if the SDK is already ready, the callback succeeds synchronously; if no start
     * is running, the flag is set, the callback is queued and init plus start begin; otherwise the
     * callback just joins the queue.
     */
    public static synchronized void initSdk(Activity context, String appId, OnCallbackListener callback) {
        if (TTAdSdk.isSdkReady()) {
            callback.onSuccess(true);
            return;
        }
        if (SDK_LOADING_FLAG != (sdkState & SDK_LOADING_FLAG)) {
            sdkState |= SDK_LOADING_FLAG;
            pendingListeners.add(callback);
            // Initialises with the application context so the SDK does not hold on to the calling
            // activity.
            TTAdSdk.init(context.getApplicationContext(), buildConfig(appId));
            TTAdSdk.start(new TTAdSdk.Callback() {
                @Override
                public void success() {
                    // The flag is cleared before callbacks run, so a callback or a later caller
                    // that calls initSdk again sees either a ready SDK or a fresh start.
                    sdkState &= ~SDK_LOADING_FLAG;
                    while (!pendingListeners.isEmpty()) {
                        pendingListeners.removeFirst().onSuccess(true);
                    }
                }

                @Override
                public void fail(int code, String msg) {
                    Logger.debug("CsjNativeExpress", "初始化失败");
                    // Clearing the flag on failure lets a later initSdk call start a new attempt
                    // instead of queueing forever.
                    sdkState &= ~SDK_LOADING_FLAG;
                    while (!pendingListeners.isEmpty()) {
                        // Every waiting caller receives the same error with code 1.
                        pendingListeners.removeFirst().onError(new AdException(1, "初始化失败"));
                    }
                }
            });
            return;
        }
        // A start is already running, so this callback is served when it finishes.
        pendingListeners.add(callback);
    }

    /**
     * Builds the SDK configuration with mediation enabled and the CsjPrivateController instance as
     * the custom controller.
     */
    public static TTAdConfig buildConfig(String appId) {
        return new TTAdConfig.Builder()
                .appId(appId)
                .useMediation(true)
                .customController(CsjPrivateController.INSTANCE).build();
    }

    @Override
    public void notifyWin(AdvBidNotification advBidNotification) {
        // Win and loss notices are dropped until load has created a loader.
        if (drawLoader != null) {
            drawLoader.notifyWin(advBidNotification);
        }
    }

    @Override
    public void onConfigLoaded() {
        super.onConfigLoaded();
        initSdk(nativeConfig.getActivity(), getAppId(), new OnCallbackListener<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                notifyReady(nativeConfig.getActivity(), new OnCallbackListener<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        // Guards against a repeated success callback recreating adNative or
                        // replaying the deferred load twice.
                        if (initFlag == (state & initFlag)) {
                            return;
                        }
                        state |= initFlag;
                        state &= ~errorFlag;
                        // Creates adNative from the application context, whereas CsjBannerAd
                        // passes the activity itself.
                        CsjNativeExpressAd.this.adNative = TTAdSdk.getAdManager().createAdNative(nativeConfig.getActivity().getApplicationContext());
                        if (loadFlag == (state & loadFlag)) {
                            load();
                        }
                    }

                    @Override
                    public void onError(AdException exception) {
                        state |= errorFlag;
                        CsjNativeExpressAd.this.handleException(new AdException(1, exception.getMessage()));
                    }
                });
            }

            @Override
            public void onError(AdException exception) {
                state |= errorFlag;
                CsjNativeExpressAd.this.handleException(new AdException(1, exception.getMessage()));
            }
        });
    }

    @Override
    public void load() {
        super.load();
        // Same deferral as in CsjBannerAd: report an error if init failed, otherwise set loadFlag
        // and let the init success path call load.
        if (initFlag != (state & initFlag)) {
            if (errorFlag == (state & errorFlag)) {
                handleError(new Error(1, "初始化异常"));
                return;
            }
            state |= loadFlag;
            return;
        }
        // Unlike the banner, a missing adNative only logs and returns, with no error callback.
        if (adNative == null) {
            Logger.debug("CsjNativeExpress", "穿山甲广告未初始化");
            return;
        }
        // A new loader per load call replaces the earlier one, so later win and loss notices reach
        // only the latest loader.
        drawLoader = new ExpressDrawLoader(this);
        // Requests two ads sized to the full screen width and height, with the preload load type.
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(getPlacementId())
                .setExpressViewAcceptedSize(ScreenUtils.getScreenWidth(nativeConfig.getActivity()), ScreenUtils.getScreenHeight(nativeConfig.getActivity()))
                .setAdCount(2)
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .build();
        // ExpressDrawLoader.load reads only the slot; the context and this config are not used by
        // it.
        MediationCustomServiceConfig config = new MediationCustomServiceConfig(null);
        drawLoader.load(nativeConfig.getActivity(), slot, config);
    }

    @Override
    public void destroy() {
        // Removing callbacks first stops a delayed ad request from writing into this instance
        // after it has been destroyed.
        handler.removeCallbacksAndMessages(null);
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
        if (shownAd != null) {
            shownAd.destroy();
            shownAd = null;
        }
        super.destroy();
    }

    /**
     * Calls the listener synchronously with true and does not use the context.
     */
    public static synchronized void notifyReady(Context context, OnCallbackListener listener) {
        listener.onSuccess(true);
    }

    @Override
    public void notifyLoss(AdvBidNotification advBidNotification) {
        if (drawLoader != null) {
            drawLoader.notifyLoss(advBidNotification);
        }
    }

    @Override
    public boolean show() {
        // Rendering is asynchronous: its outcome arrives in onRenderSuccess or onRenderFail, which
        // call notifyView or notifyRenderFail; a second show without a new load returns false.
        if (null != expressAd) {
            expressAd.render();
            shownAd = expressAd;
            expressAd = null;
            return true;
        }
        return false;
    }

    //模板广告的加载
    public static class ExpressDrawLoader extends MediationCustomDrawLoader {
        public final CsjNativeExpressAd owner;

        public ExpressDrawLoader(CsjNativeExpressAd owner) {
            this.owner = owner;
        }

        public void notifyWin(AdvBidNotification advBidNotification) {
        }

        public void load(Context context, AdSlot slot, MediationCustomServiceConfig config) {
            // The request runs 500 ms later on the main thread and reads owner.adNative at that
            // moment.
            owner.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    owner.adNative.loadExpressDrawFeedAd(slot, new TTAdNative.NativeExpressAdListener() {
                        @Override
                        public void onError(int code, String message) {
                            Logger.info("CsjNativeExpress", "code=" + code + "message=" + message);
                            // Load failures and empty results are both reported with code 2.
                            owner.handleException(new AdException(2, message));
                        }

                        @Override
                        public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                            if (list.isEmpty()) {
                                owner.handleException(new AdException(2, "adList is empty"));
                                return;
                            }

                            // Pseudo-random pick of 0–99 modulo the list size; with two ads, an
                            // even draw gives index 0 and an odd one gives index 1.
                            TTNativeExpressAd ad = list.get((int) (Math.random() * 100) % list.size());

                            if (ad == null) {
                                owner.handleException(new AdException(2, "ad object is null"));
                                return;
                            }
                            // The new ad overwrites expressAd, so a later show renders the most
                            // recent load result.
                            owner.expressAd = ad;
                            MediationNativeManager manager = ad.getMediationManager();
                            // When the ad has no mediation manager, the eCPM logging is skipped
                            // and the price path below falls back to notifyLoaded(0).
                            if (manager == null) {
                                Logger.warn("CsjNativeExpress", "mediationManager is null, skip ecpm logs");
                            } else {
                                Logger.debug("CsjNativeExpress", "bestEcpm1: " + (manager.getBestEcpm() != null ? manager.getBestEcpm().getEcpm() : null));
                                Logger.debug("CsjNativeExpress", "showEcpm2 " + (manager.getShowEcpm() != null ? manager.getShowEcpm().getEcpm() : null));
                                Logger.debug("CsjNativeExpress", "ecpm3: " + manager.getAdLoadInfo().toString());
                                Logger.debug("CsjNativeExpress", "ecpm4: " + manager.getMultiBiddingEcpm().toString());
                            }

                            ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                                @Override
                                public void onAdClicked(View view, int i) {
                                    Logger.info("CsjNativeExpress", "onAdClicked, i: " + i);
                                }

                                @Override
                                public void onAdShow(View view, int i) {
                                    if (ad == null) {
                                        Logger.warn("CsjNativeExpress", "onAdShow: tempAd is null, skip ecpm");
                                        if (owner != null) {
                                            owner.reportLoadedText("");
                                        }
                                        return;
                                    }

                                    MediationNativeManager manager = ad.getMediationManager();
                                    // Uses an empty eCPM string when the mediation manager or its
                                    // show eCPM is missing, and reports it through
                                    // reportLoadedText.
                                    String ecpm = (manager != null && manager.getShowEcpm() != null) ? manager.getShowEcpm().getEcpm() : "";
                                    Logger.info("CsjNativeExpress", "onAdShow, ecpm: " + ecpm);
                                    if (owner != null) {
                                        owner.reportLoadedText(ecpm);
                                    }
                                }

                                @Override
                                public void onRenderFail(View view, String s, int i) {
                                    Logger.warn("CsjNativeExpress", "onRenderFail, s: " + s + ", i: " + i);
                                    if (owner != null) {
                                        // Render outcomes are forwarded to the owner: failure
                                        // through notifyRenderFail, success through notifyView
                                        // with the rendered view.
                                        owner.notifyRenderFail(view);
                                    }
                                }

                                @Override
                                public void onRenderSuccess(View view, float v, float v1) {
                                    if (owner != null) {
                                        owner.notifyView(view);
                                    }
                                    Logger.info("CsjNativeExpress", "onRenderSuccess, v: " + v + ", v1: " + v1);
                                }
                            });

                            // Video events are only logged here and change no state.
                            ad.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
                                @Override
                                public void onVideoLoad() {
                                    Logger.info("CsjNativeExpress", "onVideoLoad");
                                }

                                @Override
                                public void onVideoError(int i, int i1) {
                                    Logger.debug("CsjNativeExpress", "onVideoError");
                                }

                                @Override
                                public void onVideoAdStartPlay() {
                                    Logger.info("CsjNativeExpress", "onVideoAdStartPlay");
                                }

                                @Override
                                public void onVideoAdPaused() {
                                    Logger.info("CsjNativeExpress", "onVideoAdPaused");
                                }

                                @Override
                                public void onVideoAdContinuePlay() {
                                    Logger.info("CsjNativeExpress", "onVideoAdContinuePlay");
                                }

                                @Override
                                public void onProgressUpdate(long l, long l1) {

                                }

                                @Override
                                public void onVideoAdComplete() {
                                    Logger.info("CsjNativeExpress", "onVideoAdComplete");
                                }

                                @Override
                                public void onClickRetry() {
                                    Logger.info("CsjNativeExpress", "onClickRetry");
                                }
                            });

                            // The price comes from the best eCPM rather than the show eCPM;
                            // without mediation data the ad is still reported as loaded with price
                            // 0.
                            if (manager != null && manager.getBestEcpm() != null) {
                                owner.parsePrice(manager.getBestEcpm().getEcpm());
                                return;
                            }

                            Logger.warn("CsjNativeExpress", "mediationManager or getBestEcpm() is null, use default ecpm 0");
                            owner.notifyLoaded(0);
                        }
                    });
                }
            }, 500);
        }

        public void notifyLoss(AdvBidNotification advBidNotification) {
            // advBidNotification must be non-null; a reason with bit 8 set (for example 8 or 12)
            // selects the low-price message, and any other reason selects the load-failed message,
            // both with code -1.
            callLoadFail(-1, (advBidNotification.getReason() & 8) == 8 ? "价格低" : "广告加载失败");
        }
    }
}
