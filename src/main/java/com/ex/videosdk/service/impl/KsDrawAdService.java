/*
 * Loads draw-style feed ads through KsAdSDK as network code 5 and hands them to the native express
 * flow. The static initSdk starts the SDK once per process using bits in EventCenter's adv init
 * flag. Bit 2 (value 4) means init was started and bit 3 (value 8) means start succeeded. Callers
 * that arrive mid-init wait in pendingCallbacks until the SDK start succeeds or init or start
 * fails. For each instance, statusFlags defers load until onConfigLoaded's init chain calls
 * retryRequestDrawAd. The chosen ad sits in drawAd until show hands its view over.
 */
package com.ex.videosdk.service.impl;

import android.content.Context;
import android.view.View;

import event.EventCenter;
import app.resource.Logger;
import com.ex.videosdk.domain.dto.AdvBidNotification;
import com.ex.videosdk.service.impl.AdContract.AdException;
import com.ex.videosdk.service.listener.OnCallbackListener;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.SdkConfig;
import com.kwad.sdk.api.model.AdExposureFailedReason;

import java.util.LinkedList;
import java.util.List;

import privacy.KsPrivateController;

/**
 * 信息流广告
 *
 */
public class KsDrawAdService extends BaseNativeExpressAd {

	/**
	 * This queue is static, so listeners from every instance of this class and of
	 * KsRewardVideoService share it. Each listener is removed as it is notified.
	 */
	public final static LinkedList<OnCallbackListener> pendingCallbacks = new LinkedList<OnCallbackListener>();

	/**
	 * Bit 1 is READY (SDK usable), bit 2 is PENDING (a load arrived too early) and bit 4 is FAILED
	 * (init or start failed).
	 */
	public Integer statusFlags = 0;
	public final int FLAG_READY = 1;
	public final int FLAG_PENDING = 1 << 1;
	public final int FLAG_FAILED = 1 << 2;

    public KsDrawAd drawAd;

    public KsDrawAdService() {
        super(5);
    }

	public static synchronized void initSdk(Context context, String appId, final OnCallbackListener listener) {
		// If bit 3 (value 8) is set, an earlier start succeeded. The caller is answered at once,
		// and the personal-recommend setting at the end is skipped.
		if ((EventCenter.getEventViewModel().getAdvInitFlag() & (1 << 3)) == (1 << 3)) {
			listener.onSuccess(true);
            return;
        } else if ((EventCenter.getEventViewModel().getAdvInitFlag() & (1 << 2)) != (1 << 2)) {
			// The first caller claims init by setting bit 2 before queuing itself, so concurrent
			// callers take the queue-only branch.
			EventCenter.getEventViewModel().setAdvInitFlag(EventCenter.getEventViewModel().getAdvInitFlag() | (1 << 2));
			pendingCallbacks.add(listener);
			KsAdSDK.init(context,
					new SdkConfig
							.Builder()
							.appId(appId)
							.setInitCallback(new KsInitCallback() {
								@Override
								public void onSuccess() {
									Logger.info("KsNativeExpress", "init success");
								}

								@Override
								public void onFail(int i, String s) {
									Logger.error("KsNativeExpress", "init fail code:" + i + " msg:" + s);
									// Clearing bit 2 lets a later initSdk call try again. Every
									// queued listener is told and removed from the queue.
									EventCenter.getEventViewModel().setAdvInitFlag(EventCenter.getEventViewModel().getAdvInitFlag() & ~(1 << 2));
									while (!pendingCallbacks.isEmpty()) {
										pendingCallbacks.removeFirst().onError(new AdException(1, s));
									}
								}
							})
							.setStartCallback(new KsInitCallback() {
                                @Override
                                public void onSuccess() {
									Logger.info("KsNativeExpress", "start success");
									// Setting bit 3 lets later initSdk calls return immediately.
									// Queued listeners are then told in the order they were added.
									EventCenter.getEventViewModel().setAdvInitFlag(EventCenter.getEventViewModel().getAdvInitFlag() | (1 << 3));
									while (!pendingCallbacks.isEmpty()) {
                                        pendingCallbacks.removeFirst().onSuccess(true);
                                    }
                                }

                                @Override
                                public void onFail(int i, String s) {
                                	Logger.error("KsNativeExpress", "start fail msg: " + s);
									// Like init failure, this clears bit 2 so a later initSdk call
									// starts the SDK again.
									EventCenter.getEventViewModel().setAdvInitFlag(EventCenter.getEventViewModel().getAdvInitFlag() & ~(1 << 2));
									while (!pendingCallbacks.isEmpty()) {
                                        pendingCallbacks.removeFirst().onError(new AdException(1, s));
                                    }
                                }
                            })
							.customController(KsPrivateController.INSTANCE)
							.build()
			);
			// The SDK is started right after init. The start callbacks, not the init ones, report
			// success to the queue.
			KsAdSDK.start();
		} else {
			// Init is already running, so this caller waits for the start outcome.
			pendingCallbacks.add(listener);
        }
		KsAdSDK.setPersonalRecommend(KsPrivateController.INSTANCE.isPersonalRecommend());
    }

