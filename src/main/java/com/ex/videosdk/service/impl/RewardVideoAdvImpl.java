/*
 * Runs one rewarded-video session at a time as an asynchronous chain. showRewardVideo starts it,
 * SdkConfigCallback waits on ApiCallHelper.execute, ConfigLoadedCallback gets the SDK config and
 * creates a task for the episode, and TaskCreatedCallback shows the ad that the strategy returns.
 * The nested classes share statusFlag on the outer object through parent references. PROCESSING
 * blocks overlapping sessions, and OBTAIN_REWARD records that a reward arrived before the ad
 * closed. After a rewarded close, the task is checked and the unlocked episodes are written into
 * AppViewModel's unlocked-video map.
 */
package com.ex.videosdk.service.impl;

import event.EventCenter;

import api.ApiCallHelper;

import app.resource.Logger;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;

import com.ex.videosdk.BCVideoSDK;
import com.ex.videosdk.base.BCApplication;
import com.ex.videosdk.bean.SDKConfig;
import com.ex.videosdk.bean.motivation.CreateTaskBean;
import com.ex.videosdk.domain.dto.RewardVideoAdvInitConfig;
import com.ex.videosdk.service.Error;
import com.ex.videosdk.service.listener.OnApiCallbackListener;
import com.ex.videosdk.service.listener.OnCallbackListener;
import com.ex.videosdk.service.listener.open.OnRewardVideoAdvListener;
import com.ex.videosdk.ui.viewmodel.ApiViewModel;
import com.ex.videosdk.ui.viewmodel.AppViewModel;
import com.zjch.common.network.base.AppException;

import java.util.HashMap;
import java.util.Map;

/**
 * （广告）激励视频
 */
public class RewardVideoAdvImpl implements AdContract.OpenRewardVideoAdvService {

    /**
     * Must be set before showRewardVideo. The config, task and show-failure paths call it
     * directly, while the ad event callbacks skip a null listener.
     */
    public OnRewardVideoAdvListener listener;
    public Integer statusFlag = 0;//状态->0空闲；1->执行中；2->获取激励
    /**
     * PROCESSING and OBTAIN_REWARD are separate bits, so both can be set at once. A statusFlag of
     * 3 means a session is running and its reward has already arrived.
     */
    public final Integer PROCESSING = 1;
    public final Integer OBTAIN_REWARD = 2;

    /**
     * Created on the first show and reused afterwards. Each show replaces its strategy and runs
     * initStrategy again before requesting.
     */
    public RewardVideoAdvController advController;

    public RewardVideoAdvImpl() {
    }

    @Override
    public void setRewardVideoListener(OnRewardVideoAdvListener onRewardVideoAdvListener) {
        listener = onRewardVideoAdvListener;
    }

    @Override
    public void showRewardVideo(Activity activity, Integer episodeId, String gameCode) {
        // A call while a session runs (statusFlag 1 or 3) returns after a log only, and the
        // listener hears nothing.
        if ((statusFlag & PROCESSING) == PROCESSING) {
            Logger.w("正在处理中");
            return;
        }
        // Set before any asynchronous work, so a second call during the network round trips is
        // rejected. The failure and close paths of the chain clear it.
        statusFlag |= PROCESSING;

        if (advController == null) {
            advController = new RewardVideoAdvController();
        }
        // A getAdvStrategy() value of 2 picks AlternateRewardVideoConfigHolder; any other value
        // keeps the default holder.
        RewardVideoConfigHolder configHolder = new DefaultRewardVideoConfigHolder();
        if (BCVideoSDK.Companion.getInstance().getAdvStrategy() == 2) {
            configHolder = new AlternateRewardVideoConfigHolder();
        }
        advController.setStrategy(configHolder);
        // Only starts the chain and returns at once. Nothing is shown until the callbacks below
        // run.
        ApiCallHelper.execute(new SdkConfigCallback(this, activity, gameCode, episodeId));
    }


