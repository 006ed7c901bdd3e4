/*
 * Loads and plays reward videos through KsAdSDK as network code 5, using KsDrawAdService's static
 * initSdk and shared callback queue. It uses the same READY, PENDING and FAILED bits as the draw
 * service. A doLoad before init stores its arguments and marks PENDING. Init success in
 * onConfigApplied calls retryRequestRewardVideo, which marks READY and replays doLoad with the
 * stored values. The loaded ad stays in rewardVideoAd until checkReady takes and plays it. Bid win
 * and loss reports apply only while the ad is still held.
 */
package com.ex.videosdk.service.impl;

import android.text.TextUtils;

import app.resource.Logger;
import com.ex.videosdk.domain.dto.AdvBidNotification;
import com.ex.videosdk.service.impl.AdContract.AdException;
import com.ex.videosdk.service.listener.OnCallbackListener;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInnerAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.AdExposureFailedReason;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 快手激励视频广告
 *
 */
public class KsRewardVideoService extends BaseRewardVideoAd {

	public Integer statusFlags = 0;
	public final int FLAG_READY = 1;
	public final int FLAG_PENDING = 1 << 1;
	public final int FLAG_FAILED = 1 << 2;
	/**
	 * These fields are set only when a load is deferred, so the retry can replay the same
	 * arguments.
	 */
	public String thirdUserId;
    public String extraData;

	public KsRewardVideoAd rewardVideoAd;

	public KsRewardVideoService() {
		super(5);
	}

