/*
 * Wraps a Tencent VOD player in a FrameLayout whose content, top and bottom bars come from three
 * ViewBinding types that subclasses name as generic arguments, inflated by reflection in init.
 * Playback calls (play, pause, resume, seek) go to the TXVodPlayer. Its events come back through
 * onPlayEvent, which feeds updatePlayState and updateVideoProgress and notifies
 * videoPlayerObserver. mFlags holds a resume or pause request made before the player reports it is
 * prepared, and replays it once the INIT state is reached. A delayed task hides the control
 * widgets after mDismissControlTime milliseconds unless the timer is cancelled first.
 */
package com.ex.videosdk.ui.view.videoplayer

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

import event.EventCenter

import com.ex.videosdk.BCVideoSDK
import com.ex.videosdk.R
import com.ex.videosdk.databinding.EvsLayoutVideoBaseBinding
import com.ex.videosdk.ext.util.layoutInflater
import com.ex.videosdk.ext.util.screenWidth
import com.ex.videosdk.ext.view.clickNoRepeat
import com.ex.videosdk.ext.view.gone
import com.ex.videosdk.ext.view.invisible
import com.ex.videosdk.ext.view.load
import com.ex.videosdk.ext.view.visible
import com.ex.videosdk.util.ApiRequestReportUtil
import com.tencent.rtmp.ITXVodPlayListener
import com.tencent.rtmp.TXLiveConstants
import com.tencent.rtmp.TXPlayInfoParams
import com.tencent.rtmp.TXVodPlayConfig
import com.tencent.rtmp.TXVodPlayer
import com.tencent.rtmp.ui.TXCloudVideoView

import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType

/**
 * 基于TencentPlayer视频组件
 **/