    /**
     * Delivers an SDKConfig to onCallbackListener: the value cached in AppViewModel's LiveData
     * when there is one, otherwise the result of ApiViewModel.getSDKConfig. An AppException from
     * that call becomes an AdException with the same code and message.
     */
    public final void requestSdkConfig(OnCallbackListener onCallbackListener) {
        AppViewModel appViewModel = EventCenter.getAppViewModel();
        MutableLiveData<SDKConfig> sdkConfig = appViewModel.getConfig();
        SDKConfig sdkConfigVal = sdkConfig.getValue();

        if (sdkConfigVal == null) {//无缓存SDKConfig
            ApiViewModel vm = BCApplication.gApiViewModelInstance;
            vm.getSDKConfig(new OnApiCallbackListener() {
                @Override
                public void onSuccess(Object sdkConfig) {
                    handleConfig((SDKConfig) sdkConfig);
                }

                @Override
                public void onError(AppException be) {
                    onCallbackListener.onError(new AdContract.AdException(be.getErrCode(), be.getErrorMsg()));
                }

                private void handleConfig(SDKConfig config) {
                    onCallbackListener.onSuccess(config);
                }
            });
        } else {
            // With a cached value the callback runs synchronously, before requestSdkConfig
            // returns.
            onCallbackListener.onSuccess(sdkConfigVal);
        }
    }

    /**
     * First link of the chain. It waits on the call handed to ApiCallHelper.execute and keeps the
     * activity, game code and episode for the later links.
     */
    private static class SdkConfigCallback implements OnApiCallbackListener {
        private final RewardVideoAdvImpl adv;
        private final Activity activity;
        private final String gameCode;
        private final Integer episodeId;

        public SdkConfigCallback(
                RewardVideoAdvImpl rewardVideoAdv, Activity activity, String gameCode,
                Integer episodeId
        ) {
            this.adv = rewardVideoAdv;
            this.activity = activity;
            this.gameCode = gameCode;
            this.episodeId = episodeId;
        }

        @Override
        public void onSuccess(Object data) {
            // The payload is cast to String, but the flow only moves on to loading the SDK config.
            startFlow((String) data);
        }

        private void startFlow(String data) {
            adv.requestSdkConfig(new ConfigLoadedCallback(this));
        }

        @Override
        public void onError(AppException be) {
            adv.listener.onError(new Error(be.getErrCode(), be.getErrorMsg()));
            // Clearing PROCESSING after notifying the listener lets the next showRewardVideo start
            // a fresh session.
            adv.statusFlag &= ~adv.PROCESSING;
        }

        /**
         * Second link of the chain. It turns the SDKConfig into a strategy configuration and then
         * a server task.
         */
        private static class ConfigLoadedCallback implements OnCallbackListener {
            private final SdkConfigCallback sdkConfigCallback;

            public ConfigLoadedCallback(SdkConfigCallback sdkConfigCallback) {
                this.sdkConfigCallback = sdkConfigCallback;
            }

            @Override
            public void onError(AdContract.AdException ae) {
                sdkConfigCallback.adv.listener.onError(new Error(ae.getCode(), ae.getMessage()));
                sdkConfigCallback.adv.statusFlag &= ~sdkConfigCallback.adv.PROCESSING;
            }

            @Override
            public void onSuccess(Object o) {
                SDKConfig sdkConfig = (SDKConfig) o;
                createTask(sdkConfig);
            }

            private void createTask(SDKConfig sdkConfig) {
                // initStrategy throws AdException when no strategy is set or the motivation ad
                // type is missing or empty. Catching it sends the failure through onError, and the
                // return stops task creation.
                try {
                    sdkConfigCallback.adv.advController.initStrategy(
                            new RewardVideoAdvInitConfig(
                                    sdkConfig, sdkConfigCallback.activity, sdkConfigCallback.gameCode
                            )
                    );
                } catch (AdContract.AdException ae) {
                    onError(ae);
                    return;
                }
                ApiViewModel vm = BCApplication.gApiViewModelInstance;
                // episodeId is unboxed here, so it must be non-null. The boxed copy below is kept
                // as the key for the unlocked-video map.
                int episodeIdInt = sdkConfigCallback.episodeId;
                final Integer episodeId = sdkConfigCallback.episodeId;

                // On success the SDK user id and the new task id go to the strategy's request.
                // Inside the lambda, this is this ConfigLoadedCallback, which TaskCreatedCallback
                // uses to reach the shared state.
                vm.motivationCreateLastEpisodeTask(episodeIdInt, 0,
                        createTaskBean -> {
                            BCVideoSDK sdk = BCVideoSDK.Companion.getInstance();
                            String uid = sdk.getUserId();
                            String taskId = createTaskBean.getTask_id();
                            sdkConfigCallback.adv.advController.requestReward(
                                    uid, taskId,
                                    new TaskCreatedCallback(this, createTaskBean, episodeId)
                            );
                            return null;
                        },
                        appException -> {
                            sdkConfigCallback.adv.listener.onError(
                                    new Error(appException.getErrCode(), appException.getErrorMsg()));
                            // A failed task creation ends the session just as the other error
                            // paths do.
                            sdkConfigCallback.adv.statusFlag
                                    &= ~sdkConfigCallback.adv.PROCESSING;
                            return null;
                        });
            }

