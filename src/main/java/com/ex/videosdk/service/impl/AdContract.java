package com.ex.videosdk.service.impl;

import android.app.Activity;

import com.ex.videosdk.bean.SDKConfigMedium;
import com.ex.videosdk.domain.dto.AdvBidNotification;
import com.ex.videosdk.domain.dto.BannerAdvInitConfig;
import com.ex.videosdk.domain.dto.FullScreenVideoAdConfig;
import com.ex.videosdk.domain.dto.NativeExpressAdvInitConfig;
import com.ex.videosdk.domain.dto.RewardVideoAdvInitConfig;
import com.ex.videosdk.service.listener.OnCallbackListener;
import com.ex.videosdk.service.listener.open.OnRewardVideoAdvListener;

import java.util.List;

/**
 * The ad API types: the per-platform ad objects, the strategies that pick a platform, the
 * full-screen loaders, the public reward video service and the AdException they report.
 */
public final class AdContract {

    private AdContract() {
    }

    /**
     * Unchecked, so loaders can throw it from methods without a throws clause.
     */
    public static class AdException extends RuntimeException {
        private final int code;

        public AdException(String message) {
            this(0, message);
        }

        public AdException(int code, String message) {
            super(message);
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        public int getErrCode() {
            return code;
        }

        public String getErrorMsg() {
            return getMessage();
        }
    }

    /**
     * Calls shared by the banner, native express and reward video ad objects.
     */
    public interface AdApi {
        Integer getPlatformId();

        SDKConfigMedium getMedium();

        void destroy();

        void notifyWin(AdvBidNotification notification);

        void notifyLoss(AdvBidNotification notification);
    }

    /**
     * One banner ad of one platform. setListener gets the load result (the price, scaled by one
     * million), setBannerListener the display events.
     */
    public interface BannerAdApi extends AdApi {
        void applyConfig(BannerAdvInitConfig config);

        void setListener(OnCallbackListener listener);

        void setBannerListener(AdListeners.BannerAdListener2 listener);

        void load();

        /**
         * Hands the loaded banner view to the banner listener; false when nothing is loaded.
         */
        boolean show();
    }

    /**
     * One native express (draw feed) ad of one platform.
     */
    public interface NativeExpressAdApi extends AdApi {
        void applyConfig(NativeExpressAdvInitConfig config);

        void setListener(OnCallbackListener listener);

        void setNativeListener(AdListeners.NativeExpressAdListener listener);

        void load();

        /**
         * Renders the loaded ad; its view arrives through the native listener. False when nothing
         * is loaded.
         */
        boolean show();
    }

    /**
     * One reward video ad of one platform.
     */
    public interface RewardVideoAdApi extends AdApi {
        void applyConfig(RewardVideoAdvInitConfig config);

        void setRewardListener(AdListeners.RewardVideoAdListener listener);

        /**
         * userId and extra go to the platform's server-side reward callback.
         */
        void loadAd(String userId, String extra, OnCallbackListener listener);

        /**
         * Shows the loaded ad; false when it is not loaded or cannot play.
         */
        boolean show();

        Boolean isShowing();
    }

    /**
     * A full-screen ad loader, used by FullScreenAdLoader, one per platform.
     */
    public interface AdLoader {
        void setConfig(FullScreenVideoAdConfig config);

        /**
         * Success carries 1 once the ad is ready (it is then shown by the loader itself).
         */
        void loadAd(OnCallbackListener<Integer> listener);

        void setEventListener(AdEventContract.AdEventListener listener);
    }

    /**
     * A full-screen video loader written against the older call names; it serves as an AdLoader
     * too.
     */
    public interface FullScreenVideoAdApi extends AdLoader {
        void applyConfig(FullScreenVideoAdConfig config);

        void loadFullScreenVideo(OnCallbackListener<Integer> callback);

        void setListener(AdEventContract.AdEventListener listener);

        @Override
        default void setConfig(FullScreenVideoAdConfig config) {
            applyConfig(config);
        }

        @Override
        default void loadAd(OnCallbackListener<Integer> listener) {
            loadFullScreenVideo(listener);
        }

        @Override
        default void setEventListener(AdEventContract.AdEventListener listener) {
            setListener(listener);
        }
    }

    /**
     * Picks and loads a reward video ad for a created unlock task.
     */
    public interface RewardVideoStrategy {
        void setConfig(RewardVideoAdvInitConfig config);

        /**
         * Success carries the loaded RewardVideoAdApi.
         */
        void request(String userId, String taskId, OnCallbackListener listener);
    }

    /**
     * The platform list for the config holders is the SDK config's motivation_ad_type.
     */
    public interface BannerConfigCallback {
        void setConfig(BannerAdvInitConfig config);

        void setAdList(List list);

        default void setAdType(List adTypes) {
            setAdList(adTypes);
        }

        /**
         * Success carries the loaded BannerAdApi.
         */
        void loadAdapter(OnCallbackListener listener);
    }

    public interface NativeExpressConfigCallback {
        void setConfig(NativeExpressAdvInitConfig config);

        void setAdList(List list);

        default void setAdType(List adTypes) {
            setAdList(adTypes);
        }

        /**
         * Success carries the loaded NativeExpressAdApi.
         */
        void loadAdapter(OnCallbackListener listener);
    }

    public interface RewardVideoConfigCallback extends RewardVideoStrategy {
        void setAdList(List list);

        default void setAdType(List adTypes) {
            setAdList(adTypes);
        }
    }

    /**
     * The public reward video service behind BCVideoSDK.startRewardVideo.
     */
    public interface OpenRewardVideoAdvService {
        void setRewardVideoListener(OnRewardVideoAdvListener listener);

        /**
         * Plays a reward video for the episode; a granted reward unlocks episodes on the server.
         */
        void showRewardVideo(Activity activity, Integer episodeId, String gameCode);
    }
}
