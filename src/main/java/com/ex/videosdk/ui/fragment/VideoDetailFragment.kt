/*
 * Hosts one episode's player page: it resolves the episode data, configures the player, tracks
 * whether the page is on screen and reports playback events to the SDK's callback listener. Setup
 * runs in onCreate, then initView, which loads the episode and attaches the lock mask and the
 * player callbacks. After that, player events arrive through the PlayerEventListener overrides,
 * and shared app state arrives through the observers in createObserver. A locked episode plays a
 * short preview, after which the mask child fragment covers the player until an unlock callback or
 * a status event clears is_lock. Playback position is saved to and read from VideoInfoRepo, keyed
 * by user, video and episode.
 */
package com.ex.videosdk.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import app.data.VideoInfoRepo
import event.EventCenter
import app.resource.Logger
import com.ex.videosdk.BCVideoSDK
import com.ex.videosdk.R
import com.ex.videosdk.base.fragment.BaseFragment
import com.ex.videosdk.bean.VideoDetailBean
import com.ex.videosdk.dao.VideoInformDaoEntity
import com.ex.videosdk.databinding.EvsDialogFollowCancelBinding
import com.ex.videosdk.databinding.EvsFragmentVideoDetailBinding
import com.ex.videosdk.domain.qce.open.VideoEndParams
import com.ex.videosdk.domain.qce.open.VideoShareParams
import com.ex.videosdk.domain.qce.open.VideoStateParams
import com.ex.videosdk.ext.util.jsonToBean
import com.ex.videosdk.ext.util.loadingDelay
import com.ex.videosdk.ext.view.clickNoRepeat
import com.ex.videosdk.ui.activity.VideoDetailListNewActivity
import com.ex.videosdk.ui.view.videoplayer.PlayerEventListener
import com.ex.videosdk.ui.view.videoplayer.VideoPlayerListener
import com.ex.videosdk.ui.viewmodel.HomeVideoViewModel
import com.ex.videosdk.veiw.xpop.CenterPopupViewEx
import com.ex.videosdk.veiw.xpop.XPopup
import com.ex.videosdk.veiw.xpop.core.BasePopupView
import com.tencent.rtmp.TXPlayInfoParams
import kotlinx.coroutines.launch
import kotlin.math.min

