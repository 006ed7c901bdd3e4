/*
 * Plays a queue of videos through a TXVodPlayer inside a FrameLayout that has a tap-to-toggle
 * pause overlay. Every constructor inflates the layout, builds the player and shows the overlay
 * with a hide timer. playWithFiles then loads the list and starts the first item, and the end
 * event in onPlayEvent moves on to the next. startPlay resumes from a position saved by
 * saveCurrentProgress when the episode matches, and progress events drive the progress bar.
 * Attaching registers a tab observer and a volume receiver that set mute from the current home
 * fragment; detaching removes both and releases the player unless setMovingToOtherActivity(true)
 * was called.
 */
package com.ex.videosdk.ui.view.videoplayer

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import app.data.VideoInfoRepo
import event.EventCenter
import com.ex.videosdk.BCVideoSDK
import com.ex.videosdk.R
import com.ex.videosdk.bean.VideoDetailBean
import com.ex.videosdk.dao.VideoInformDaoEntity
import com.ex.videosdk.databinding.EvsLayoutPureVideoPlayerBinding
import com.ex.videosdk.ext.util.getLayoutInflater
import com.ex.videosdk.ext.view.clickNoRepeat
import com.ex.videosdk.ui.PageParamCons
import com.ex.videosdk.ui.viewmodel.HomeVideoViewModel
import com.tencent.rtmp.ITXVodPlayListener
import com.tencent.rtmp.TXPlayInfoParams
import com.tencent.rtmp.TXVodPlayConfig
import com.tencent.rtmp.TXVodPlayer
import kotlin.math.roundToInt

/**
 * The view implements ITXVodPlayListener itself, and initPlayer registers this view as the
 * player's listener.
 */
class PureVideoPlayerView : FrameLayout, ITXVodPlayListener {

    private lateinit var txVodPlayer: TXVodPlayer
    private lateinit var binding: EvsLayoutPureVideoPlayerBinding
    private var hideControlsTask: Runnable? = null
    private var homeFragmentObserver: Observer<Boolean>? = null
    private var volumeReceiver: BroadcastReceiver? = null
    /**
     * Position in playInfos of the item now playing; playWithFiles resets it to 0 and each end
     * event advances it by one.
     */
    private var currentPlayingIndex = 0
    private val mViewModel = HomeVideoViewModel()
    /**
     * The view keeps its own queue; playWithFiles clears it and copies the caller's items into it.
     */
    private val playInfos = mutableListOf<VideoDetailBean>()

    // 添加标志位来标识是否正在跳转到其他Activity
    private var isMovingToOtherActivity = false

    /**
     * showControls calls this with true and hideControls with false; when it is null, no one is
     * told.
     */
    var playerControlPanelStateListener: ((Boolean) -> Unit)? = null

    /**
     * Listener form of playerControlPanelStateListener: gets true when the controls are shown and
     * false when they hide.
     */
    fun interface PlayerControlPanelStateListener {
        fun onPlayPauseButtonStateChanged(isPlaying: Boolean)
    }

    fun setPlayerControlPanelStateListener(listener: PlayerControlPanelStateListener?) {
        // Wraps the interface in a lambda so both forms share one field; passing null clears the
        // listener.
        playerControlPanelStateListener = listener?.let { { shown: Boolean -> it.onPlayPauseButtonStateChanged(shown) } }
    }

    constructor(context: Context) : super(context) {
        initView()
    }