	/**
	 * Maps a network code to the display name sent in loss reports. Code 5 gives this network's
	 * own name and unknown codes fall to the default.
	 */
	public static String getAdnName(Integer adnType) {
		switch (adnType) {
			case 1:
				return "优量汇";
			case 2:
				return "百度";
			case 3:
				return "穿山甲";
			case 4:
				return "芒果";
			case 5:
				return "快手";
			default:
				return "未知";
		}
	}

    @Override
    public void onConfigLoaded() {
        super.onConfigLoaded();
        // The chain runs initSdk, then ensureInitialized (which succeeds at once), then
        // retryRequestDrawAd. Either failure sets FAILED so a later load reports error 1 instead
        // of waiting.
        KsDrawAdService.initSdk(nativeConfig.getActivity(), getAppId(), new OnCallbackListener<Boolean>() {
			@Override
			public void onSuccess(Boolean success) {
				ensureInitialized(nativeConfig.getActivity(), new OnCallbackListener<Boolean>() {
					@Override
					public void onSuccess(Boolean success) {
						retryRequestDrawAd();
					}

					@Override
					public void onError(AdException error) {
						statusFlags |= FLAG_FAILED;
						handleException(new AdException(1, error.getMessage()));
					}
				});
			}

			@Override
			public void onError(AdException error) {
				statusFlags |= FLAG_FAILED;
				handleException(new AdException(1, error.getMessage()));
            }
        });
    }