class VideoDetailFragment : BaseFragment<EvsFragmentVideoDetailBinding, HomeVideoViewModel>(),
    PlayerEventListener {

    /**
     * The episode shown by this page. It is either set directly by newInstance or rebuilt in
     * onCreate from the arguments. Most callbacks read it null-safely, so a missing episode makes
     * them no-ops.
     */
    var videoDetail: VideoDetailBean? = null

    /**
     * The confirmation popup is built once, on first use. Confirm sends the "2" request for this
     * video with an empty episode, then closes the popup; Cancel only closes it.
     */
    private val dialogFollowCancel: BasePopupView by lazy {
        val bind = EvsDialogFollowCancelBinding.inflate(layoutInflater)
        val centerPopup = CenterPopupViewEx(requireContext(), bind.root)
        bind.btnCancel.clickNoRepeat {
            centerPopup.dismiss()
        }
        bind.btnConfirm.clickNoRepeat {
            mViewModel.setVideoSetFavorites(videoDetail?.video_id.toString(), "", "2")
            centerPopup.dismiss()
        }
        // Because isDestroyOnDismiss is false, the same popup instance can be shown again after
        // dismissal, so onDestroyView has to destroy it explicitly.
        XPopup.Builder(requireContext())
            .isDestroyOnDismiss(false)
            .dismissOnTouchOutside(false)
            .hasShadowBg(true)
            .asCustom(centerPopup)
    }

    /**
     * The most recent saved-progress record returned by playSeekTo, or null when the repo has
     * none.
     */
    private var roomVideoInfo: VideoInformDaoEntity? = null
    /**
     * True while the page counts as on screen. It is set by onResume and resumeVideo, and cleared
     * by onPause, onStop and pauseVideo. Both auto-play and deferred mask removal depend on it.
     */
    var isVisibles: Boolean = false

    /**
     * The last countdown value written to the preview button. Starting at 5 means that at current
     * 0 (result 5) nothing is written, and the first update happens at current 1 (result 4).
     */
    private var prevShowSecond = 5L
    /**
     * This is set while progress is still inside the preview window. It is handed to the mask when
     * the mask appears and then cleared. If playback starts at or after 5, it stays false.
     */
    private var needAuto: Boolean = false
    /**
     * Resumes only a page that is visible and not already playing, so a retry on a hidden page
     * does not start sound.
     */
    private fun doPlayerResume() {
        if (!viewBinding.playerDetail.isPlaying() && isVisibles) resumeVideo()
    }

    /**
     * Restores the saved position once the player is prepared. The lookup uses 0 for a missing
     * video id or episode.
     */
    private fun playSeekTo() {
        roomVideoInfo = VideoInfoRepo.findVideoData(
            BCVideoSDK.getInstance().getUserId(),
            videoDetail?.video_id?.toLong() ?: 0L,
            videoDetail?.episode_no?.toInt() ?: 0
        )
        // A record is used only when its episode is positive and equals the current episode.
        // Otherwise playback keeps its own start position.
        roomVideoInfo?.takeIf { it.episodesNo > 0 }?.let { info ->
            if (info.episodesNo == videoDetail?.episode_no?.toInt()) {
                var currentTime = info.currentTime.toInt()

                if (videoDetail?.is_lock == 1) {
                    if (!mViewModel.checkEpisodeLocalIsUnLock(
                            videoDetail?.video_id ?: 0,
                            videoDetail?.episode_no ?: ""
                        )
                    ) {
                        // A locked episode that is not unlocked locally is capped at the preview
                        // limit. For example, a saved position of 42 seeks to 5 when locked and to
                        // 42 otherwise.
                        currentTime = min(5, currentTime)
                    }
                }
                viewBinding.playerDetail.seekTo(currentTime)
            }
        }
    }

    /**
     * Created on first access. The cast throws if videoDetail is still null at that point, so this
     * must only be touched after the episode is resolved.
     */
    private val advMaskFragment by lazy {
        VideoAdvMaskFragment.createInstance(videoDetail as VideoDetailBean)
    }

    /**
     * True while the mask covers the player. It is checked by onPlayProgress so the mask is not
     * shown twice, and by resumeVideo so a masked episode stays paused.
     */
    internal var advMastIsShow = false
    /**
     * This is set when an unlock completes while the page is hidden. onResume then removes the
     * mask, because the removal is deferred until the page is visible.
     */
    internal var isNeedRemoveAdvMask: Boolean = false

    /**
     * advMaskType is 0 for the lock preview, 128 when the user asks to pay now and 256 when the
     * user asks to watch the ad now (the player's 付费解锁 and 看广告免费解锁).
     * The player is paused and its overlays hidden while the mask is up.
     */
    private fun showAdvMask(advMaskType: Int = 0, needAuto: Boolean = false) {
        advMastIsShow = true
        advMaskFragment.show(advMaskType, needAuto)

        // Playback is stopped and every overlay is hidden after the mask is shown, so the player
        // controls cannot be reached under it.
        viewBinding.playerDetail.pause()
        viewBinding.playerDetail.hideLockInfo()
        viewBinding.playerDetail.hideVideBaseInfo()
        viewBinding.playerDetail.hideAllWidget()
    }

    /**
     * Registers observers tied to the view lifecycle. Each observer acts only when the event
     * refers to this page's videoDetail. The exceptions are mute and the control-panel flag, which
     * apply to every page.
     */
    override fun createObserver() {
        mViewModel.liveDataSetLikeChangeEvent.observe(viewLifecycleOwner) {
            videoDetail?.let {
                if (mViewModel.likeVideoId == it.video_id && mViewModel.likeEpisodeNo == it.episode_no) {
                    viewBinding.playerDetail.setLike(mViewModel.isLike)
                }
            }
        }
        mViewModel.liveDataSetCollectChangeEvent.observe(viewLifecycleOwner) {
            videoDetail?.let {
                if (mViewModel.likeVideoId == it.video_id) {
                    // setCollect also sets is_favorites, after reading the state before it.
                    viewBinding.playerDetail.setCollect(mViewModel.isLike)
                }
            }
        }

        // When an episode that was locked is now reported unlocked locally, this clears is_lock,
        // drops the mask if it is up, and restores the back button, base info and auto-dismissing
        // controls.
        EventCenter.appState().videoStatusChangeEvent.observe(viewLifecycleOwner) {
            videoDetail?.let {
                if (it.is_lock == 1 && mViewModel.checkEpisodeLocalIsUnLock(
                        it.video_id,
                        it.episode_no
                    )
                ) {
                    it.is_lock = 0
                    if (advMastIsShow) {
                        advMastIsShow = false
                        advMaskFragment.hide()
                    }
                    viewBinding.playerDetail.showBack()
                    viewBinding.playerDetail.hideLockInfo()
                    viewBinding.playerDetail.setAutoDismissAllWidget(true)
                    viewBinding.playerDetail.showVideBaseInfo()
                    viewBinding.playerDetail.showAllWidget()
                }
            }
        }
        EventCenter.appState().videoIsMuted.observe(viewLifecycleOwner) {
            viewBinding.playerDetail.setMute(it)
        }
        // The rate is applied only when the stored video id matches this page's video. Pages for
        // other videos ignore the event.
        EventCenter.playEvents().videoRateEvent.observe(viewLifecycleOwner) {
            val (videoId, rate) = EventCenter.playEvents().videoRateEvent.value ?: Pair(
                videoDetail?.video_app_id ?: -1,
                BCVideoSDK.getInstance().getLanguage()
            )
            if (videoId == videoDetail?.video_id) {
                viewBinding.playerDetail.txVodPlayer.setRate(rate)
            }
        }

        // The shared panel flag shows the controls when it is true and hides them when it is false
        // or null.
        EventCenter.playEvents().eventVideoDetailCtrlPanel.observe(viewLifecycleOwner) {
            if (it == true) {
                viewBinding.playerDetail.showAllWidget(false)
            } else {
                viewBinding.playerDetail.hideAllWidget(false)
            }
            // A hidden page cancels its dismiss timer, so the timer does not run for a page that
            // is not on screen.
            if (!isVisibles) {
                viewBinding.playerDetail.cancelDismissControlViewTimer()
            }
        }
    }

    /**
     * Loads the episode into the player. This does nothing when the fragment is detached, has no
     * view, or has no videoDetail.
     */
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Guards against initView running after the fragment has lost its view, because every
        // following step touches viewBinding.
        if (!isAdded || view == null) return
        if (videoDetail != null) {
            videoDetail?.let {
                viewBinding.playerDetail.playInfo = (
                    TXPlayInfoParams(
                        it.video_app_id ?: -1,
                        it.tcplayer_file_id, it.tcplayer_sign
                    )
                )
                viewBinding.playerDetail.setMute(EventCenter.appState().videoIsMuted.value ?: false)
                viewBinding.playerDetail.setAutoPlayer(false)
                // With no shared rate value, the fallback pair is used and its rate is applied
                // unconditionally. With a shared value, the rate is applied only when its id
                // equals this video_id.
                val (videoId, rate) = EventCenter.playEvents().videoRateEvent.value ?: Pair(
                    it.video_app_id ?: -1,
                    BCVideoSDK.getInstance().getLanguage()
                )
                if (EventCenter.playEvents().videoRateEvent.value == null || videoId == it.video_id) {
                    viewBinding.playerDetail.txVodPlayer.setRate(rate)
                }

                // A null panel flag counts as shown; only an explicit false hides the controls.
                if (EventCenter.playEvents().eventVideoDetailCtrlPanel.value != false) {
                    viewBinding.playerDetail.showAllWidget()
                } else {
                    viewBinding.playerDetail.hideAllWidget()
                }
                // An episode already unlocked on this device is treated as free before any mask or
                // lock UI is built.
                if (it.is_lock == 1) {
                    if (mViewModel.checkEpisodeLocalIsUnLock(it.video_id, it.episode_no)) {
                        it.is_lock = 0
                    }
                }

                // Only locked episodes get the mask child fragment and its unlock callbacks. Each
                // callback clears the lock state and restores the player on the UI thread.
                if (it.is_lock == 1) {
                    advMaskFragment.setListener(object :
                        VideoAdvMaskFragment.FragmentListener {
                        override fun onUnlockComplete() {
                            requireActivity().runOnUiThread {
                                viewBinding.playerDetail.showBack()
                                viewBinding.playerDetail.resume()
                                viewBinding.playerDetail.setAutoDismissAllWidget(true)
                                viewBinding.playerDetail.showAllWidget()
                                // Removing the mask commits a fragment transaction, so it is done
                                // only while the page is visible. Otherwise the flag defers it to
                                // onResume.
                                if (isVisibles) {
                                    childFragmentManager.beginTransaction().remove(
                                        advMaskFragment
                                    ).commit()
                                } else {
                                    isNeedRemoveAdvMask = true
                                }
                            }
                        }

                        override fun onUnlockShown() {
                            it.is_lock = 0
                            advMastIsShow = false
                            requireActivity().runOnUiThread {
                                videoDetail = it
                                viewBinding.playerDetail.hideLockInfo()
                                viewBinding.playerDetail.showVideBaseInfo()
                            }
                        }

                        override fun onPaymentSuccess() {
                            it.is_lock = 0
                            advMastIsShow = false
                            requireActivity().runOnUiThread {
                                videoDetail = it
                                viewBinding.playerDetail.hideLockInfo()
                                childFragmentManager.beginTransaction().remove(
                                    advMaskFragment
                                ).commit()
                                viewBinding.playerDetail.showBack()
                                viewBinding.playerDetail.resume()
                                viewBinding.playerDetail.setAutoDismissAllWidget(true)
                                viewBinding.playerDetail.showAllWidget()
                            }
                        }
                    })
                    // The mask is placed into the videoAdvMask container. commitAllowingStateLoss
                    // lets this run even if state has already been saved.
                    childFragmentManager.beginTransaction()
                        .replace(R.id.videoAdvMask, advMaskFragment)
                        .commitAllowingStateLoss()
                    // Auto-dismiss of the controls is turned off while locked, so the lock
                    // controls stay on screen. The unlock paths turn it back on.
                    viewBinding.playerDetail.setAutoDismissAllWidget(false)
                }

                // Binds the episode to the player, routes player events to this fragment, and
                // routes button clicks to the listener below.
                viewBinding.playerDetail
                    .initVideoInform(it)
                    .setVideoPlayerCallBack(this)
                    .setClickCallBack(object : VideoPlayerListener {
                        override fun onVideoLoaded(videoInfo: VideoDetailBean) {
                            mViewModel.setVideoSetFavorites(videoInfo.video_id.toString(),
                                videoInfo.episode_no,
                                "1")
                        }

                        // When is_favorites is 1, the cancel popup is shown and the request is
                        // left to its Confirm button. Otherwise the "2" request is sent straight
                        // away.
                        override fun onVideoPrepared(videoInfo: VideoDetailBean) {
                            if (videoDetail?.is_favorites == 1) {
                                dialogFollowCancel.show()
                                return
                            }
                            mViewModel.setVideoSetFavorites(videoInfo.video_id.toString(), "", "2")
                        }

                        override fun onVideoChanged(videoInfo: VideoDetailBean) {
                            mViewModel.videoDetailViewAllClick.value = ""
                        }

                        override fun onVideoShare(videoInfo: VideoDetailBean) {
                            BCVideoSDK.getInstance().videoCallbackListener?.onShare(
                                requireActivity(), VideoShareParams(
                                    videoInfo.video_id,
                                    videoInfo.episode_no.toInt(),
                                ))
                        }

                        // A player reset opens the mask with type 256.
                        override fun onPlayerReset() {
                            showAdvMask(256)
                        }

                        // A player error opens the mask with type 128.
                        override fun onPlayerError() {
                            showAdvMask(128)
                        }

                    })

                // Playback starts only when a file id is present; otherwise the player is
                // configured but idle.
                if (viewBinding.playerDetail.playInfo.fileId != null) {
                    viewBinding.playerDetail.playWithFileId(viewBinding.playerDetail.playInfo)
                }

                // Builds the lock options as bit flags. For example, is_iap 1 with payment unlock
                // enabled, plus is_iaa 1 with launch_type not 1, gives 1 or 2 or 4 = 7.
                if (it.is_lock == 1) {
                    var enjoyType = 0
                    if (it.is_iap == 1 &&
                        BCVideoSDK.getInstance().mEnablePaymentUnlock
                    )
                        enjoyType = enjoyType or 1
                    if (it.is_iaa == 1) {
                        enjoyType = enjoyType or 2
                        if (EventCenter.appState().config.value?.launch_type != 1)
                            enjoyType = enjoyType or 4
                    }
                    // If no option applied, 2 is used, so showLockInfo always receives a nonzero
                    // value.
                    if (enjoyType == 0) enjoyType = 2
                    viewBinding.playerDetail.showLockInfo(enjoyType)
                    // If the mask is already up, this keeps the controls from reappearing over it.
                    if (advMastIsShow)
                        viewBinding.playerDetail.hideAllWidget()
                }
            }
        }
    }

    /**
     * Registers this fragment again as the player's callback, the same registration initView does.
     */
    override fun lazyLoadData() {
        viewBinding.playerDetail.setVideoPlayerCallBack(this)
    }

    /**
     * Resolves videoDetail when it was not set directly, as happens when the system recreates the
     * fragment and only the arguments survive. It first asks the hosting list activity by id and
     * episode, then tries the JSON argument.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (videoDetail == null) {
            val videoId = arguments?.getInt(KEY_VIDEO_ID, -1) ?: -1
            val episodeNo = arguments?.getString(KEY_EPISODE_NO) ?: ""
            if (videoId > 0 && episodeNo.isNotEmpty()) {
                val activity = activity
                if (activity is VideoDetailListNewActivity) {
                    videoDetail = activity.getVideoDetailByIdAndEpisode(videoId, episodeNo)
                }
            }
            // The JSON fallback is parsed only when the activity lookup gave nothing and the
            // string is non-empty.
            if (videoDetail == null) {
                arguments?.getString("videoDetail")?.takeIf { it.isNotEmpty() }?.let {
                    videoDetail = it.jsonToBean(VideoDetailBean::class.java)
                }
            }
        }
    }

    /**
     * Destroys the popup and stops the player before the view is released, because both hold
     * references to this view.
     */
    override fun onDestroyView() {
        dialogFollowCancel.destroy()
        viewBinding.playerDetail.stop()
        super.onDestroyView()
    }

    /**
     * Forwards the player error code and message to the SDK listener, together with the current
     * episode's identifiers and lock state.
     */
    override fun onError(code: Int, msg: String) {
        super<PlayerEventListener>.onError(code, msg)
        BCVideoSDK.getInstance().videoCallbackListener?.onError(
            VideoStateParams(
                2,
                videoDetail?.video_id,
                videoDetail?.episode_no,
                videoDetail?.video_title,
                videoDetail?.recommend_material_id,
                videoDetail?.is_lock
            ), code, msg
        )
    }

    /**
     * Progress is saved before visibility is cleared. savePlayProgress needs the binding, which is
     * still alive at this point.
     */
    override fun onPause() {
        savePlayProgress()
        isVisibles = false
        super.onPause()
    }

    override fun onPauseClick() {
        super<PlayerEventListener>.onPauseClick()
    }

    override fun onPlayBegin(msg: String?) {
        super<PlayerEventListener>.onPlayBegin(msg)
    }

    override fun onPlayClick() {
        super<PlayerEventListener>.onPlayClick()
        // The key is video id and episode number joined by an underscore; for example, video 12
        // episode "3" gives "12_3". Pressing play removes this episode's play-ended mark.
        val key = "${videoDetail?.video_id}_${videoDetail?.episode_no}"
        if (EventCenter.playEvents().recommendVideoIsPlayEndMap.contains(key)) {
            EventCenter.playEvents().recommendVideoIsPlayEndMap.remove(key)
        }
    }

    /**
     * Marks the detail video as finished in the shared events and reports the end to the SDK
     * listener.
     */
    override fun onPlayEvtEnd() {
        EventCenter.playEvents().detailVideoIsPlayEnd.value = true
        BCVideoSDK.getInstance().videoCallbackListener?.onEnd(
            VideoEndParams(
                2, videoDetail?.video_id,
                videoDetail?.video_title,
                videoDetail?.recommend_material_id,
                videoDetail?.episode_no,
                videoDetail?.is_lock
            )
        )

    }

    override fun onPlayInit() {
        super<PlayerEventListener>.onPlayInit()
    }

    override fun onPlayLoading() {
        super<PlayerEventListener>.onPlayLoading()
    }

    override fun onPlayPause() {
        super<PlayerEventListener>.onPlayPause()
        BCVideoSDK.getInstance().videoCallbackListener?.onPlayPause(
            VideoStateParams(
                2,
                videoDetail?.video_id,
                videoDetail?.episode_no,
                videoDetail?.video_title,
                videoDetail?.recommend_material_id,
                videoDetail?.is_lock
            )
        )
    }

    /**
     * Runs once the stream is ready. It auto-resumes a visible page, restores the saved position,
     * then reports load success.
     */
    override fun onPlayPrepare() {
        // 播放器准备完成后，如果fragment已经resume，自动开始播放
        if (isVisibles) {
            viewBinding.playerDetail.resume()
        }
        playSeekTo()
        BCVideoSDK.getInstance().videoCallbackListener?.onLoadSuccess(
            VideoStateParams(
                2,
                videoDetail?.video_id,
                videoDetail?.episode_no,
                videoDetail?.video_title,
                videoDetail?.recommend_material_id,
                videoDetail?.is_lock
            )
        )
    }

    /**
     * Every progress tick is forwarded to the SDK before the preview checks run.
     */
    override fun onPlayProgress(current: Long, duration: Long, playable: Long) {
        BCVideoSDK.getInstance().videoCallbackListener?.onPlayProgress(
            2,
            current,
            duration,
            playable
        )
        // The preview logic applies only to a locked episode that is not unlocked locally; free
        // episodes skip it.
        videoDetail?.takeIf {
            it.is_lock == 1 && !mViewModel.checkEpisodeLocalIsUnLock(it.video_id, it.episode_no)
        }?.let {
            // Only past 5 is the player paused here; at exactly 5, showAdvMask does the pausing.
            if (current > 5) {
                viewBinding.playerDetail.pause()
            }
            // The mask opens once at the end of the preview, carrying needAuto. For example,
            // playback from 0 reaches 5 with needAuto true.
            if (current >= 5) {
                if (!advMastIsShow) {
                    showAdvMask(needAuto = needAuto)
                    needAuto = false
                }
            } else {
                // Inside the preview the controls stay visible and the countdown is 5 minus
                // current, so current 2 gives 3.
                needAuto = true
                val result = 5 - current
                viewBinding.playerDetail.showAllWidget()
                // The button text is rewritten only when the countdown changes. Which button is
                // updated depends on the config's launch_type.
                if (result != prevShowSecond) {
                    prevShowSecond = result
                    if (EventCenter.appState().config.value?.launch_type == 1) {
                        viewBinding.playerDetail.setBtnPaymentText(result.toInt())
                    } else {
                        viewBinding.playerDetail.setBtnAutoText(result.toInt())
                    }
                }
            }
        }

        super<PlayerEventListener>.onPlayProgress(current, duration, playable)
    }

    override fun onPlayResume() {
        super<PlayerEventListener>.onPlayResume()
        BCVideoSDK.getInstance().videoCallbackListener?.onPlayResume(
            VideoStateParams(
                2,
                videoDetail?.video_id,
                videoDetail?.episode_no,
                videoDetail?.video_title,
                videoDetail?.recommend_material_id,
                videoDetail?.is_lock
            )
        )
    }

    /**
     * A bit set of one-shot states; bit 0 records that the registration number has already been
     * shown by this instance.
     */
    private var mFlags = 0
    private val FLAGS_IS_FIRST_SHOW = 1 shl 0

    /**
     * Retries with the alternate signature tcplayer_sign_264 in place of tcplayer_sign. If that
     * signature is empty, it only logs.
     */
    override fun onReTry() {
        if (!TextUtils.isEmpty(videoDetail?.tcplayer_sign_264)) {
            viewBinding.playerDetail.playInfo = (
                TXPlayInfoParams(
                    videoDetail?.video_app_id ?: -1,
                    videoDetail?.tcplayer_file_id,
                    videoDetail?.tcplayer_sign_264
                )
            )
            with(viewBinding.playerDetail) {
                playWithFileId(playInfo)
            }
            doPlayerResume()
        } else {
            Logger.error("tcplayer_sign_264 is null")
        }
    }

    /**
     * Marks the page visible, finishes any deferred mask removal, shows the registration number
     * once when the config allows, and syncs the controls with the panel flag.
     */
    override fun onResume() {
        super.onResume()
        isVisibles = true
        // This flag is not cleared here, so each later resume commits the removal again.
        if (isNeedRemoveAdvMask) {
            childFragmentManager.beginTransaction().remove(advMaskFragment).commit()
        }
        // The config applies only when flags has bit 0 set and record_number_show_video_types
        // contains 2.
        EventCenter.appState().config.value?.takeIf {
            val flags = it.flags
            (flags != null && (flags and 1) == 1)
                    && it.record_number_show_video_types.contains(2)
        }?.let {
            // The number is shown at most once per fragment instance, even across many resumes.
            if ((mFlags and FLAGS_IS_FIRST_SHOW) == FLAGS_IS_FIRST_SHOW) return@let

            mFlags = mFlags or FLAGS_IS_FIRST_SHOW

            viewBinding.playerDetail.showRegistrationNumber(
                it.record_number_text_location,
                it.record_number_text_layout,
                if (it.record_number_text_type == 2) it.record_number_text else videoDetail?.wx_registration_number
                    ?: ""
            )
            if (it.record_number_show_type == 1) {
                // A null or non-positive show time falls back to 5, so the number hides after 5000
                // ms.
                val delaySecond = it.record_number_show_second.takeIf { second ->
                    (second ?: 0) > 0
                } ?: 5

                // withResumed delays the hide until the page is resumed, so viewBinding is touched
                // only while the view is active.
                loadingDelay(delaySecond * 1000L) {
                    lifecycleScope.launch {
                        lifecycle.withResumed {
                            viewBinding.playerDetail.hideRegistrationNumber()
                        }
                    }
                }
            }
        }
        // A null flag counts as shown, which starts the dismiss timer; false hides the controls
        // and cancels the timer.
        if (EventCenter.playEvents().eventVideoDetailCtrlPanel.value != false) {
            viewBinding.playerDetail.showAllWidget(true)
            viewBinding.playerDetail.startDismissControlViewTimer()
        } else {
            viewBinding.playerDetail.hideAllWidget(true)
            viewBinding.playerDetail.cancelDismissControlViewTimer()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    /**
     * Pauses on stop so a hidden page never keeps playing.
     */
    override fun onStop() {
        super.onStop()
        viewBinding.playerDetail.pause()
        isVisibles = false
    }

    /**
     * Applies the player height passed through the arguments. Values of zero or below, and the -1
     * default, leave the layout untouched.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 设置 playerDetail 的高度
        val playerHeight = arguments?.getInt(KEY_PLAYER_HEIGHT, -1) ?: -1
        if (playerHeight > 0) {
            val layoutParams = viewBinding.playerDetail.layoutParams
            layoutParams.height = playerHeight
            viewBinding.playerDetail.layoutParams = layoutParams
            Logger.tagDebug("VideoDetailFragment", "设置 playerDetail 高度为: $playerHeight")
        }
    }

    /**
     * Called by the host. Visibility is recorded even before the binding exists, so a later
     * onPlayPrepare will not auto-play.
     */
    fun pauseVideo() {
        isVisibles = false
        if (!checkViewBindingIsInit()) return
        viewBinding.playerDetail.pause()
    }

    /**
     * Called by the host. It marks the page visible, then resumes only when the binding exists.
     */
    fun resumeVideo() {
        isVisibles = true
        if (!checkViewBindingIsInit()) return
        // A locked episode resumes only while the mask is not up. An is_lock that is neither 0 nor
        // 1 never resumes here.
        if (videoDetail?.is_lock == 0 || (videoDetail?.is_lock == 1 && !advMastIsShow)) {
            viewBinding.playerDetail.resume()
        }
    }

    override fun isNavigation(): Boolean = true
    /**
     * Stores or clears the saved position for the current user and episode. playSeekTo reads that
     * record back.
     */
    fun savePlayProgress() {
        if (!checkViewBindingIsInit()) return
        videoDetail?.also {
            // Progress is saved only while it is before the end. At or past a known duration the
            // record is deleted, so the episode later starts from the beginning.
            if (viewBinding.playerDetail.getCurrentTime().toLong() < viewBinding.playerDetail.getDuration().toLong()) {
                VideoInfoRepo.saveVideoData(
                    VideoInformDaoEntity(
                        it.video_id.toLong(), BCVideoSDK.getInstance().getUserId(),
                        viewBinding.playerDetail.getCurrentTime().toLong(), it.episode_no.toInt(), ""
                    )
                )
            } else if (viewBinding.playerDetail.getDuration().toLong() > 0) {
                VideoInfoRepo.deleteVideoData(
                    BCVideoSDK.getInstance().getUserId(), it.video_id.toLong(),
                    it.episode_no.toInt()
                )
            }
        }
    }

    /**
     * 更新播放器高度
     */
    fun updatePlayerHeight(newHeight: Int) {
        // Heights of zero or below are ignored. Layout is requested only when the height actually
        // changes, and any exception, such as an uninitialized binding, is logged.
        if (newHeight <= 0) return
        try {
            val layoutParams = viewBinding.playerDetail.layoutParams
            if (layoutParams.height != newHeight) {
                layoutParams.height = newHeight
                viewBinding.playerDetail.layoutParams = layoutParams
                // 触发重新布局
                viewBinding.playerDetail.requestLayout()
            }
        } catch (e: Exception) {
            Logger.tagError(
                "VideoDetailFragment",
                "更新播放器高度失败: ${e.message}"
            )
        }
    }

    companion object {
        private const val KEY_VIDEO_ID = "video_id"
        private const val KEY_EPISODE_NO = "episode_no"
        private const val KEY_PLAYER_HEIGHT = "player_height"

        /**
         * Puts the video id, the episode and a positive height into the arguments for recreation,
         * and also sets videoDetail directly so onCreate can skip the lookup.
         */
        fun newInstance(videoDetail: VideoDetailBean, playerHeight: Int): VideoDetailFragment {
            val fragment = VideoDetailFragment()
            val bundle = Bundle().apply {
                // 使用 video_id 和 episode_no 作为标识
                putInt(KEY_VIDEO_ID, videoDetail.video_id)
                putString(KEY_EPISODE_NO, videoDetail.episode_no)
                // 传递播放器高度
                if (playerHeight > 0) {
                    putInt(KEY_PLAYER_HEIGHT, playerHeight)
                }
            }
            fragment.arguments = bundle
            fragment.videoDetail = videoDetail
            return fragment
        }
    }
}