    /**
     * The receiver is registered on the application context, so it outlives the view unless
     * onDetachedFromWindow unregisters it; the null check stops a second attach from registering
     * it twice.
     */
    private fun addVolumeChangeListener() {
        // 监听音量变化
        if (volumeReceiver != null) return
        val receiver: BroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (intent?.action == "android.media.VOLUME_CHANGED_ACTION") {
                    // This path only unmutes, so on the Recommend fragment a volume change leaves
                    // the player muted.
                    if (EventCenter.appViewModel.homeCurrentFragment != PageParamCons.FragmentName.Recommend) {
                        // 取消静音
                        txVodPlayer.setMute(false)
                    }
                }
            }
        }
        // 注册广播接收器
        val intentFilter = IntentFilter("android.media.VOLUME_CHANGED_ACTION")
        // Kept so onDetachedFromWindow can unregister this exact instance.
        volumeReceiver = receiver
        context.applicationContext.registerReceiver(receiver, intentFilter)
    }

    /**
     * 隐藏控制面板
     */
    private fun hideControls() {
        binding!!.ivPause.visibility = View.GONE
        playerControlPanelStateListener?.invoke(false)
    }

    /**
     * 初始化视频播放器
     */
    private fun initPlayer() {
        // binding must already be inflated because the player renders into
        // binding.txCloudVideoView; initView calls this after inflating.
        txVodPlayer = TXVodPlayer(context)
        txVodPlayer.setPlayerView(binding.txCloudVideoView)
        val config = TXVodPlayConfig()
        config.setPreferredResolution(921600L)
        config.setMaxBufferSize(10f)
        txVodPlayer.setConfig(config)
        txVodPlayer.setBitrateIndex(-1)
        txVodPlayer.enableHardwareDecode(true)
        txVodPlayer.setVodListener(this)
        // The speed is the second element of the pair in videoRateEvent, which must be a Number or
        // the cast throws.
        var speed = when (val videoRateEvent = EventCenter.eventViewModel.videoRateEvent.value) {
            is Pair<*, *> -> {
                // 强制转换为具体类型
                (videoRateEvent.second as Number).toFloat()
            }
            else -> {
                BCVideoSDK.getInstance().getLanguage()
            }
        }
        txVodPlayer.setRate(speed)
        // The player starts muted on the Recommend fragment and with sound elsewhere; the observer
        // in onAttachedToWindow applies the same rule on tab changes.
        if (EventCenter.appViewModel.homeCurrentFragment == PageParamCons.FragmentName.Recommend) {
            txVodPlayer.setMute(true)
        } else {
            txVodPlayer.setMute(false)
        }
    }


    /**
     * 开始播放视频
     *
     * @param index 播放列表中的位置
     */
    private fun startPlay(index: Int) {
        // An index at or past the end is logged and ignored, which is also how an empty queue ends
        // up.
        if (index >= playInfos.size) {
            Log.e("VideoPlayer", "startPlay: index out of bounds")
            return
        }

        val videoApplId = playInfos[index].video_app_id
        val tcplayerFileId = playInfos[index].tcplayer_file_id
        val tcplayerSign = playInfos[index].tcplayer_sign

        // An item with a missing id or signature is skipped without playing it and without moving
        // on to the next one.
        if (videoApplId == null || tcplayerFileId.isEmpty() || tcplayerSign.isEmpty()) {
            Log.e("VideoPlayer", "startPlay: invalid play info at index $index")
            return
        }

        // Clears the bar so the previous video's progress does not show while the new one loads.
        updateVideoProgress(0, 0, 0)
        // 读取本地保存的播放进度
        val localPracticeRecord = VideoInfoRepo.findVideoData(
            BCVideoSDK.getInstance().userId,
            playInfos[index].video_id.toLong(),
            playInfos[index].episode_no.toInt(),
        )
        // The saved position is used only when its episode equals this item's: a record with
        // episode 3 and currentTime 95 starts episode 3 at 95, while episode 0 or no record leaves
        // the start time unset.
        if (localPracticeRecord != null && localPracticeRecord.episodesNo > 0) {
            if (localPracticeRecord.episodesNo == playInfos[index].episode_no.toInt()) {
                txVodPlayer.setStartTime(localPracticeRecord.currentTime.toFloat())
            }
        }
        txVodPlayer.startVodPlay(TXPlayInfoParams(videoApplId, tcplayerFileId, tcplayerSign))
        // 更新播放记录
        updatePlayRecord(playInfos[index])
    }

    /**
     * Valid only after playWithFiles has supplied a nonempty list; otherwise the indexing throws.
     */
    val currentPlaying: VideoDetailBean
        get() {
            return playInfos[currentPlayingIndex]
        }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The emitted value is ignored; on each tab change the observer re-reads
        // homeCurrentFragment and sets mute from it.
        homeFragmentObserver = Observer {
            if (EventCenter.appViewModel.homeCurrentFragment == PageParamCons.FragmentName.Recommend) {
                txVodPlayer.setMute(true)
            } else {
                txVodPlayer.setMute(false)
            }
        }
        // observeForever is not tied to a lifecycle, so only the removal in onDetachedFromWindow
        // stops it.
        EventCenter.eventViewModel.rootTabChangeEvent.observeForever(homeFragmentObserver!!)
        addVolumeChangeListener()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // 清理观察者
        homeFragmentObserver?.let {
            EventCenter.eventViewModel.rootTabChangeEvent.removeObserver(it)
        }
        homeFragmentObserver = null
        volumeReceiver?.let { context.applicationContext.unregisterReceiver(it) }
        volumeReceiver = null
        // 只有在不是跳转到其他Activity的情况下才释放播放器资源
        if (!isMovingToOtherActivity) {
            release()
        }
    }

    /**
     * Order matters here: bind the layout and click handlers first, then create the player, then
     * show the overlay and start its hide timer.
     */
    private fun initView() {
        val inflater = getLayoutInflater(context)
        if (inflater != null) {
            binding = EvsLayoutPureVideoPlayerBinding.inflate(inflater, this, true)

            binding!!.clPlayControl.clickNoRepeat {
                // Tapping the panel toggles the overlay: hiding it cancels the pending hide, and
                // showing it starts a fresh countdown.
                if (binding!!.ivPause.visibility == View.VISIBLE) {
                    hideControls()
                    removeHideControlsTimer()
                } else {
                    showControls()
                    restartHideControlsTimer()
                }
            }

            binding!!.ivPause.clickNoRepeat {
                // The icon shows what the next tap will do: the play icon while paused and the
                // pause icon while playing. Each tap also delays the hide again.
                if (txVodPlayer.isPlaying) {
                    txVodPlayer.pause()
                    binding!!.ivPause.setImageResource(R.mipmap.superplayer_ic_vod_play_normal)
                } else {
                    txVodPlayer.resume()
                    binding!!.ivPause.setImageResource(R.mipmap.superplayer_ic_vod_pause_normal)
                }
                restartHideControlsTimer()
            }

            hideControlsTask = Runnable { hideControls() }
        }

        // 初始化播放器
        initPlayer()

        // 显示控制面板并启动隐藏计时器
        showControls()
        restartHideControlsTimer()
    }

    /**
     * 移除隐藏控制面板的计时器
     */
    private fun removeHideControlsTimer() {
        binding!!.clPlayControl.removeCallbacks(hideControlsTask)
    }

    /**
     * 重新开始隐藏控制面板的计时器
     */
    private fun restartHideControlsTimer() {
        // The old callback is removed first so repeated taps do not stack, and the overlay hides
        // four seconds after the last tap.
        binding!!.clPlayControl.removeCallbacks(hideControlsTask)
        binding!!.clPlayControl.postDelayed(hideControlsTask, 4000L) // 4秒后隐藏
    }

    /**
     * 显示控制面板
     */
    private fun showControls() {
        binding!!.ivPause.visibility = View.VISIBLE
        playerControlPanelStateListener?.invoke(true)
    }

    fun pause() {
        try {
            // Does nothing if the player was never created; errors are logged rather than thrown,
            // and resume follows the same pattern.
            if (::txVodPlayer.isInitialized) {
                txVodPlayer.pause()
                binding?.ivPause?.setImageResource(R.mipmap.superplayer_ic_vod_play_normal)
                Log.i("VideoPlayer", "视频播放已暂停")
            }
        } catch (e: Exception) {
            Log.e("VideoPlayer", "暂停视频播放失败: ${e.message}")
        }
    }

    /**
     * Replaces the whole queue and restarts at index 0; with an empty list, startPlay logs and
     * nothing plays.
     */
    fun playWithFiles(playInfos: List<VideoDetailBean>) {
        this.playInfos.clear()
        this.playInfos.addAll(playInfos)
        currentPlayingIndex = 0
        startPlay(0)
    }

    fun release() {
        try {
            if (::txVodPlayer.isInitialized) {
                // Each step runs only if its lateinit field was set, so a release before setup
                // finishes still stops what exists.
                txVodPlayer.stopPlay(true)
            }
            if (::binding.isInitialized) {
                binding.txCloudVideoView.onDestroy()
            }
        } catch (e: Exception) {
            Log.e("VideoPlayer", "释放播放器资源失败: ${e.message}")
        }
    }

    fun resume() {
        try {
            if (::txVodPlayer.isInitialized) {
                txVodPlayer.resume()
                binding?.ivPause?.setImageResource(R.mipmap.superplayer_ic_vod_pause_normal)
                Log.i("VideoPlayer", "视频播放已继续")
            }
        } catch (e: Exception) {
            Log.e("VideoPlayer", "继续视频播放失败: ${e.message}")
        }
    }

    fun saveCurrentProgress() {
        // Stores the playback time converted with toLong, so 12.8 becomes 12, under the current
        // item's video and episode; startPlay reads this record back.
        val videoInfo = currentPlaying ?: return
        // 保存保存到数据库
        VideoInfoRepo.saveVideoData(
            VideoInformDaoEntity(
                videoId = videoInfo.video_id.toLong(),
                userId = BCVideoSDK.getInstance().userId,
                currentTime = txVodPlayer.currentPlaybackTime.toLong(),
                episodesNo = videoInfo.episode_no.toInt(),
                videoUrl = ""
            )
        )
    }

    fun setMovingToOtherActivity(moving: Boolean) {
        // The flag stays set until it is changed again, and while it is true, detaching keeps the
        // player alive.
        isMovingToOtherActivity = moving
    }

    fun updatePlayRecord(videoInfo: VideoDetailBean) {
        // Reports the play to the view model and to the app-wide view model once for each
        // startPlay.
        mViewModel.getVideoPlayRecord(videoInfo.video_id.toString(), videoInfo.episode_no, videoInfo.recommend_material_id)
        EventCenter.appViewModel.updatePlayRecord("", videoInfo.video_id.toString(), videoInfo.episode_no.toInt())
    }

    override fun onNetStatus(player: TXVodPlayer?, status: Bundle?) {

    }

    /**
     * 播放事件回调
     */
    override fun onPlayEvent(player: TXVodPlayer?, event: Int, param: Bundle?) {
        when (event) {
            2004 -> {
                // 开始播放
                binding?.ivPause?.setImageResource(R.mipmap.superplayer_ic_vod_pause_normal)
            }
            2005 -> {
                // 视频进度
                param?.let { bundle ->
                    val progressMs = bundle.getInt("EVT_PLAY_PROGRESS_MS")
                    val durationMs = bundle.getInt("EVT_PLAY_DURATION_MS")
                    val playableMs = bundle.getInt("EVT_PLAYABLE_DURATION_MS")
                    // Events with zero duration are skipped; the division by 1000L truncates, so
                    // 30500 ms becomes 30 s.
                    if (durationMs != 0) {
                        updateVideoProgress(
                            progressMs / 1000L,
                            durationMs / 1000L,
                            playableMs / 1000L
                        )
                    }
                }
            }
            2006 -> {
                // 播放结束
                if (currentPlayingIndex + 1 < playInfos.size) {
                    // 如果还有下一个
                    currentPlayingIndex += 1
                    // Each end event advances the queue by one item; after the last item the index
                    // stays where it is and play stops.
                    startPlay(currentPlayingIndex)
                } else {
                    Log.i("VideoPlayer", "All videos played")
                }
            }
            else -> {}
        }
    }

    /**
     * 更新视频进度
     */
     fun updateVideoProgress(position: Long, duration: Long, bufferPosition: Long) {
        // The position is divided by the duration, then scaled by the bar's max and rounded: 30 of
        // 120 gives 0.25, which is 25 when max is 100. A zero duration gives 1.0, and ratios
        // outside 0 to 1 leave the bar unchanged.
        val progress = if (duration > 0) {
            position.toFloat() / duration.toFloat()
        } else {
            1.0f
        }
        if (progress in 0.0..1.0) {
            binding?.progressBar?.let {
                val progressValue = (progress * it.max).roundToInt()
                it.progress = progressValue
            }
        }

        // The buffer uses the same duration: 60 of 120 gives 0.5, 0 gives an empty buffer, and a
        // negative value gives 1.0.
        val bufferProgress = if (bufferPosition > 0) {
            bufferPosition.toFloat() / duration.toFloat()
        } else {
            if (bufferPosition == 0L) {
                0.0f
            } else {
                1.0f
            }
        }
        if (bufferProgress in 0.0..1.0) {
            binding?.progressBar?.let {
                val secondaryProgressValue = (bufferProgress * it.max).roundToInt()
                it.secondaryProgress = secondaryProgressValue
            }
        }
    }

    /**
     * Every constructor runs initView, so a view inflated from XML is ready for playWithFiles.
     */
    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs) {
        initView()
    }


    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initView()
    }
}