	@Override
	public void doLoad(String thirdUserId, String extraData) {
        super.doLoad(thirdUserId, extraData);

		if ((statusFlags & FLAG_READY) != FLAG_READY) {
			if ((statusFlags & FLAG_FAILED) == FLAG_FAILED) {
				// 加载初始化失败
				handleError(new com.ex.videosdk.service.Error(1, "初始化异常"));
			} else {
				this.thirdUserId = thirdUserId;
				this.extraData = extraData;
				statusFlags |= FLAG_PENDING;
			}
		} else {
			Map<String, String> map = new HashMap<>();
			map.put("thirdUserId", thirdUserId);
			// With extraData "x", app id "a" and game code "g", the callback data becomes "x,a,g".
			// Without a game code it becomes "x,a". A null extraData is concatenated as "null".
			String s = rewardConfig.getGameCode() == null ? "" : rewardConfig.getGameCode();
			if (!TextUtils.isEmpty(rewardConfig.getGameCode())) {
				map.put("extraData", extraData + "," + getAppId() + "," + s);
			} else {
				map.put("extraData", extraData + "," + getAppId());
			}
			KsScene scene = (new KsScene.Builder((long) Long.parseLong(getPlacementId()))
					.screenOrientation(1)
					.rewardCallbackExtraData(map)
					.build());
			KsLoadManager loadManager = KsAdSDK.getLoadManager();
			final KsRewardVideoService service = this;
			loadManager.loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
				public void onError(int code, String msg) {
					Logger.error("KsRewardVideo", "loadRewardVideoAd error, code=" + code + ", msg=" + msg);
					service.handleError(new com.ex.videosdk.service.Error(2, msg));
				}
				// This only logs, and the ad is taken in onRewardVideoAdLoad.
				public void onRewardVideoResult(List<KsRewardVideoAd> adList) {
					Logger.info("KsRewardVideo", "Callback --> onRewardVideoResult");
				}

				public void onRewardVideoAdLoad(List<KsRewardVideoAd> adList) {
					Logger.info("KsRewardVideo", "Callback --> onRewardVideoAdLoad");
					if (adList != null && !adList.isEmpty()) {
						// The first ad is kept, unlike the random pick in KsDrawAdService.
						rewardVideoAd = adList.get(0);
						service.notifyLoaded(rewardVideoAd.getECPM());
					} else {
						service.handleError(new com.ex.videosdk.service.Error(2, "adList is empty"));
					}
				}
			});
		}
	}

    /**
     * This acts only once, on the first success. After that READY is set, and a deferred load is
     * replayed only if PENDING was marked.
     */
    public final void retryRequestRewardVideo(String thirdUserId, String extraData) {
		if (FLAG_READY != (statusFlags & FLAG_READY)) {
			statusFlags |= FLAG_READY;
			statusFlags &= ~FLAG_FAILED;
			if ((statusFlags & FLAG_PENDING) == FLAG_PENDING) {
				doLoad(thirdUserId, extraData);
			}
		}
	}

    @Override
    public void onConfigApplied() {
        super.onConfigApplied();
        // ensureInitialized always succeeds, so init success leads straight to the retry. Either
        // failure sets FAILED so later doLoad calls report error 1.
        KsDrawAdService.initSdk(rewardConfig.getActivity(), getAppId(), new OnCallbackListener<Boolean>() {
			@Override
			public void onSuccess(Boolean success) {
				KsDrawAdService.ensureInitialized(rewardConfig.getActivity(), new OnCallbackListener<Boolean>() {
					@Override
					public void onSuccess(Boolean success) {
						retryRequestRewardVideo(thirdUserId, extraData);
					}

					@Override
					public void onError(AdException error) {
                        KsRewardVideoService.this.handleException(new AdException(1, error.getMessage()));
						statusFlags |= FLAG_FAILED;
                    }
                });
			}

			@Override
			public void onError(AdException error) {
                KsRewardVideoService.this.handleException(new AdException(1, error.getMessage()));
				statusFlags |= FLAG_FAILED;
            }
        });
    }

    @Override
	public boolean checkReady() {
		// Error code 3 means nothing is loaded, or the loaded ad was already taken by an earlier
		// call.
		if (rewardVideoAd == null) {
			handleError(new com.ex.videosdk.service.Error(3, "当前广告未加载好"));
			return false;
		}
		final KsRewardVideoAd ad = rewardVideoAd;
		// Clearing the field means each ad plays at most once. It also turns notifyWin and
		// notifyLoss into no-ops after playback starts.
		rewardVideoAd = null;
		final KsRewardVideoService service = this;
		ad.setInnerAdInteractionListener(new KsInnerAd.KsInnerAdInteractionListener() {
			public void onAdShow(KsInnerAd ksInnerAd) {
				Logger.info("KsRewardVideo", "onAdShow");
				// notifyShown is also called from onVideoPlayStart, so it can fire twice for one
				// playback.
				service.notifyShown();
			}
			public void onAdClicked(KsInnerAd ksInnerAd) {
				Logger.info("KsRewardVideo", "onAdClicked");
			}
		});
		ad.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
			public void onAdClicked() {
				Logger.info("KsRewardVideo", "onAdClicked");
			}

			public void onPageDismiss() {
				Logger.info("KsRewardVideo", "onPageDismiss");
				service.notifyClose();
			}

			public void onVideoPlayError(int i, int i1) {
				Logger.error("KsRewardVideo", "onVideoPlayError");
				service.handleError(new com.ex.videosdk.service.Error(4, "onVideoPlayError, i=" + i + ", i1=" + i1));
			}

			public void onVideoPlayEnd() {
				Logger.info("KsRewardVideo", "onVideoPlayEnd");
			}

			public void onVideoSkipToEnd(long l) {
				Logger.info("KsRewardVideo", "onVideoSkipToEnd");
			}

			public void onVideoPlayStart() {
				service.notifyShown();
				// The result ECPM is reported when playback starts.
				service.notifyResult(ad.getECPM());
				Logger.info("KsRewardVideo", "onVideoPlayStart, ecpm=" + ad.getECPM());
			}

			public void onRewardVerify() {
				Logger.info("KsRewardVideo", "onRewardVerify1");
			}
			public void onRewardVerify(Map respMap) {
				if (respMap != null) {
					Logger.info("KsRewardVideo", "onRewardVerify2: " + respMap);
				}
				// The reward is passed on even when respMap is null.
				service.notifyReward(respMap);
			}
			public void onExtraRewardVerify(int i) {
				Logger.info("KsRewardVideo", "onExtraRewardVerify, i=" + i);
			}

			public void onRewardStepVerify(int i, int i1) {
				Logger.info("KsRewardVideo", "onRewardStepVerify, i=" + i + ", i1=" + i1);
			}
		});
		KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder()
				.showLandscape(false)
				.build();
		ad.showRewardVideoAd(rewardConfig.getActivity(), playConfig);
		return true;
	}

	@Override
	public void notifyWin(AdvBidNotification bidNotification) {
		if (rewardVideoAd != null) {
			rewardVideoAd.setBidEcpm(bidNotification.getPrice(), bidNotification.getLossMaxPrice());
		}
	}

	@Override
	public void notifyLoss(AdvBidNotification bidNotification) {
		if (rewardVideoAd != null) {
			int reason = 0;
			AdExposureFailedReason adExposureFailedReason = null;

			// The same reason mapping as KsDrawAdService is used, with names taken from its
			// getAdnName.
			if ((bidNotification.getReason() & (1 << 3)) == (1 << 3)) {
				// 竟败
				reason = 2;
				if (bidNotification.getAdPlatform() != getAdnType()) {
					int adnType = bidNotification.getAdPlatform();
					adExposureFailedReason = new AdExposureFailedReason();
					adExposureFailedReason.setAdnType(adnType);
					adExposureFailedReason.setAdnName(KsDrawAdService.getAdnName(adnType));
					adExposureFailedReason.setWinEcpm(bidNotification.getMaxPrice());
				}
			} else if ((bidNotification.getReason() & (1 << 1)) == (1 << 1)) {
				reason = -9999;
			} else if ((bidNotification.getReason() & (1 << 2)) == (1 << 2)) {
				reason = 5;
			}
			Logger.error("KsRewardVideo", "sendLossNotification success");
			rewardVideoAd.reportAdExposureFailed(reason, adExposureFailedReason);
		}
	}

}