            /**
             * Third link of the chain. It receives the ad object from the strategy, wires up its
             * events and shows it.
             */
            private static class TaskCreatedCallback implements OnCallbackListener {
                private final ConfigLoadedCallback configLoadedCallback;
                private final CreateTaskBean createTaskBean;
                private final Integer episodeId;

                public TaskCreatedCallback(
                        ConfigLoadedCallback configLoadedCallback, CreateTaskBean createTaskBean,
                        Integer episodeId
                ) {
                    this.configLoadedCallback = configLoadedCallback;
                    this.createTaskBean = createTaskBean;
                    this.episodeId = episodeId;
                }

                @Override
                public void onError(AdContract.AdException ae) {
                    configLoadedCallback.sdkConfigCallback.adv.listener.onError(new Error(
                            ae.getCode(), ae.getMessage()));
                    configLoadedCallback.sdkConfigCallback.adv.statusFlag &=
                            ~configLoadedCallback.sdkConfigCallback.adv.PROCESSING;
                }

                @Override
                public void onSuccess(Object o) {
                    // The strategy's success value is cast to RewardVideoAdApi, so a strategy must
                    // deliver that type.
                    AdContract.RewardVideoAdApi rva = (AdContract.RewardVideoAdApi) o;
                    onRewardReady(rva);
                }

