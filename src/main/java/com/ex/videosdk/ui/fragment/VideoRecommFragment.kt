/*
 * Plays one recommended video from a detail passed in as JSON arguments, keeps the player's like,
 * collect and mute state in step with shared events, and forwards player events to the SDK's
 * callback listener. newInstance writes the detail into the arguments bundle, onCreate parses it
 * back, and onViewCreated binds the player, installs the event and click listeners and starts
 * playback by file id. isVisibles is set by onResume and cleared by onPause, onStop and
 * pauseVideo; onPlayPrepare resumes playback only while it is true, the recommend page is current
 * and videoIsStop is not 1. resumeVideo then seeks to a saved position for this user, video and
 * episode. setCurrentVideoDetail swaps in another detail and repeats the player wiring with a
 * fresh event listener.
 */
package com.ex.videosdk.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import app.data.VideoInfoRepo
import app.resource.Logger
import app.resource.LocaleManager as ResUtil
import event.EventCenter
import com.ex.videosdk.BCVideoSDK
import com.ex.videosdk.R
import com.ex.videosdk.base.fragment.BaseFragment
import com.ex.videosdk.bean.VideoDetailBean
import com.ex.videosdk.dao.VideoInformDaoEntity
import com.ex.videosdk.databinding.EvsDialogFollowCancelBinding
import com.ex.videosdk.databinding.EvsFragmentVideoRecommBinding
import com.ex.videosdk.domain.qce.open.VideoDetailParams
import com.ex.videosdk.domain.qce.open.VideoEndParams
import com.ex.videosdk.domain.qce.open.VideoShareParams
import com.ex.videosdk.domain.qce.open.VideoStateParams
import com.ex.videosdk.ext.util.jsonToBean
import com.ex.videosdk.ext.util.loadingDelay
import com.ex.videosdk.ext.view.clickNoRepeat
import com.ex.videosdk.ui.PageParamCons
import com.ex.videosdk.ui.view.videoplayer.PlayerEventListener
import com.ex.videosdk.ui.view.videoplayer.VideoPlayerListener
import com.ex.videosdk.ui.viewmodel.HomeVideoViewModel
import com.ex.videosdk.util.ToastUtil
import com.ex.videosdk.veiw.xpop.CenterPopupViewEx
import com.ex.videosdk.veiw.xpop.XPopup
import com.ex.videosdk.veiw.xpop.core.BasePopupView
import com.tencent.rtmp.TXPlayInfoParams
import com.zjch.common.util.toJson
import kotlinx.coroutines.launch

/**
 * 单视频 fragment
 */
class VideoRecommFragment : BaseFragment<EvsFragmentVideoRecommBinding, HomeVideoViewModel>() {
    /**
     * Set from the "recommendPosition" argument in onCreate, defaulting to 0.
     */
    private var position = 0
    /**
     * Parsed in onCreate and replaced by setCurrentVideoDetail; onViewCreated dereferences it with
     * !!, so it must be non-null once the view exists.
     */
    private var videoDetail: VideoDetailBean? = null
    /**
     * Bit set of one-time actions; FLAGS_IS_FIRST_SHOW (value 1) marks that the registration
     * number was already shown, so later resumes of the same instance skip it.
     */
    private var mFlags = 0
    private val FLAGS_IS_FIRST_SHOW = 1 shl 0

    /**
     * True between onResume and the next onPause, onStop or pauseVideo; it gates the automatic
     * resume in onPlayPrepare and in the first listener's onReTry.
     */
    private var isVisibles = false
    /**
     * Once set, the next-episode toast is not shown again for this fragment instance;
     * setCurrentVideoDetail does not reset it.
     */
    private var isShowToast = false
    /**
     * Result of the last lookup in playSeekTo; null means no saved position, so no seek is done.
     */
    private var roomVideoInfo: VideoInformDaoEntity? = null

    /**
     * Built on first use, either when shown from onVideoPrepared or when onDestroyView calls
     * destroy on it; isDestroyOnDismiss(false) keeps the same popup reusable for later shows.
     */
    private val dialogFollowCancel: BasePopupView by lazy {
        EvsDialogFollowCancelBinding.inflate(layoutInflater).let { bindVIew ->
            CenterPopupViewEx(requireContext(), bindVIew.root).apply {
                // 取消
                bindVIew.btnCancel.clickNoRepeat {
                    dismiss()
                }
                // 确定取关
                bindVIew.btnConfirm.clickNoRepeat {
                    // Sends the favorites request for the current video id with an empty second
                    // argument and type "2", then closes the popup.
                    mViewModel.setVideoSetFavorites(videoDetail?.video_id.toString(), "", "2")
                    dismiss()
                }
            }
        }.run {
            // Wraps the content view in a popup that cannot be dismissed by touching outside and
            // draws a shadow background.
            XPopup.Builder(requireContext())
                .isDestroyOnDismiss(false)
                .dismissOnTouchOutside(false)
                .hasShadowBg(true)
                .asCustom(this)
        }
    }

