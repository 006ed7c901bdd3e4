/*
 * Loads and shows a rewarded video through the TTAdSdk inside a mediation custom loader, feeding
 * results back into BaseRewardVideoAd. onConfigApplied runs a two-stage SDK init and then creates
 * the TTAdNative. Until that happens, doLoad parks its arguments; afterwards it builds an AdSlot
 * and starts a RewardVideoLoader, which creates the RewardVideoListener that receives the ad. That
 * listener binds the interaction, play-again and download listeners and parses the eCPM. notifyWin
 * and notifyLoss report the bid outcome through the loader, checkReady shows the ad, and the
 * flags, pending arguments, listener and loader are shared across these callbacks.
 */
package com.ex.videosdk.service.impl;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdInteractionListener;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward.MediationCustomRewardVideoLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.ex.videosdk.domain.dto.AdvBidNotification;
import com.ex.videosdk.service.Error;
import com.ex.videosdk.service.impl.AdContract.AdException;
import app.resource.Logger;
import com.ex.videosdk.service.impl.RewardUtil.RewardInfo;
import com.ex.videosdk.service.listener.OnCallbackListener;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoAdapter extends BaseRewardVideoAd {

    /**
     * Bit set of the three flag constants below; only readyFlag allows loading, while pendingFlag
     * and errorFlag decide what an early doLoad does.
     */
    public Integer flags = 0;
    public final int readyFlag = 1; // 初始化完成
    public final int pendingFlag = 2; // 等待加载
    public final int errorFlag = 4; // 初始化异常


    /**
     * Arguments of the latest doLoad made before init finished; a second early call overwrites
     * them, so only the last request is replayed.
     */
    public String pendingUserId;
    public String pendingMediaExtra;

    /**
     * Set by RewardVideoLoader.load for each request and cleared by release; checkReady treats a
     * non-null value as showable.
     */
    public RewardVideoListener listener;
    /**
     * Created only when init succeeds, so the readyFlag check in doLoad means it is non-null by
     * the time RewardVideoLoader.load uses it.
     */
    public TTAdNative adNative;

    public RewardVideoLoader loader;

    public RewardVideoAdapter() {
        super(3);
    }

    @Override
    public void onConfigApplied() {
        super.onConfigApplied();

        // Init has two stages, initSdk and then notifyReady; a failure in either one sets
        // errorFlag and reports an AdException with code 1.
        CsjNativeExpressAd.initSdk(rewardConfig.getActivity(), getAppId(), new OnCallbackListener() {
            @Override
            public void onSuccess(Object o) {
                CsjNativeExpressAd.notifyReady(rewardConfig.getActivity(), new OnCallbackListener() {
                    @Override
                    public void onSuccess(Object o) {
                        // The ready guard turns a repeated success callback into a no-op, so
                        // adNative is built once and the pending load is not replayed twice.
                        if (1 != (flags & readyFlag)) {
                            flags |= readyFlag;
                            flags &= ~errorFlag;
                            TTAdManager adManager = TTAdSdk.getAdManager();

                            adNative = adManager.createAdNative(rewardConfig.getActivity().getApplicationContext());
                            // A doLoad that arrived before init is replayed here with its saved
                            // arguments.
                            if (2 == (flags & pendingFlag)) {
                                doLoad(pendingUserId, pendingMediaExtra);
                            }
                        }
                    }

                    @Override
                    public void onError(AdException error) {
                        flags |= errorFlag;
                        handleException(new AdException(1, error.getMessage()));
                    }
                });
            }

            @Override
            public void onError(AdException error) {
                flags |= errorFlag;
                handleException(new AdException(1, error.getMessage()));
            }
        });
    }

    @Override
    public void doLoad(String userId, String mediaExtra) {
        super.doLoad(userId, mediaExtra);
        // Not ready: an init failure reports error 1 at once, otherwise the request is parked
        // until the notifyReady success callback replays it.
        if (readyFlag != (flags & readyFlag)) {
            if (errorFlag == (flags & errorFlag)) {
                handleError(new Error(1, "初始化异常"));
            } else {
                pendingUserId = userId;
                pendingMediaExtra = mediaExtra;
                flags |= pendingFlag;
            }
            return;
        }


        // Media extra is joined with commas, e.g. mediaExtra u1, placement p9 and game code g2
        // give u1,p9,g2, or u1,p9 when the game code is empty.
        String ext = mediaExtra + "," + getPlacementId();
        if (!TextUtils.isEmpty(rewardConfig.getGameCode())) {
            ext += "," + rewardConfig.getGameCode();
        }

        //ad request;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(getPlacementId())
                .setAdLoadType(TTAdLoadType.LOAD)
                .setRewardAmount(1)
                .setRewardName("解锁")
                .setUserID(userId)
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setBidNotify(true).build())
                .setMediaExtra(ext).build();

        // The previous request's listener is released first, which destroys its ad's mediation
        // manager before a new listener replaces it.
        if (null != listener) {
            listener.release();
            listener = null;
        }

        // A fresh loader for each request keeps notifyWin and notifyLoss aimed at the most recent
        // load.
        loader = new RewardVideoLoader(this);
        MediationCustomServiceConfig config = new MediationCustomServiceConfig(null);
        loader.load(rewardConfig.getActivity(), adSlot, config);
    }


    @Override
    public void notifyWin(AdvBidNotification data) {
        // Bid results are dropped when no load has started yet.
        if (null != loader) {
            loader.notifyBidSuccess(data);
        }
    }

    @Override
    public void notifyLoss(AdvBidNotification data) {
        if (null != loader) {
            loader.notifyBidFail(data);
        }
    }


    @Override
    public boolean checkReady() {
        // A true result only means a show was attempted: if the ad has not arrived yet,
        // listener.show reports error 3 through handleError instead.
        if (null == listener) {
            return false;
        } else {
            listener.show();
            return true;
        }
    }


    @Override
    public void destroy() {
        super.destroy();
        if (null != listener) {
            listener.release();
            listener = null;
        }
    }

    /**
     * Receives the load result for one request, binds the loaded ad to the adapter's callbacks and
     * holds that ad until release.
     */
    public static class RewardVideoListener implements TTAdNative.RewardVideoAdListener {
        public TTRewardVideoAd rewardVideoAd;
        public final Activity activity;
        public final RewardVideoAdapter adapter;

        public RewardVideoListener(Activity active, RewardVideoAdapter adapter) {
            this.activity = active;
            this.adapter = adapter;
        }

        /**
         * Both the normal and the play-again listener are attached, and the controller shares the
         * play-again listener so it can set the round count logged on the next show. The show eCPM
         * is parsed as the price, or an empty string when the mediation manager reports none.
         */
        public void bindAd(TTRewardVideoAd ad) {
            this.rewardVideoAd = ad;
            rewardVideoAd.setRewardAdInteractionListener(new RewardInteractionListener(adapter, rewardVideoAd));
            PlayAgainInteractionListener playAgainInteractionListener = new PlayAgainInteractionListener(adapter, ad);
            rewardVideoAd.setRewardPlayAgainInteractionListener(playAgainInteractionListener);
            PlayAgainController playAgainController = new PlayAgainController();
            playAgainController.setListener(playAgainInteractionListener);
            rewardVideoAd.setRewardPlayAgainController(playAgainController);
            rewardVideoAd.setDownloadListener(new DownloadStatusListener());
            rewardVideoAd.setAdInteractionListener(adInteractionListener);

            adapter.parsePrice(ad.getMediationManager().getShowEcpm() != null ? ad.getMediationManager().getShowEcpm().getEcpm() : "");
        }


        /**
         * Called from checkReady; before onRewardVideoAdLoad has bound an ad, this reports error 3
         * rather than showing.
         */
        public void show() {
            if (null == rewardVideoAd) {
                adapter.handleError(new Error(3, "当前广告未加载好，请先点击加载广告"));
            } else {
                rewardVideoAd.showRewardVideoAd(activity);
            }
        }

        /**
         * Destroys the bound ad's mediation manager and drops the ad, so a later show reports
         * error 3; a second call does nothing because the ad is already null.
         */
        public void release() {
            if (null != rewardVideoAd) {
                if (null != rewardVideoAd.getMediationManager()) {
                    rewardVideoAd.getMediationManager().destroy();
                }
                rewardVideoAd = null;
            }
        }


        /**
         * Only logs: event type 1 with a non-null map logs its open_uid entry.
         */
        public final TTAdInteractionListener adInteractionListener = new TTAdInteractionListener() {
            @Override
            public void onAdEvent(int type, Map map) {
                if (type == 1 && null != map) {
                    Logger.i("CsjRewardVideo", "授权成功 --> uid：" + map.get("open_uid"));
                }
            }
        };

        @Override
        public void onError(int code, String message) {
            Logger.e("CsjRewardVideo", "onError Callback --> onError: " + code + ", " + message);
            // Every load failure becomes error code 2, whatever code the SDK passed.
            adapter.handleError(new Error(2, message));
        }

        @Override
        public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
            Logger.i("CsjRewardVideo", "onRewardVideoAdLoad");
            bindAd(ad);
        }

        /**
         * Caching is only logged; the ad was already bound in onRewardVideoAdLoad.
         */
        @Override
        public void onRewardVideoCached(TTRewardVideoAd ad) {
            Logger.i("CsjRewardVideo", "onRewardVideoCached");
        }

        @Override
        public void onRewardVideoCached() {
        }
    }

    /**
     * Bridges the adapter into the mediation custom loader API, so starting a load and reporting
     * its bid outcome go through one object per request.
     */
    public static class RewardVideoLoader extends MediationCustomRewardVideoLoader {
        public final RewardVideoAdapter adapter;

        public RewardVideoLoader(RewardVideoAdapter adapter) {
            this.adapter = adapter;
        }

        public void notifyBidFail(AdvBidNotification data) {
            // Code -1 is always passed; when bit 0x8 of the reason is set the message is the
            // low-price text, otherwise the generic load-failure text.
            this.callLoadFail(-1, (0x8 == (data.getReason() & 0x8)) ? "价格低" : "广告加载失败");
        }

        public void notifyBidSuccess(AdvBidNotification data) {
            // Forwards the winning price to the mediation layer as a load success.
            this.callLoadSuccess(data.getPrice());
        }

        @Override
        public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig mediationCustomServiceConfig) {
            adapter.listener = new RewardVideoListener(adapter.rewardConfig.getActivity(), adapter);
            adapter.adNative.loadRewardVideoAd(adSlot, adapter.listener);
        }

        @Override
        public void showAd(Activity activity) {

        }
    }


    /**
     * Handles callbacks for play-again rounds; playCount is used only in log text.
     */
    public static class PlayAgainInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {
        public final BaseRewardVideoAd service;
        public final TTRewardVideoAd ad;
        /**
         * Until the controller supplies a package size, the first play-again show logs round 1.
         */
        public int playCount = 0;
        public int nextPlayCount = 1;

        public PlayAgainInteractionListener(BaseRewardVideoAd service, TTRewardVideoAd ad) {
            this.service = service;
            this.ad = ad;
        }

        public void setNextPlayCount(int count) {
            this.nextPlayCount = count;
        }

        @Override
        public void onAdShow() {
            // The count chosen by PlayAgainController is taken at show time, e.g. packageSize 2
            // makes this show log round 2.
            playCount = nextPlayCount;
            Logger.i("CsjRewardVideo", "Callback --> 第 " + playCount + " 次再看 rewardPlayAgain show");
            // Each play-again show is reported as a new shown event with its own eCPM text.
            service.notifyShown();
            service.reportPriceText(ad.getMediationManager().getShowEcpm().getEcpm());
        }

        @Override
        public void onAdVideoBarClick() {
            Logger.i("CsjRewardVideo", "Callback --> 第 " + playCount + " 次再看 rewardPlayAgain bar click");
        }

        @Override
        public void onAdClose() {
            service.notifyClose();
        }

        @Override
        public void onVideoComplete() {
            Logger.i("CsjRewardVideo", "Callback --> 第 " + playCount + " 次再看 rewardPlayAgain complete");
        }

        @Override
        public void onVideoError() {
            Logger.e("CsjRewardVideo", "Callback --> 第 " + playCount + " 次再看 rewardPlayAgain error");
            // Unlike the first-playback listener, this one reports a play-again video error to the
            // service as error 1.
            service.handleError(new Error(1, "onVideoError"));
        }

        @Override
        public void onRewardVerify(boolean b, int i, String s, int i1, String s1) {

        }

        @Override
        public void onSkippedVideo() {
            Logger.i("CsjRewardVideo", "Callback --> 第 " + playCount + " 次再看 rewardPlayAgain has onSkippedVideo");
        }

        @Override
        public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
            RewardInfo rewardInfo = new RewardInfo(extraInfo);
            Logger.i("CsjRewardVideo", "Callback --> 第 " + playCount + " 次再看 rewardPlayAgain has onRewardArrived "
                    + "\n奖励是否有效：" + isRewardValid
                    + "\n奖励类型：" + rewardType
                    + "\n奖励名称：" + rewardInfo.getRewardName()
                    + "\n奖励数量：" + rewardInfo.getRewardAmount()
                    + "\n建议奖励百分比：" + rewardInfo.getRewardPropose());
            if (rewardType == 0) {
                Logger.i("CsjRewardVideo", "再看一个普通奖励发放，name:" + rewardInfo.getRewardName() + "\n" + "amount:" + rewardInfo.getRewardAmount());
            }

            // The reward is forwarded even when isRewardValid is false, with that flag included in
            // the map; the first-playback listener stops on an invalid reward instead.
            Map<String, Object> data = new HashMap<>();
            data.put("rewardAmount", rewardInfo.getRewardAmount());
            data.put("rewardName", rewardInfo.getRewardName());
            data.put("rewardType", rewardType);
            data.put("isRewardValid", isRewardValid);
            service.notifyReward(data);
        }
    }

    /**
     * Handles callbacks for the first playback of the rewarded video.
     */
    public static class RewardInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {
        public final BaseRewardVideoAd service;
        public final TTRewardVideoAd ad;

        public RewardInteractionListener(BaseRewardVideoAd service, TTRewardVideoAd rewardVideoAd) {
            this.service = service;
            this.ad = rewardVideoAd;
        }

        @Override
        public void onAdShow() {
            Logger.i("CsjRewardVideo", "onAdShow, ecpm: " + ad.getMediationManager().getShowEcpm().getEcpm());
            service.notifyShown();
            service.reportPriceText(ad.getMediationManager().getShowEcpm().getEcpm());
        }

        @Override
        public void onAdVideoBarClick() {
            Logger.i("CsjRewardVideo", "Callback --> rewardVideoAd bar click");
        }

        @Override
        public void onAdClose() {
            Logger.i("CsjRewardVideo", "Callback --> rewardVideoAd close");
            service.notifyClose();
        }

        @Override
        public void onVideoComplete() {
            Logger.i("CsjRewardVideo", "Callback --> rewardVideoAd complete");
        }

        @Override
        public void onVideoError() {
            // Only logged; a video error during the first playback is not passed to the service.
            Logger.e("CsjRewardVideo", "Callback --> onVideoError error");
        }

        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {

        }

        /**
         * 激励视频的奖励回调通知
         *
         * @param isRewardValid 是否有效
         * @param rewardType    奖励的类型
         */
        @Override
        public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
            RewardInfo rewardInfo = new RewardInfo(extraInfo);
            Logger.i("CsjRewardVideo", "Callback --> rewardVideoAd has onRewardArrived "
                    + "\n奖励是否有效：" + isRewardValid
                    + "\n奖励类型：" + rewardType
                    + "\n奖励名称：" + rewardInfo.getRewardName()
                    + "\n奖励数量：" + rewardInfo.getRewardAmount()
                    + "\n建议奖励百分比：" + rewardInfo.getRewardPropose());
            // An invalid reward is logged with its code and message and is not forwarded.
            if (!isRewardValid) {
                Logger.w("CsjRewardVideo", "发送奖励失败 code：" + rewardInfo.getCode() + "\n msg：" + rewardInfo.getMsg());
                return;
            }
            if (rewardType == 0) {
                Logger.i("CsjRewardVideo", "普通奖励发放，name:" + rewardInfo.getRewardName() + "\n" + "amount:" + rewardInfo.getRewardAmount());
            }
            // The map keys differ from the play-again path: this one adds rewardRewardPropose and
            // has no isRewardValid.
            Map<String, Object> data = new HashMap<>();
            data.put("rewardType", rewardType);
            data.put("rewardName", rewardInfo.getRewardName());
            data.put("rewardAmount", rewardInfo.getRewardAmount());
            data.put("rewardRewardPropose", rewardInfo.getRewardPropose());
            service.notifyReward(data);
        }

        @Override
        public void onSkippedVideo() {
            Logger.i("CsjRewardVideo", "Callback --> rewardVideoAd has onSkippedVideo");
        }
    }

    /**
     * Answers the SDK's play-again question and passes the package size on to the play-again
     * listener.
     */
    public static class PlayAgainController implements TTRewardVideoAd.RewardAdPlayAgainController {
        public PlayAgainInteractionListener listener;

        public void setListener(PlayAgainInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void getPlayAgainCondition(int packageSize, final Callback conditionCallback) {
            // Play-again is always allowed, with the reward amount set to packageSize as text,
            // e.g. 3 becomes "3".
            Bundle conditionBundle = new Bundle();
            //是否允许再看一个
            conditionBundle.putBoolean("play_again_allow", true);
            conditionBundle.putString("play_again_reward_name", "金币");
            conditionBundle.putString("play_again_reward_amount", packageSize + "");
            if (null != listener) {
                listener.setNextPlayCount(packageSize);
            }
            conditionCallback.onConditionReturn(conditionBundle);
        }
    }

    /**
     * Download progress for app-install ads is only logged; nothing is passed to the adapter.
     */
    public static class DownloadStatusListener implements TTAppDownloadListener {
        @Override
        public void onIdle() {
        }

        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            Logger.i("CsjRewardVideo", "DownloadStatusListener==onDownloadActive===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);

        }

        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            Logger.i("CsjRewardVideo", "DownloadStatusListener===onDownloadActive===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            Logger.e("CsjRewardVideo", "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            Logger.i("CsjRewardVideo", "onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);

        }

        @Override
        public void onInstalled(String fileName, String appName) {
            Logger.i("CsjRewardVideo", "onInstalled==,fileName=" + fileName + ",appName=" + appName);

        }
    }

}