                private void onRewardReady(AdContract.RewardVideoAdApi rva) {
                    // A one-element array lets the anonymous listener change the flag. It makes
                    // rva.destroy() run once even if both onError and onAdClose fire.
                    final boolean[] destroyFlag = {false};
                    AdListeners.RewardVideoAdListener rewardVideoAdvListener = new AdListeners.RewardVideoAdListener() {

                        @Override
                        public void onAdExposure(int ecpm) {
                            ApiViewModel vm = BCApplication.gApiViewModelInstance;
                            // Reports the exposure eCPM for the task along with the ad's platform
                            // id. A failure here is only logged and does not end the session.
                            vm.updateMotivationEcpm(
                                    createTaskBean.getTask_id(), ecpm, rva.getPlatformId(), 5,
                                    result -> null,
                                    () -> {
                                Logger.e("OpenRewardVideoAdv onADExposure " +
                                        "updateMotivationEcpm fail");
                                return null;
                            });
                            OnRewardVideoAdvListener listener
                                    = configLoadedCallback.sdkConfigCallback.adv.listener;
                            if (listener != null) {
                                listener.onExposure(ecpm);
                            }
                        }

                        @Override
                        public void onADShow() {
                            OnRewardVideoAdvListener listener
                                    = configLoadedCallback.sdkConfigCallback.adv.listener;
                            if (listener != null) {
                                listener.onShow();
                            }
                        }

                        @Override
                        public void onError(Error be) {
                            OnRewardVideoAdvListener listener
                                    = configLoadedCallback.sdkConfigCallback.adv.listener;
                            if (listener != null) {
                                listener.onError(be);
                            }
                            //当前任务结束，清空标志位
                            configLoadedCallback.sdkConfigCallback.adv.statusFlag &=
                                    ~configLoadedCallback.sdkConfigCallback.adv.PROCESSING;
                            // Guard shared with onAdClose, so whichever event comes first destroys
                            // the ad.
                            if (!destroyFlag[0]) {
                                destroyFlag[0] = true;
                                rva.destroy();
                            }
                        }

                        @Override
                        public void onReward(
                                Map<String, String> s2SRewardResult,
                                int unregistered
                        ) {
                            OnRewardVideoAdvListener listener
                                    = configLoadedCallback.sdkConfigCallback.adv.listener;
                            if (listener != null) {
                                listener.onReward(s2SRewardResult, unregistered);
                            }
                            // Marks that the reward arrived, so onAdClose will check the task. For
                            // example, statusFlag goes from 1 to 3.
                            configLoadedCallback.sdkConfigCallback.adv.statusFlag |=
                                    configLoadedCallback.sdkConfigCallback.adv.OBTAIN_REWARD;
                        }

                        @Override
                        public void onAdClose(int nonRewardedDurationInMillis) {
                            OnRewardVideoAdvListener listener
                                    = configLoadedCallback.sdkConfigCallback.adv.listener;
                            if (listener != null) {
                                listener.onClose(nonRewardedDurationInMillis);
                            }
                            // The task is checked only if onReward ran during this ad. The bit is
                            // cleared first, so a later close cannot repeat the check.
                            if ((configLoadedCallback.sdkConfigCallback.adv.statusFlag &
                                    configLoadedCallback.sdkConfigCallback.adv.OBTAIN_REWARD)
                                    == configLoadedCallback.sdkConfigCallback.adv.OBTAIN_REWARD) {
                                configLoadedCallback.sdkConfigCallback.adv.statusFlag &=
                                        ~configLoadedCallback.sdkConfigCallback.adv.OBTAIN_REWARD;
                                ApiViewModel vm
                                        = BCApplication.gApiViewModelInstance;
                                String taskId = createTaskBean.getTask_id();
                                vm.motivationCheckTask(taskId, nonRewardedDurationInMillis, 5,
                                        result -> {
                                            //通知App
                                            AppViewModel avm
                                                    = EventCenter.getAppViewModel();

                                            Map<String, Integer> episodeIdStatusMap;

                                            // The existing status map for episodeId is reused, or
                                            // a new one is created and stored. Each unlocked
                                            // episode id is then set to 1 in it.
                                            if (avm.getUnlockedVideoMap().containsKey(episodeId)) {
                                                episodeIdStatusMap = avm.getUnlockedVideoMap().get(episodeId);
                                            } else {
                                                episodeIdStatusMap = new HashMap<>();
                                                avm.getUnlockedVideoMap().put(episodeId, episodeIdStatusMap);
                                            }
                                            // changeVideoStatus runs only for a non-empty list,
                                            // but onUnlock below is called even when the list is
                                            // null or empty.
                                            if (result.getUnlock_episode_list() != null && !result.getUnlock_episode_list().isEmpty()) {
                                                for (int i = 0; i < result.getUnlock_episode_list().size(); i++) {
                                                    episodeIdStatusMap.put(result.getUnlock_episode_list().get(i), 1);
                                                }
                                                avm.changeVideoStatus();
                                            }

                                            //通知观察者
                                            configLoadedCallback.sdkConfigCallback.adv.listener
                                                    .onUnlock(result.getUnlock_episode_list());
                                            return null;
                                        }, e -> {
                                            // A failed task check reaches the listener as an error.
                                            configLoadedCallback.sdkConfigCallback.adv.listener
                                                    .onError(new Error(e.getErrCode(), e.getErrorMsg()));
                                            return null;
                                        });
                            }
                            // Destroying the ad and clearing PROCESSING happen right after the
                            // task check is started, without waiting for its result. Trace:
                            // statusFlag 3 becomes 1 when the reward bit is cleared, then 0 here.
                            if (!destroyFlag[0]) {
                                destroyFlag[0] = true;
                                rva.destroy();
                            }
                            //当前任务结束，清空处理标志位
                            configLoadedCallback.sdkConfigCallback.adv.statusFlag &=
                                    ~configLoadedCallback.sdkConfigCallback.adv.PROCESSING;
                        }
                    };
                    rva.setRewardListener(rewardVideoAdvListener);
                    // Clears a reward bit left from an earlier session, so only a reward from this
                    // ad leads to a task check.
                    configLoadedCallback.sdkConfigCallback.adv.statusFlag
                            &= ~configLoadedCallback.sdkConfigCallback.adv.OBTAIN_REWARD;
                    // When show() returns false no ad events are expected, so the session is ended
                    // here.
                    boolean ret = rva.show();
                    if (!ret) {
                        configLoadedCallback.sdkConfigCallback.adv.listener
                                .onError(new Error(1, "展示失败"));
                        configLoadedCallback.sdkConfigCallback.adv.statusFlag &=
                                ~configLoadedCallback.sdkConfigCallback.adv.PROCESSING;
                    }
                }
            }
        }
    }
}