    /**
     * Resumes only when the player is not already playing, so calling it after another resume does
     * nothing extra.
     */
    private fun doPlayerResume() {
        if (!viewBinding.playerRecommend.isPlaying()) {
            viewBinding.playerRecommend.resume()
        }
    }

    /**
     * Looks up a saved record by user id, video id and episode number, using 0 for a missing id or
     * episode, and seeks the player to the record's currentTime converted with toInt.
     */
    private fun playSeekTo() {
        roomVideoInfo = VideoInfoRepo.findVideoData(
            BCVideoSDK.getInstance().userId, videoDetail?.video_id?.toLong() ?: 0,
            videoDetail?.episode_no?.toInt() ?: 0
        )
        Log.i("y7k","playSeekTo:" + (roomVideoInfo == null) + " ")
        roomVideoInfo?.let {
            viewBinding.playerRecommend.seekTo(it.currentTime.toInt())
        }
    }
    /**
     * 外部调用  ViewModel 监听
     */
    override fun createObserver() {
        // Selection events are shared by every page, so the update is applied only when the
        // selected video_id equals this fragment's video.
        EventCenter.getInstance().selectVideoDetail.observe(viewLifecycleOwner) { selectBean ->
            videoDetail?.let {
                if (it.video_id == selectBean.video_id) {
                    viewBinding.playerRecommend.initVideoInform(selectBean)
                }
            }
        }
        // likeVideoId on the view model says which video the result belongs to; only a match
        // updates is_like to 1 or 0, notifies the host and redraws the like state.
        mViewModel.liveDataSetLikeChangeEvent.observe(viewLifecycleOwner) {
            videoDetail?.let {
                if (mViewModel.likeVideoId == it.video_id) {
                    videoDetail?.is_like = if (mViewModel.isLike) 1 else 0
                    BCVideoSDK.getInstance().videoCallbackListener?.onLikeChangeEvent(mViewModel.isLike)
                    viewBinding.playerRecommend.setLike(mViewModel.isLike)
                }
            }
        }
        // Same video_id filter as the like observer; is_favorites follows mViewModel.isLike as 1
        // or 0. The toast is shown unless the host listener exists and returns true from
        // onCollectChangeEvent, so a host that returns true shows its own feedback instead.
        mViewModel.liveDataSetCollectChangeEvent.observe(viewLifecycleOwner) {
            videoDetail?.let {
                if (mViewModel.likeVideoId == it.video_id) {
                    videoDetail?.is_favorites = if (mViewModel.isLike) 1 else 0
                    val isEffect = BCVideoSDK.getInstance().videoCallbackListener?.onCollectChangeEvent(mViewModel.isLike)
                    if (isEffect != true){
                        if (mViewModel.isLike){
                            ToastUtil.show(ResUtil.getString(R.string.like_success_tip))
                        }else {
                            ToastUtil.show(ResUtil.getString(R.string.cancel_like_success_tip))
                        }
                    }
                    viewBinding.playerRecommend.setCollect(mViewModel.isLike)
                }
            }
        }
        // Applies every later mute change to this page's player.
        EventCenter.getInstance().videoIsMuted.observe(viewLifecycleOwner) {
            viewBinding.playerRecommend.setMute(it)
        }
    }

    /**
     * Reads the playback position straight from the player view.
     */
    fun getCurrentTime(): Float {
        return viewBinding.playerRecommend.getCurrentTime()
    }

    override fun isNavigation(): Boolean {
        return false
    }