open class VideoSDKBasePlayer<VBContent : ViewBinding, VBTop : ViewBinding, VBBottom : ViewBinding>
    : FrameLayout, ITXVodPlayListener {
    /**
     * Bit set of FLAGS_INIT (the player has reached the INIT state at least once) and
     * FLAGS_INIT_DO_RESUME (a resume was asked for before that). pause() and resume() read and
     * write it.
     */
    var mFlags = 0
    private val FLAGS_INIT = 1

    private val FLAGS_INIT_DO_RESUME = 2


    /**
     * Local view of the playback phase. updatePlayState sets it from player events; clicks and
     * resume() branch on it, for example to replay from the start after END.
     */
    enum class PlayState {
        INIT, PLAYING, PAUSE, LOADING, END
    }

    lateinit var vbContent: VBContent
    lateinit var vbTop: VBTop
    lateinit var vbBottom: VBBottom
    lateinit var vbRoot: EvsLayoutVideoBaseBinding
    /**
     * Built in every constructor before init runs. It hides all widgets and posts a hidden panel
     * event, but does nothing while mAutoDismissAllWidget is false.
     */
    var dismissControlTask: Runnable
    lateinit var txCloudView : TXCloudVideoView
    lateinit var txVodPlayer : TXVodPlayer
    lateinit var playInfo: TXPlayInfoParams
    lateinit var seekBarProgress: SeekBar
    var clickCallBack: VideoPlayerListener? = null
    var lastClickTime = 0L
    private var loadingBar: ProgressBar? = null
    private var vodPlayStartTimeMs: Long = 0
    private var vodPlayIdentifier: String = ""

    var mCurrentPlayState: PlayState = PlayState.INIT
    /**
     * Width over height of the render view. It starts at 9/16 and is overwritten after each
     * resolution change event with the size actually laid out.
     */
    var videoRatio = (9 / 16f)
    /**
     * Becomes true after the first playback error. The next error then goes to onError instead of
     * onReTry.
     */
    var mIsReTry264 = false
    var mAutoDismissAllWidget = true
    var mDismissControlTime = 7 * 1000L
    var videoPlayerObserver: PlayerEventListener? = null
    var mPostDismiss = false
    /**
     * Duration and position in seconds, as passed to updateVideoProgress. The seek bar listener
     * converts bar positions to times with mDuration.
     */
    private var mDuration: Long = 0
    private var mProgress: Long = 0


    constructor(context: Context) : super(context) {
        dismissControlTask = Runnable {
            if (!mAutoDismissAllWidget) return@Runnable
            hideAllWidget(true)
        }
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        dismissControlTask = Runnable {
            if (!mAutoDismissAllWidget) return@Runnable
            hideAllWidget(true)
        }
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        dismissControlTask = Runnable {
            if (!mAutoDismissAllWidget) return@Runnable
            hideAllWidget(true)
        }
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        dismissControlTask = Runnable {
            if (!mAutoDismissAllWidget) return@Runnable
            hideAllWidget(true)
        }
        init(context)
    }

    /**
     * 隐藏备案号
     */
    fun hideRegistrationNumber() {
        findViewById<TextView>(R.id.tvWxRegistrationNumberTop)?.gone()
        findViewById<TextView>(R.id.tvWxRegistrationNumberMiddle)?.gone()
        findViewById<TextView>(R.id.tvWxRegistrationNumberBottom)?.gone()
    }

    /**
     * 展示备案号
     * @param vPosition Int 上中下 1/2/3 默认下
     * @param hPosition Int 左中右 1/2/3 默认右
     */
    fun showRegistrationNumber(vPosition: Int = 3, hPosition: Int = 3, text: String) {
        // Each '#' in the text becomes a line break, so "A#B" shows on two lines.
        val formattedRegistrationNumber = text.replace("#", "\n")
        val tvTop = findViewById<TextView>(R.id.tvWxRegistrationNumberTop)
        tvTop?.text = formattedRegistrationNumber
        val tvMiddle= findViewById<TextView>(R.id.tvWxRegistrationNumberMiddle)
        tvMiddle?.text = formattedRegistrationNumber
        val tvBottom = findViewById<TextView>(R.id.tvWxRegistrationNumberBottom)
        tvBottom?.text = formattedRegistrationNumber

        // Only one of the three labels stays visible. Any vPosition other than 1 or 2 falls back
        // to the bottom label.
        when (vPosition) {
            1 -> {
                tvTop?.visible()
                tvMiddle?.gone()
                tvBottom?.gone()
            }
            2 -> {
                tvTop?.gone()
                tvMiddle?.visible()
                tvBottom?.gone()
            }
            else -> {
                tvTop?.gone()
                tvMiddle?.gone()
                tvBottom?.visible()
            }
        }

        // 水平方向调整
        val horizontalBias = when (hPosition) {
            1 -> 0f  // 偏左
            2 -> 0.5f  // 居中
            else -> 1.0f  // 默认偏右
        }

        // The bias is applied to all three labels, hidden ones included, so switching vertical
        // position later keeps the same horizontal placement. Labels whose parent is not a
        // ConstraintLayout are skipped.
        listOf(tvTop, tvMiddle, tvBottom).forEach { view ->
            view?.let {
                // 设置水平方向偏移
                val params = it.layoutParams as? ConstraintLayout.LayoutParams
                params?.let { layoutParams ->
                    layoutParams.horizontalBias = horizontalBias
                    it.layoutParams = layoutParams
                }
            }
        }
    }
    open fun init(context: Context) {
        // Reads the three binding classes from the generic superclass. This needs a subclass that
        // names concrete ViewBinding types as its type arguments; the cast fails if the class is
        // used directly or the arguments are not classes.
        val superclass =
            (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<VBContent>
        val superclass2 =
            (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[1] as Class<VBTop>
        val superclass3 =
            (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[2] as Class<VBBottom>


        // Generated ViewBinding classes have a static inflate(LayoutInflater), so invoke is called
        // with a null receiver. The views are inflated without a parent and attached to their
        // containers below.
        val m1: Method = superclass.getDeclaredMethod("inflate", LayoutInflater::class.java)
        val m2: Method = superclass2.getDeclaredMethod("inflate", LayoutInflater::class.java)
        val m3: Method = superclass3.getDeclaredMethod("inflate", LayoutInflater::class.java)

        vbContent = m1.invoke(null, context?.layoutInflater) as VBContent
        vbTop = m2.invoke(null, context?.layoutInflater) as VBTop
        vbBottom = m3.invoke(null, context?.layoutInflater) as VBBottom

        // The root layout is attached to this view first, so its three containers exist before the
        // inflated roots are added to them.
        vbRoot = EvsLayoutVideoBaseBinding.inflate(context?.layoutInflater!!, this, true)
        vbRoot.layoutVideoBaseTop.addView(vbTop.root)
        vbRoot.layoutVideoBaseContent.addView(vbContent.root)
        vbRoot.layoutVideoBaseBottom.addView(vbBottom.root)

        // 添加播放器View
        txCloudView = vbRoot.txCloudView
        initPlayer(context)

        // This button decides from the player's own isPlaying, while the root click below decides
        // from mCurrentPlayState. Only resuming restarts the auto-hide timer.
        vbRoot.ivPause.clickNoRepeat {
            if (txVodPlayer.isPlaying) {
                pause()
                videoPlayerObserver?.onPauseClick()
            } else {
                resume()
                startDismissControlViewTimer()
                videoPlayerObserver?.onPlayClick();
            }
        }

        // A tap anywhere shows the widgets without posting an event, then toggles playback: it
        // resumes when paused and pauses in any other state.
        vbRoot.root.clickNoRepeat {
            // 点击显示一下
            showAllWidget(false)

            if (mCurrentPlayState == PlayState.PAUSE) {
                resume()
                startDismissControlViewTimer()
                videoPlayerObserver?.onPlayClick();
            } else {
                pause()
                videoPlayerObserver?.onPauseClick()
            }
        }

        vbBottom.apply {
            seekBarProgress = findViewById(R.id.bottomProgress)
        }
        // -1 means no position yet. The bar stays invisible until the PLAYING state makes it
        // visible.
        seekBarProgress.progress = -1
        seekBarProgress.invisible()

        seekBarProgress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Maps the bar position to seconds. With max 100, progress 25 and mDuration 200,
                // time is 50, and the label reads "00:50 / 03:20".
                val pos: Float = 1.0f * progress / seekBar.max
                val time: Float = pos * mDuration
                vbRoot.tvProgressTime.text = (formattedTime(time.toLong()) + " / " + formattedTime(mDuration))
                seekBar.progress = progress
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                vbRoot.tvProgressTime.visible()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                vbRoot.tvProgressTime.gone()
                val curProgress = seekBar.progress
                val max = seekBar.max
                // The range check keeps out the initial -1, so releasing the bar before any
                // progress arrives does not seek. A seek made while paused also resumes playback.
                if (curProgress in 0..max) {
                    val newTime: Float = mDuration * (1.0f * curProgress / max)
                    txVodPlayer.seek(newTime)
                    if (mCurrentPlayState == PlayState.PAUSE) {
                        resume()
                    }
                }
            }
        })

        // 创建loadingBar
        loadingBar = ProgressBar(context, null, android.R.attr.progressBarStyleLarge)
        loadingBar?.isIndeterminate = true
        loadingBar?.isClickable = false
        loadingBar?.isFocusable = false
        loadingBar?.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        loadingBar?.indeterminateTintList = ColorStateList.valueOf(Color.WHITE)
        loadingBar?.progressTintList = ColorStateList.valueOf(Color.WHITE)

        // 设置布局参数
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        params.gravity = Gravity.CENTER
        loadingBar?.layoutParams = params
        loadingBar?.visibility = GONE

        // 将loadingBar添加到视图中
        addView(loadingBar)

    }

    open fun updatePlayState(playState: PlayState) {
        when (playState) {
            PlayState.INIT -> {
                // Reaching INIT marks the player as ready. A resume requested before this point is
                // cleared from the flags and carried out now.
                mFlags = mFlags or FLAGS_INIT
                if (mFlags and FLAGS_INIT_DO_RESUME == FLAGS_INIT_DO_RESUME) {
                    mFlags = mFlags and FLAGS_INIT_DO_RESUME.inv()
                    // 恢复播放状态
                    resume()
                }
                // Hides the cover image and shows the play icon, so the first frame area is
                // visible while waiting for the user.
                vbRoot.ivCover.invisible()
                vbRoot.ivPause.setImageResource(R.mipmap.superplayer_ic_vod_play_normal)
            }
            PlayState.PLAYING -> {
                // The first PLAYING state reveals the seek bar, and the centre button is hidden
                // while playback runs.
                seekBarProgress.visible()
                vbRoot.ivPause.setImageResource(R.mipmap.superplayer_ic_vod_pause_normal)
                vbRoot.ivPause.invisible()
            }
            PlayState.LOADING -> {
                vbRoot.ivPause.setImageResource(R.mipmap.superplayer_ic_vod_pause_normal)
            }
            PlayState.PAUSE -> {
                vbRoot.ivPause.setImageResource(R.mipmap.superplayer_ic_vod_play_normal)
            }
            PlayState.END -> {
                vbRoot.ivPause.setImageResource(R.mipmap.superplayer_ic_vod_play_normal)
            }
        }
        // The new state is stored last, so resume() called inside the INIT branch still sees the
        // previous state.
        mCurrentPlayState = playState
    }

    /**
     * update view for video progress information
     */
    fun updateVideoProgress(current: Long, duration: Long, playable: Long) {
        var current = current
        var duration = duration
        // Negative values are clamped to zero. With duration 0 the ratio stays 1.0 and the bar is
        // drawn full; for example current 30 and duration 120 with max 100 give progress 25.
        if (current < 0) {
            current = 0
        }
        mProgress = current
        if (duration < 0) {
            duration = 0
        }
        mDuration = duration
        var curProgress = 1.0f
        if (duration > 0) {
            curProgress = 1.0f * current / duration
        }
        if (0.0 <= curProgress && curProgress <= 1.0) {
            val progress100 = Math.round(curProgress * seekBarProgress.max)
            seekBarProgress.progress = progress100
        }
        // Buffered amount as a share of mDuration. Playable 60 of 120 with max 100 gives 50;
        // playable 0 clears it; a negative playable leaves the ratio at 1.0.
        var secProgress = 1.0f
        if (playable > 0) {
            secProgress = 1.0f * playable / mDuration
        }
        if (playable == 0L) {
            secProgress = 0.0f;
        }
        // Values outside 0..1 are not applied. This covers a non-zero playable with mDuration 0,
        // where the division gives infinity.
        if (0.0 <= secProgress && secProgress <= 1.0) {
            val secProgress100 = Math.round(secProgress * seekBarProgress.max)
            seekBarProgress.secondaryProgress = secProgress100
        }
    }

    /**
     * Input is in seconds. 3725 gives hh 1, mm 2, ss 5, shown as "01:02:05"; under one hour the
     * hour part is dropped, so 59 shows "00:59".
     */
    fun formattedTime(second: Long): String {
        val oneHour = 60 * 60.toLong()
        val oneMin: Long = 60
        val hh = second / oneHour
        val rest = second % oneHour
        val mm = rest / oneMin
        val ss = rest % oneMin
        return if (hh == 0L) {
            "${asTwoDigit(mm)}:${asTwoDigit(ss)}"
        } else {
            "${asTwoDigit(hh)}:${asTwoDigit(mm)}:${asTwoDigit(ss)}"
        }
    }

    public fun asTwoDigit(digit: Long): String {
        return (if (digit < 10) "0" else "") + digit
    }

    private fun initPlayer(context: Context?) {
        // The player draws into txCloudView, asks for a resolution near 1280×720 pixels, uses
        // hardware decoding and reports its events to this view.
        txVodPlayer = TXVodPlayer(context)
        txVodPlayer.setPlayerView(txCloudView)
        var config = TXVodPlayConfig()
        config.setPreferredResolution((1280 * 720).toLong())
        txVodPlayer.setConfig(config)
        txVodPlayer.setBitrateIndex(-1)
        txVodPlayer.enableHardwareDecode(true)
        txVodPlayer.setVodListener(this)
    }


    fun getCurrentTime() = txVodPlayer.currentPlaybackTime

    fun getDuration() = txVodPlayer.duration

    fun isPlaying() = txVodPlayer.isPlaying

    /**
     * Cancels any pending hide first, so only one hide task is queued and the delay restarts from
     * now.
     */
    fun startDismissControlViewTimer() {
        cancelDismissControlViewTimer()
        mPostDismiss = true
        postDelayed(dismissControlTask, mDismissControlTime)
    }

    fun cancelDismissControlViewTimer() {
        mPostDismiss = false
        removeCallbacks(dismissControlTask)
    }

    fun setAutoPlayer(autoPlay : Boolean): VideoSDKBasePlayer<VBContent, VBTop, VBBottom> {
        txVodPlayer.setAutoPlay(autoPlay);
        return this;
    }


    /**
     * Only this entry point stores playInfo. resume() after END replays it, and the event handler
     * reads its fileId and pSign for reports and logs.
     */
    fun playWithFileId(playInfo: TXPlayInfoParams): VideoSDKBasePlayer<VBContent, VBTop, VBBottom> {
        this.playInfo = playInfo
        // The start time is kept so the prepare and failure reports can give the elapsed
        // milliseconds.
        vodPlayStartTimeMs = System.currentTimeMillis()
        vodPlayIdentifier = playInfo.fileId ?: ""
        txVodPlayer.startVodPlay(this.playInfo)
        // Resets the bar for the new source. With all zeros, progress is drawn full and the
        // secondary progress is cleared.
        updateVideoProgress(0, 0, 0)
        Log.i(TAG, "playWithFileId: $playInfo")
        return this;
    }

    fun playWithUrl(url: String): VideoSDKBasePlayer<VBContent, VBTop, VBBottom> {
        vodPlayStartTimeMs = System.currentTimeMillis()
        vodPlayIdentifier = url
        txVodPlayer.startVodPlay(url)
        updateVideoProgress(0, 0, 0)
        return this;
    }

    fun setMute(mute: Boolean) {
        txVodPlayer.setMute(mute)
    }

    fun stop() {
        // Stops playback without clearing the last frame, then releases the render view. Playing
        // again may need a new view.
        txVodPlayer.stopPlay(false)
        txCloudView.onDestroy()
    }

    fun pause() {
        // Before the first INIT, pausing only withdraws a pending resume. No player call or state
        // change happens.
        if (mFlags and FLAGS_INIT != FLAGS_INIT) {
            mFlags = mFlags and FLAGS_INIT_DO_RESUME.inv()
            return
        }
        if (txVodPlayer.isPlaying) {
            txVodPlayer.pause()
        }
        videoPlayerObserver?.onPlayPause()
        updatePlayState(PlayState.PAUSE)
    }

    fun resume() {
        // Before the first INIT, the resume is only recorded; updatePlayState(INIT) performs it
        // later.
        if (mFlags and FLAGS_INIT != FLAGS_INIT) {
            mFlags = mFlags or FLAGS_INIT_DO_RESUME
            return
        }
        // After END the source is replayed from time 0. reset() detaches the listener and stops
        // playback, then the listener is attached again before playWithFileId starts the same
        // playInfo.
        if (mCurrentPlayState == PlayState.END) {
            reset()
            videoPlayerObserver?.onPlayResume()
            txVodPlayer.setStartTime(0f)
            txVodPlayer.setVodListener(this)
            playWithFileId(playInfo)
            updateVideoProgress(0,0,0)
            return
        }
        // Resuming an already playing player is skipped, so the observer is notified only on a
        // real change.
        if (!txVodPlayer.isPlaying) {
            txVodPlayer.resume()
            videoPlayerObserver?.onPlayResume()
        }
    }

    fun reset() {
        // The listener is removed before stopping, so events caused by the stop are not delivered
        // here. Callers that want events afterwards must set it again, as resume() does.
        txVodPlayer.setVodListener(null)
        txVodPlayer.stopPlay(false)
        videoPlayerObserver?.onPlayInit()
        updatePlayState(PlayState.INIT)
    }

    fun seekTo(time: Int) {
        txVodPlayer.seek(time)
    }

    /**
     * The centre button appears only in the PAUSE state. When needPostEvent is true, the control
     * panel state is published through EventCenter.
     */
    open fun showAllWidget(needPostEvent: Boolean = false) {
        if (mCurrentPlayState == PlayState.PAUSE) {
            vbRoot.ivPause.visible()
        }
        vbContent.root.visible()
        if (needPostEvent){
            EventCenter.eventViewModel.eventVideoDetailCtrlPanel.setValue(true)
        }
    }

    open fun hideAllWidget(needPostEvent: Boolean = false) {

        vbRoot.ivPause.invisible()
        vbContent.root.invisible()

        if (needPostEvent){
            EventCenter.eventViewModel.eventVideoDetailCtrlPanel.setValue(false)
        }
    }

    /**
     * Chained form of the clickCallBack setter (a separate JVM name, so it does not clash with it).
     */
    @JvmName("setClickCallBackChained")
    fun setClickCallBack(clickCallBack: VideoPlayerListener) : VideoSDKBasePlayer<VBContent, VBTop, VBBottom> {
        this.clickCallBack = clickCallBack
        return this
    }

    fun setVideoPlayerCallBack(videoPlayerObserver: PlayerEventListener) : VideoSDKBasePlayer<VBContent, VBTop, VBBottom> {
        this.videoPlayerObserver = videoPlayerObserver
        return this
    }

    fun setVideoCoverImg(coverUrl: String) {
        // Uses the SDK's custom placeholder only when it is set and not 0; otherwise the bundled
        // drawable stays.
        var bgImageHolder = R.drawable.bg_image_hodler
        if (BCVideoSDK.getInstance().mCustomCoverPlaceholder != null) {
            BCVideoSDK.getInstance().mCustomCoverPlaceholder?.let {
                if (it == 0) return@let
                bgImageHolder = BCVideoSDK.getInstance().mCustomCoverPlaceholder!!
            }

        }
        vbRoot.ivCover.load(coverUrl, context.screenWidth, bgImageHolder)
    }

    override fun onPlayEvent(player: TXVodPlayer, event: Int, param: Bundle) {
        Log.i(TAG, "onPlayEvent:${hashCode()} event:$event  $param")
        when (event) {
            // The prepare time is measured from the last play call. Reaching INIT here also
            // replays any resume that was requested early.
            TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED -> {
                val prepareTime = System.currentTimeMillis() - vodPlayStartTimeMs
                // 上报准备完成耗时
                ApiRequestReportUtil.reportPlaySlowPreparedIfNeeded(playInfo.fileId ?: "", playInfo.pSign ?: "", prepareTime)
                updatePlayState(PlayState.INIT)
                videoPlayerObserver?.onPlayPrepare()
            }

            TXLiveConstants.PLAY_EVT_PLAY_PROGRESS -> {
                // The SDK reports milliseconds and the view works in whole seconds, so 65400 ms
                // becomes 65. A zero duration skips the bar update, but the observer is still
                // told.
                var progress = param.getInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS)
                var duration = param.getInt(TXLiveConstants.EVT_PLAY_DURATION_MS)
                var playable = param.getInt(TXLiveConstants.EVT_PLAYABLE_DURATION_MS)

                if (duration != 0) {
                    updateVideoProgress(progress / 1000L, duration / 1000L, playable / 1000L)
                }
                videoPlayerObserver?.onPlayProgress(progress / 1000L, duration / 1000L, playable / 1000L)
            }

            // The spinner is shown and the state moves to LOADING; event 2014 below hides the
            // spinner again.
            TXLiveConstants.PLAY_EVT_PLAY_LOADING -> {
                showLoading()
                videoPlayerObserver?.onPlayLoading()
                updatePlayState(PlayState.LOADING);
            }

            2014 -> {
                dismissLoading()
            }

            TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME -> {
                updatePlayState(PlayState.PLAYING)
            }

            TXLiveConstants.PLAY_EVT_PLAY_BEGIN -> {
                videoPlayerObserver?.onPlayBegin(param.getString("EVT_PLAY_NAME"))
                updatePlayState(PlayState.PLAYING);
            }

            TXLiveConstants.PLAY_EVT_PLAY_END -> {
                videoPlayerObserver?.onPlayEvtEnd()
                updatePlayState(PlayState.END)
            }

            2010 -> {
                // Sets the bar's maximum from the bundle's duration value, which changes the scale
                // used by updateVideoProgress and the seek listener.
                seekBarProgress.max = param.getInt("EVT_PLAY_DURATION")
            }

            TXLiveConstants.PLAY_ERR_HEVC_DECODE_FAIL -> {
                Log.e(TAG, "PLAY_ERR_HEVC_DECODE_FAIL: ${playInfo.fileId}")
            }

            TXLiveConstants.PLAY_EVT_CHANGE_RESOLUTION -> {
                val videoWidth: Int = param.getInt(TXLiveConstants.EVT_PARAM1)
                val videoHeight: Int = param.getInt(TXLiveConstants.EVT_PARAM2)
                var videoRenderView = txCloudView
                var lp: ViewGroup.LayoutParams? = videoRenderView.layoutParams
                if (lp == null) {
                    lp = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
                // The parent's size is used if the parent is a View; otherwise this player's own
                // size is used.
                val videoParentView = if (videoRenderView.parent is View) videoRenderView.parent as View? else null
                var renderWidth = videoParentView?.width ?: width
                var renderHeight = videoParentView?.height ?: height

                if (videoWidth > 0 && videoHeight > 0 && renderWidth > 0 && renderHeight > 0) {
                    val isFullScreen = BCVideoSDK.getInstance().mIsFullScreen
                    val videoRatio = videoWidth / videoHeight.toFloat()
                    // Full screen with a portrait or square video fills the area and may overflow
                    // it. For example, 720×1280 in 1080×1920 gives a ratio of 0.5625 and a height
                    // of 1920.
                    if (isFullScreen && videoWidth <= videoHeight) {
                        var heightByWidth = (renderWidth / videoRatio).toInt()
                        if (heightByWidth >= renderHeight) {
                            renderHeight = heightByWidth
                        } else {
                            renderWidth = (renderHeight * videoRatio).toInt()
                        }
                    } else {
                        // Every other case fits the video inside the area. For example, 1920×1080
                        // in 1080×1920 has a ratio near 1.78, so the height becomes 607 and the
                        // size 1080×607.
                        var widthByHeight = (renderWidth / videoRatio).toInt()
                        if (widthByHeight <= renderHeight) {
                            renderHeight = widthByHeight
                        } else {
                            renderWidth = (renderHeight * videoRatio).toInt()
                        }
                    }
                    lp.width = renderWidth
                    lp.height = renderHeight
                    videoRenderView.layoutParams = lp
                    videoRenderView.requestLayout()
                    this.videoRatio = renderWidth / renderHeight.toFloat()
                }
            }
        }
        // Negative event codes count as failures. Each one is reported with its elapsed time, and
        // playback stops with the last frame cleared.
        if (event < 0) {
            val reportPlayFailedTime = System.currentTimeMillis() - vodPlayStartTimeMs
            var message = param.getString(TXLiveConstants.EVT_MSG, "")
            if (message.isEmpty()) {
                message = param.getString(TXLiveConstants.EVT_MSG, "")
            }
            ApiRequestReportUtil.reportPlayFailed(playInfo.fileId ?: "", playInfo.pSign ?: "", event, message, reportPlayFailedTime)
            txVodPlayer.stopPlay(true)
            // The first failure sets mIsReTry264 and asks the observer to retry. A later failure
            // shows the paused state and passes the code and message to onError.
            if (mIsReTry264) {
                updatePlayState(PlayState.PAUSE)
                logVideo(40002, message)
                videoPlayerObserver?.onError(event, message)
            } else {
                logVideo(40001, message)
                mIsReTry264 = true
                videoPlayerObserver?.onReTry()
            }
        }

    }

    private fun logVideo(code: Int, message: String) {
        Log.e(TAG, "logVideo: code:[$code]-------{$message}, fileId: ${playInfo.fileId}")
    }

    override fun onNetStatus(player: TXVodPlayer?, param: Bundle?) {
    }

    private fun showLoading() {
        if (loadingBar != null) {
            // The visibility change is posted to the view's message queue, so these helpers can be
            // called from the player callback.
            post {
                loadingBar?.visibility = VISIBLE
            }
        }
    }

    private fun dismissLoading() {
        if (loadingBar != null) {
            post {
                loadingBar?.visibility = GONE
            }
        }
    }


    companion object {
        const val TAG = "VideoPlayer"
    }

    /**
     * Every touch is consumed, so touches never reach views behind the player. Taps still arrive
     * through the click listeners set in init.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return true
    }


}
