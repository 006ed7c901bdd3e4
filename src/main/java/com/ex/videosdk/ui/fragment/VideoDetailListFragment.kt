/*
 * Hosts one short-video player and feeds it the VideoDetailBean passed in through
 * initSmartFragmentData. initView reads that bean and the host activity's recommendation, decides
 * auto-play from the episode number, and attaches player-event and click listeners to the player
 * view. lazyLoadData then starts playback by file id with tcplayer_sign, while a retry replays
 * with tcplayer_sign_264. The player is paused in onPause, resumed in onResume and reset in
 * onDestroyView. initSmartFragmentData must run before initView or lazyLoadData, because both read
 * the lateinit bean.
 */
package com.ex.videosdk.ui.fragment

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.resource.Logger as AppLogger
import ixmemex.SmartFragmentInitializer
import com.ex.videosdk.BCVideoSDK
import com.ex.videosdk.base.fragment.BaseFragment
import com.ex.videosdk.bean.VideoDetailBean
import com.ex.videosdk.databinding.EvsFragmentVideoDetailListBinding
import com.ex.videosdk.domain.qce.open.VideoShareParams
import com.ex.videosdk.ui.activity.VideoDetailListActivity
import com.ex.videosdk.ui.view.videoplayer.PlayerEventListener
import com.ex.videosdk.ui.view.videoplayer.VideoPlayerListener
import com.ex.videosdk.ui.viewmodel.VideoViewModel
import com.tencent.rtmp.TXPlayInfoParams

/**
 * @description 短视频播放子页
 **/