    /**
     * Rebuilds the detail from the JSON written by newInstance; the keys "videoDetail" and
     * "recommendPosition" must match those used there.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val detail = arguments?.getString("videoDetail") ?: ""
        videoDetail = detail.jsonToBean(VideoDetailBean::class.java)
        position = arguments?.getInt("recommendPosition", 0) ?: 0
    }

    companion object {
        /**
         * Serialises the detail to JSON rather than storing the object, and onCreate parses it
         * back, so every field needed later must survive toJson and jsonToBean.
         */
        fun newInstance(position: Int, videoDetail: VideoDetailBean): VideoRecommFragment {
            val fragment = VideoRecommFragment()
            val bundle = Bundle()
            bundle.putString("videoDetail", videoDetail.toJson())
            bundle.putInt("recommendPosition", position)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun lazyLoadData() {

    }

    /**
     * Stops the player and destroys the popup before super runs, while viewBinding is still
     * usable.
     */
    override fun onDestroyView() {
        viewBinding.playerRecommend.stop()
        dialogFollowCancel.destroy()
        super.onDestroyView()
    }

    override fun onPause() {
        isVisibles = false
        super.onPause()
    }

    /**
     * Registration info needs bit 0 of config.flags, a show type list containing 1 and the
     * first-show bit still clear. The text comes from config when record_number_text_type is 2,
     * otherwise from the video's wx_registration_number or "". When record_number_show_type is 1
     * it is hidden after record_number_show_second seconds, where null or a value of 0 or less
     * falls back to 5: 3 gives 3000 ms, 0 gives 5000 ms. withResumed holds the hide until the
     * fragment is resumed again.
     */
    override fun onResume() {
        super.onResume()
        isVisibles = true
        val config = EventCenter.getInstance().config.value
        if (config != null && config.flags != null && (config.flags!! and 1) == 1) {
            // 展示备案相关信息
            if ((config.record_number_show_video_types).contains(1) && mFlags and FLAGS_IS_FIRST_SHOW != FLAGS_IS_FIRST_SHOW) {
                mFlags = mFlags or FLAGS_IS_FIRST_SHOW
                val number =  if (config.record_number_text_type == 2) config.record_number_text  else videoDetail?.wx_registration_number?:""
                //展示备案号
                viewBinding.playerRecommend.showRegistrationNumber(config.record_number_text_location, config.record_number_text_layout, number)
                if (config.record_number_show_type == 1){
                    (config.record_number_show_second?.takeIf { it > 0 } ?: 5).times(1000L).let {
                        loadingDelay(it) {
                            lifecycleScope.launch {
                                lifecycle.withResumed {
                                    viewBinding.playerRecommend.hideRegistrationNumber()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Pauses the player when the fragment stops and clears the visible flag after super runs.
     */
    override fun onStop() {
        super.onStop()
        viewBinding.playerRecommend.pause()
        isVisibles = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null mute value counts as unmuted.
        viewBinding.playerRecommend.setMute(EventCenter.getInstance().videoIsMuted.value == true)
        //关闭自动播放
        viewBinding.playerRecommend.setAutoPlayer(false)
        // Auto play is off, so playback starts only through the resume in onPlayPrepare or an
        // explicit resumeVideo call.
        viewBinding.playerRecommend.initVideoInform(videoDetail!!).setVideoPlayerCallBack(object : PlayerEventListener {
            override fun onError(errorCode: Int, message: String) {
                super.onError(errorCode, message)
                BCVideoSDK.getInstance().videoCallbackListener?.onError(
                    VideoStateParams(1, videoDetail?.video_id, videoDetail?.episode_no, videoDetail?.video_title, videoDetail?.recommend_material_id, videoDetail?.is_lock),
                errorCode, message)
            }
            // 需要观察这个执行次数
            override fun onPlayPrepare() {
                // Resumes only when visible, on the recommend page and not stopped by videoIsStop
                // equal to 1; onLoadSuccess is reported in every case.
                if (isVisibles && EventCenter.getInstance().homeCurrentFragment == PageParamCons.FragmentName.Recommend) {
                    val state = EventCenter.getInstance().videoIsStop.value
                    if (state == null || state != 1){
                        resumeVideo()
                    }
                }
                BCVideoSDK.getInstance().videoCallbackListener?.onLoadSuccess(VideoStateParams(1, videoDetail?.video_id, videoDetail?.episode_no, videoDetail?.video_title, videoDetail?.recommend_material_id, videoDetail?.is_lock))
            }

            override fun onPlayPause() {
                super.onPlayPause()
                BCVideoSDK.getInstance().videoCallbackListener?.onPlayPause(VideoStateParams(1, videoDetail?.video_id, videoDetail?.episode_no, videoDetail?.video_title, videoDetail?.recommend_material_id, videoDetail?.is_lock))
            }

            override fun onPlayResume() {
                super.onPlayResume()
                BCVideoSDK.getInstance().videoCallbackListener?.onPlayResume(VideoStateParams(1, videoDetail?.video_id, videoDetail?.episode_no, videoDetail?.video_title, videoDetail?.recommend_material_id, videoDetail?.is_lock))
            }

            // Raises the shared play-end flag for the home page before reporting the end to the
            // host.
            override fun onPlayEvtEnd() {
                // 通知首页是否播放完成
                EventCenter.getSharedInstance().recommendVideoIsPlayEnd.value =  true
                BCVideoSDK.getInstance().videoCallbackListener?.onEnd(VideoEndParams(1,videoDetail?.video_id,videoDetail?.video_title,videoDetail?.recommend_material_id,videoDetail?.episode_no))
            }

            override fun onPlayProgress(total: Long, duration: Long, progress: Long) {
                // The toast needs duration minus total to be exactly 2: with duration 60, total 58
                // shows it if episode_no is below video_total. A tick that skips that exact gap
                // shows nothing.
                if (duration - total == 2L && !isShowToast) {
                    if (videoDetail!!.episode_no.toInt() < videoDetail!!.video_total) {
                        ToastUtil.show(ResUtil.getString(R.string.automatically_play_next_episode))
                        isShowToast = true
                    }
                }
                BCVideoSDK.getInstance().videoCallbackListener?.onPlayProgress(1, total, duration, progress)
            }

            // Retries with the tcplayer_sign_264 signature. After playWithFileId it resumes if not
            // playing and visible, and doPlayerResume then resumes only if the player is still not
            // playing.
            override fun onReTry() {
                if (!TextUtils.isEmpty(videoDetail?.tcplayer_sign_264)) {
                    viewBinding.playerRecommend.playInfo = TXPlayInfoParams(videoDetail?.video_app_id?:-1, videoDetail?.tcplayer_file_id, videoDetail?.tcplayer_sign_264)
                    viewBinding.playerRecommend.playWithFileId(viewBinding.playerRecommend.playInfo)
                    if (!viewBinding.playerRecommend.isPlaying() && isVisibles) {
                        viewBinding.playerRecommend.resume()
                    }
                    doPlayerResume()
                } else {
                    Logger.error("tcplayer_sign_264 is null")
                }
            }
        }).setClickCallBack(object : VideoPlayerListener {
            override fun onVideoChanged(videoInfo: VideoDetailBean) {
                // A null recommend_material_id is treated as 0. The click is reported with the
                // current time only for positive ids.
                if ((videoInfo.recommend_material_id ?: 0) > 0) {
                    mViewModel.setMaterialClick(videoInfo.recommend_material_id!!, viewBinding.playerRecommend.getCurrentTime().toInt())
                }
                // Pauses before jumping to the detail list, which opens at last_episode_no or 0.
                viewBinding.playerRecommend.pause()
                BCVideoSDK.getInstance().jumpVideoDetailList(this@VideoRecommFragment, VideoDetailParams(videoDetail!!.video_id, videoDetail?.last_episode_no ?: 0),true)
            }

            // Sharing is reported only when a host listener is set, with the episode number
            // converted to Int.
            override fun onVideoShare(videoInfo: VideoDetailBean) {
                BCVideoSDK.getInstance().videoCallbackListener?.let {
                    it.onShare(requireActivity(), VideoShareParams(videoInfo.video_id,videoInfo.episode_no.toInt()))
                }
            }

            // A video already favourited gets the confirm popup first; otherwise the type "2"
            // request is sent at once without confirmation.
            override fun onVideoPrepared(videoInfo: VideoDetailBean) {
                if (videoDetail != null && videoDetail?.is_favorites == 1) {
                    dialogFollowCancel.show()
                } else {
                    mViewModel.setVideoSetFavorites(videoInfo.video_id.toString(), "", "2")
                }
            }

            // Defaults to the episode number with type "1"; a positive recommend_material_id
            // replaces it with type "4", so material id 15 sends ("15", "4").
            override fun onVideoLoaded(videoInfo: VideoDetailBean) {
                var videoId = videoInfo.episode_no
                var type = "1"
                if ((videoInfo.recommend_material_id ?: 0) > 0) {
                    videoId = videoInfo.recommend_material_id.toString()
                    type = "4"
                }
                mViewModel.setVideoSetFavorites(videoInfo.video_id.toString(), videoId, type)
            }
        })
        // Starts loading with the regular tcplayer_sign; the 264 signature is used only on retry.
        viewBinding.playerRecommend.playWithFileId(
            TXPlayInfoParams(
                videoDetail?.video_app_id ?: -1,
                videoDetail?.tcplayer_file_id,
                videoDetail?.tcplayer_sign
            )
        )
        // 读取自定义封面占位图（当前未使用）
        if (BCVideoSDK.getInstance().mCustomCoverPlaceholder != null) {
            if (BCVideoSDK.getInstance().mCustomCoverPlaceholder != 0) {
                BCVideoSDK.getInstance().mCustomCoverPlaceholder!!
            }
        }
    }

    /**
     * Clears isVisibles before the binding check, so the flag drops even when no view exists yet.
     */
    fun pauseVideo() {
        isVisibles = false
        if (!checkViewBindingIsInit()) return
        viewBinding.playerRecommend.pause()
    }

    /**
     * Resumes first and then seeks to the saved position for the current video and episode, if one
     * exists.
     */
    fun resumeVideo() {
        if (!checkViewBindingIsInit()) return
        viewBinding.playerRecommend.resume()
        playSeekTo()
    }

    /**
     * Unlike pauseVideo and resumeVideo it does not call checkViewBindingIsInit, so it must be
     * called only once the view exists. It stores the new play info, reinstalls an event listener
     * bound to the new detail and starts playback with it.
     */
    fun setCurrentVideoDetail(selectVideoInfo: VideoDetailBean) {
        videoDetail = selectVideoInfo
        viewBinding.playerRecommend.playInfo = TXPlayInfoParams(videoDetail?.video_app_id ?: -1, videoDetail?.tcplayer_file_id, videoDetail?.tcplayer_sign)
        viewBinding.playerRecommend.initVideoInform(videoDetail!!).setVideoPlayerCallBack(object :
            PlayerEventListener {
            override fun onError(errorCode: Int, message: String) {
                super.onError(errorCode, message)
                BCVideoSDK.getInstance().videoCallbackListener?.onError(
                    VideoStateParams(1, videoDetail?.video_id, videoDetail?.episode_no, videoDetail?.video_title, videoDetail?.recommend_material_id, videoDetail?.is_lock),
                errorCode, message)
            }

            override fun onPlayEvtEnd() {
                // 通知首页是否播放完成
                EventCenter.getSharedInstance().recommendVideoIsPlayEnd.value =  true
                BCVideoSDK.getInstance().videoCallbackListener?.onEnd(VideoEndParams(1,videoDetail?.video_id,videoDetail?.video_title,videoDetail?.recommend_material_id,videoDetail?.episode_no))
            }

            override fun onPlayPause() {
                super.onPlayPause()
                BCVideoSDK.getInstance().videoCallbackListener?.onPlayPause(VideoStateParams(1, videoDetail?.video_id, videoDetail?.episode_no, videoDetail?.video_title, videoDetail?.recommend_material_id, videoDetail?.is_lock))
            }

            // Unlike the first listener's retry, this listener's onReTry does not check isVisibles
            // and relies only on doPlayerResume.
            override fun onPlayPrepare() {
                // Like the first listener, a videoIsStop value of 1 blocks the automatic resume.
                if (isVisibles && EventCenter.getInstance().homeCurrentFragment == PageParamCons.FragmentName.Recommend) {
                    val state = EventCenter.getInstance().videoIsStop.value
                    if (state == null || state != 1) {
                        resumeVideo()
                    }
                }
                BCVideoSDK.getInstance().videoCallbackListener?.onLoadSuccess(VideoStateParams(1, videoDetail?.video_id, videoDetail?.episode_no, videoDetail?.video_title, videoDetail?.recommend_material_id, videoDetail?.is_lock))
            }

            override fun onPlayProgress(total: Long, duration: Long, progress: Long) {
                if (duration - total == 2L && !isShowToast) {
                    if (videoDetail!!.episode_no.toInt() < videoDetail!!.video_total) {
                        ToastUtil.show(ResUtil.getString(R.string.automatically_play_next_episode))
                        isShowToast = true
                    }
                }
                BCVideoSDK.getInstance().videoCallbackListener?.onPlayProgress(1, total, duration, progress)
            }

            override fun onPlayResume() {
                super.onPlayResume()
                BCVideoSDK.getInstance().videoCallbackListener?.onPlayResume(VideoStateParams(1, videoDetail?.video_id, videoDetail?.episode_no, videoDetail?.video_title, videoDetail?.recommend_material_id, videoDetail?.is_lock))
            }

            override fun onReTry() {
                if (!TextUtils.isEmpty(videoDetail?.tcplayer_sign_264)) {
                    viewBinding.playerRecommend.playInfo = TXPlayInfoParams(videoDetail?.video_app_id?:-1, videoDetail?.tcplayer_file_id, videoDetail?.tcplayer_sign_264)
                    viewBinding.playerRecommend.playWithFileId(viewBinding.playerRecommend.playInfo)
                    doPlayerResume()
                } else {
                    Logger.error("tcplayer_sign_264 is null")
                }
            }
        }).playWithFileId(viewBinding.playerRecommend.playInfo)
    }
}