    @Override
	public void load() {
        super.load();

		// Until READY, a load either fails at once (FAILED) or is deferred by marking PENDING.
		if ((statusFlags & FLAG_READY) != FLAG_READY) {
			if ((statusFlags & FLAG_FAILED) == FLAG_FAILED) {
				// 加载初始化失败
				handleError(new com.ex.videosdk.service.Error(1, "初始化异常"));
			} else {
				// retryRequestDrawAd calls load again when init succeeds.
				statusFlags |= FLAG_PENDING;
			}
		} else {
			final KsDrawAdService service = this;
			// The placement id must parse as a long, or NumberFormatException is thrown. The
			// request asks for up to 3 ads.
			KsScene scene = (new KsScene.Builder((long) Long.parseLong(getPlacementId())).adNum(3).build());
			KsLoadManager loadManager = KsAdSDK.getLoadManager();
			loadManager.loadDrawAd(scene,  new KsLoadManager.DrawAdListener() {
				public void onError(int code, String msg) {
					Logger.error("KsNativeExpress", "广告数据请求失败" + code + msg);
					service.handleError(new com.ex.videosdk.service.Error(2, msg));
				}

				public void onDrawAdLoad(final List<KsDrawAd> adList) {
					if (adList != null && !adList.isEmpty()) {
						// A random value in [0, 100) is taken modulo the list size. For example,
						// 57.3 with 3 ads gives 0.3, cast to 0.
						int adIndex = (int) ((Math.random() * 100D) % adList.size());
						drawAd = adList.get(adIndex);
						// The ad is captured so its callbacks still reach it after show clears
						// drawAd.
						final KsDrawAd ad = drawAd;
						drawAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
							public void onAdClicked() {
								Logger.info("KsNativeExpress", "onAdClicked");
							}

							public void onAdShow() {
								Logger.info("KsNativeExpress", "onAdShow=" + ad.getECPM());
								service.notifyLoadedWithMedium(ad.getECPM());
							}

							public void onVideoPlayStart() {
								Logger.info("KsNativeExpress", "onVideoPlayStart");
							}

							public void onVideoPlayPause() {
								Logger.info("KsNativeExpress", "onVideoPlayPause");
							}

							public void onVideoPlayResume() {
								Logger.info("KsNativeExpress", "onVideoPlayResume");
							}

							public void onVideoPlayEnd() {
								Logger.info("KsNativeExpress", "onVideoPlayEnd");
							}

							public void onVideoPlayError() {
								Logger.error("KsNativeExpress", "onVideoPlayError");
								service.notifyRenderFail((View) null);
							}
						});
						// The ECPM is reported as soon as an ad is picked, and onAdShow reports it
						// again through notifyLoadedWithMedium.
						KsDrawAdService.this.notifyLoaded(ad.getECPM());
					} else {
						Logger.error("KsNativeExpress", "adList is empty");
						service.handleError(new com.ex.videosdk.service.Error(2, "adList is empty"));
					}
				}
			});
		}
    }

	/**
	 * Only the first call acts, because later ones see READY. It clears FAILED and replays a
	 * deferred load. PENDING stays set.
	 */
	public final void retryRequestDrawAd() {
		if (FLAG_READY != (statusFlags & FLAG_READY)) {
			statusFlags |= FLAG_READY;
			statusFlags &= ~FLAG_FAILED;
			if ((statusFlags & FLAG_PENDING) == FLAG_PENDING) {
				load();
			}
		}
	}

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void notifyWin(AdvBidNotification bidNotification) {
        // This has no effect once show has cleared drawAd.
        if (drawAd != null) {
			drawAd.setBidEcpm(bidNotification.getPrice(), bidNotification.getLossMaxPrice());
		}
    }

	/**
	 * Succeeds synchronously on every call and never reports an error.
	 */
	public static void ensureInitialized(Context context, OnCallbackListener listener) {
		listener.onSuccess(true);
	}

	@Override
	public void notifyLoss(AdvBidNotification bidNotification) {
		if (drawAd != null) {
			int reason = 0;
			AdExposureFailedReason adExposureFailedReason = null;

			// Bit 8 is checked first, then 2, then 4. A reason of 10 (8|2) maps to 2. With none of
			// these bits set, the reason stays 0 and the details stay null.
			if ((bidNotification.getReason() & (1 << 3)) == (1 << 3)) {
				// 竟败
				reason = 2;
				// Details of the winning network and its price are sent only when another network
				// won. Otherwise the details are null.
				if (bidNotification.getAdPlatform() != getAdnType()) {
					int adnType = bidNotification.getAdPlatform();
					adExposureFailedReason = new AdExposureFailedReason();
					adExposureFailedReason.setAdnType(adnType);
					adExposureFailedReason.setAdnName(getAdnName(adnType));
					adExposureFailedReason.setWinEcpm(bidNotification.getMaxPrice());
				}
			} else if ((bidNotification.getReason() & (1 << 1)) == (1 << 1)) {
				reason = -9999;
			} else if ((bidNotification.getReason() & (1 << 2)) == (1 << 2)) {
				reason = 5;
			}

			drawAd.reportAdExposureFailed(reason, adExposureFailedReason);
		}
	}

    @Override
    public boolean show() {
        if (drawAd == null) {
            return false;
        }
        // The view is handed over, then drawAd is cleared, so show returns false until the next
        // successful load.
        notifyView(drawAd.getDrawView(nativeConfig.getActivity()));
        drawAd = null;
        return true;
    }

}