class VideoDetailListFragment : BaseFragment<EvsFragmentVideoDetailListBinding, VideoViewModel>(),
    SmartFragmentInitializer {
    /**
     * Set only by initSmartFragmentData; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var videoDetailData: VideoDetailBean
    /**
     * Filled in initView from the host activity; the !! there throws if the activity returns null.
     */
    lateinit var recommendVideoInfo: VideoDetailBean

    /**
     * Casts the base class's activity, so hosting this fragment in any other activity throws
     * ClassCastException on first use.
     */
    private val attachActivity: VideoDetailListActivity
        get() = mActivity as VideoDetailListActivity


    /** 是否自动播放 */
    var isAutoPlay = false

    override fun initData() {
    }

    /**
     * Unchecked cast: a SmartFragment that is not a VideoDetailBean throws ClassCastException
     * here.
     */
    override fun initSmartFragmentData(bean: ixmemex.SmartFragment) {
        this.videoDetailData = bean as VideoDetailBean
    }

    override fun createObserver() {
    }

    override fun isNavigation(): Boolean = false


    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        recommendVideoInfo = attachActivity.getRecommendVideoInfo()!!
        // Compares strings, so only exactly "1" enables auto-play; "01" or "2" leave it false.
        isAutoPlay = videoDetailData.episode_no == "1"

        // Each call in this chain returns the player view, so data, auto-play flag and both
        // listeners are attached before lazyLoadData starts playback.
        viewBinding.playDetail
            .initVideoInform(videoDetailData)
            .setAutoPlayer(isAutoPlay)
            .setVideoPlayerCallBack(object : PlayerEventListener {
                override fun onPlayLoading() {
                    super.onPlayLoading()
                }

                // With auto-play off, the player is resumed here as soon as it reports it is
                // prepared.
                override fun onPlayPrepare() {
                    if (!isAutoPlay)
                        viewBinding.playDetail.resume()
                }

                override fun onPlayEvtEnd() {
                }

                override fun onPlayBegin(from: String?) {
                    super.onPlayBegin(from)
                }

                override fun onReTry() {
                    // A retry needs tcplayer_sign_264; if it is null or empty, the retry logs a
                    // warning and returns without replaying.
                    with(videoDetailData) {
                        // 重试
                        if (tcplayer_sign_264.isNullOrEmpty()) {
                            AppLogger.warn("tcplayer_sign_264 is null")
                            return
                        }
                        // A missing video_app_id is passed as -1.
                        viewBinding.playDetail.playWithFileId(
                            TXPlayInfoParams(
                                videoDetailData.video_app_id ?: -1,
                                videoDetailData.tcplayer_file_id,
                                videoDetailData.tcplayer_sign_264
                            )
                        )
                        // After replaying, resumes only when the player is not already playing and
                        // the fragment is visible.
                        doPlayerResume()
                    }

                }

                override fun onPauseClick() {
                    super.onPauseClick()
                }

                override fun onPlayResume() {
                    super.onPlayResume()
                }

                override fun onPlayInit() {
                    super.onPlayInit()
                }

                override fun onPlayClick() {
                    super.onPlayClick()
                }

                override fun onPlayProgress(progress: Long, buffered: Long, totalTime: Long) {
                    super.onPlayProgress(progress, buffered, totalTime)
                }

                override fun onPlayPause() {
                    super.onPlayPause()
                }

                override fun onError(code: Int, msg: String) {
                    super.onError(code, msg)
                }

            })
            .setClickCallBack(object : VideoPlayerListener {
                override fun onVideoChanged(bean: VideoDetailBean) {

                }

                override fun onPlayerError() {
                    super.onPlayerError()
                }

                override fun onPlayerReset() {
                    super.onPlayerReset()
                }

                override fun onVideoLoaded(bean: VideoDetailBean) {
                }

                override fun onVideoPrepared(bean: VideoDetailBean) {
                }

                // Does nothing when no SDK callback is registered; episode_no.toInt() throws
                // NumberFormatException for a non-numeric episode such as "1a".
                override fun onVideoShare(bean: VideoDetailBean) {
                    BCVideoSDK.getInstance().videoCallbackListener?.onShare(
                        requireActivity(),
                        VideoShareParams(
                            bean.video_id,
                            bean.episode_no.toInt()
                        )
                    )
                }

            })
    }

    /**
     * Plays with tcplayer_sign, unlike the retry path, which uses tcplayer_sign_264; a missing app
     * id again becomes -1.
     */
    override fun lazyLoadData() {
        viewBinding.playDetail.playWithFileId(
            TXPlayInfoParams(
                videoDetailData.video_app_id ?: -1, videoDetailData.tcplayer_file_id, videoDetailData.tcplayer_sign
            )
        )
    }


    companion object {
        @JvmStatic
        fun newInstance(recommendInfo: String): VideoRecommFragment {
            val fragment = VideoRecommFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }


    }

    /**
     * 该fragment是否可见
     */
    private var mIsVisible = false


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        Log.i("y9k", "${this.hashCode()}onActivityCreated: ")

        super.onActivityCreated(savedInstanceState)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Log.i("y9k", "${this.hashCode()}onAttach: ")

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Log.i("y9k", "${this.hashCode()}onCreateView: ")
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        Log.i("y9k", "${this.hashCode()}onDestroy: ${viewBinding.playDetail.hashCode()}")
        super.onDestroy()

    }

    override fun onDestroyView() {
        Log.i("y9k", "${this.hashCode()}onDestroyView: ${viewBinding.playDetail.hashCode()}")
        // Resets the player before the base class tears down the view, while viewBinding still
        // reaches it.
        viewBinding.playDetail.reset()
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        Log.i("y9k", "${this.hashCode()}onDetach: ${viewBinding.playDetail.hashCode()}")
    }

    override fun onPause() {
        super.onPause()
        // Playback pauses every time the fragment is paused, whatever the auto-play setting.
        viewBinding.playDetail.pause()
        mIsVisible = false
        Log.i("y9k", "${this.hashCode()}onPause: ${viewBinding.playDetail.hashCode()}")
    }

    override fun onResume() {
        super.onResume()
        mIsVisible = true
        // Resumes the player on every return to the foreground, independent of isAutoPlay.
        viewBinding.playDetail.resume()
    }

    override fun onStart() {
        Log.i("y9k", "${this.hashCode()}onStart: ")
        super.onStart()
    }

    override fun onStop() {

        Log.i("y9k", "${this.hashCode()}onStop: ${viewBinding.playDetail.hashCode()}")
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.i("y9k", "${this.hashCode()}onViewCreated: ${viewBinding.playDetail.hashCode()}")
    }

    private fun doPlayerResume() {
        // Uses Fragment.isVisible, which is false when the fragment is hidden, not added or its
        // view is not attached, so no resume happens in those states.
        if ((!viewBinding.playDetail.isPlaying()) && isVisible)
            viewBinding.playDetail.resume()
    }

    /**
     * Both loading hooks are empty, so loading calls on this fragment show and hide nothing.
     */
    override fun showLoading(message: String) {

    }

    override fun dismissLoading() {
    }
}
