/*
 * A video view for a recommendation feed, built on VideoSDKBasePlayer, that lays a title, an
 * introduction and collect, like and share buttons over playback. initVideoInform binds one
 * VideoDetailBean into the content binding. It shows each button according to bits in
 * BCVideoSDK.instance.mFlags and passes clicks, with that bean, to clickCallBack. The bound bean
 * is kept in videoInfo, which setCollect and setLike read and rewrite, so they should run after
 * initVideoInform. Before that they work on an empty default bean. The widget show and hide
 * overrides only drive the pause icon.
 */
package com.ex.videosdk.ui.view.videoplayer

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import com.ex.videosdk.BCVideoSDK
import com.ex.videosdk.R
import com.ex.videosdk.base.BCApplication
import com.ex.videosdk.bean.VideoDetailBean
import com.ex.videosdk.databinding.EvsLayoutVideoBaseBottomBinding
import com.ex.videosdk.databinding.EvsLayoutVideoRecommendContentBinding
import com.ex.videosdk.databinding.EvsLayoutVideoRecommendTopBinding
import com.ex.videosdk.ext.getStatusBarHeight
import com.ex.videosdk.ext.setDrawable
import com.ex.videosdk.ext.util.getResourcesString
import com.ex.videosdk.ext.view.getDp2px
import com.ex.videosdk.ext.view.setTextEx
import com.ex.videosdk.ext.view.visible
import com.ex.videosdk.ext.view.visibleOrGone
import com.zjch.common.util.formatToTenThousand

class RecommendVideoPlayer : VideoSDKBasePlayer<EvsLayoutVideoRecommendContentBinding, EvsLayoutVideoRecommendTopBinding, EvsLayoutVideoBaseBottomBinding> {
    /**
     * Last bound bean; the toggles below change its counts, so repeated calls build on each
     * other's results.
     */
    var videoInfo = VideoDetailBean()

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * Insets the three registration-number labels by 8dp on each side. The top one sits below the
     * status bar plus 44dp, and the bottom one is raised 80dp. Each cast assumes the parent gives
     * MarginLayoutParams; any other type throws ClassCastException.
     */
    override fun init(context: Context) {
        super.init(context)
        vbRoot.tvWxRegistrationNumberTop.run {
            (layoutParams as ViewGroup.MarginLayoutParams).setMargins(8.getDp2px(), getStatusBarHeight(BCApplication.getAppContext()) + 44.getDp2px(), 8.getDp2px(), 0)
        }
        vbRoot.tvWxRegistrationNumberMiddle.run {
            (layoutParams as ViewGroup.MarginLayoutParams).setMargins(8.getDp2px(), 0, 8.getDp2px(), 0)
        }
        vbRoot.tvWxRegistrationNumberBottom.run {
            (layoutParams as ViewGroup.MarginLayoutParams).setMargins(8.getDp2px(), 0, 8.getDp2px(), 80.getDp2px())
        }
    }

    override fun hideAllWidget(needPostEvent: Boolean) {
        // Rather than hiding everything, this keeps the pause icon showing whenever the state is
        // anything but PLAYING.
        vbRoot.ivPause.visibleOrGone(mCurrentPlayState != VideoSDKBasePlayer.PlayState.PLAYING)
    }

    /**
     * Returns this, so binding can be chained onto construction.
     */
    fun initVideoInform(data: VideoDetailBean): RecommendVideoPlayer {
        videoInfo = data
        setVideoCoverImg(data.episode_img)
        vbContent.run {
            tvVideoContentTitle.setTextEx(data.video_title)
                .setDrawable(10, 10, 1, R.mipmap.icon_right_white)
            // The second argument is empty when recommend_material_id is positive, otherwise
            // episode_no. For example, an id of 5 gives "", while null or 0 gives the episode
            // number.
            tvVideoContentIntroduction.setText(data.introduce, if (data.recommend_material_id != null && data.recommend_material_id!! > 0) "" else data.episode_no, data.video_total.toString())

            // flag 0x200 hides the collect button
            if (BCVideoSDK.instance.mFlags and 0x200 != 0x200) {
                // visible() is called only in this branch, so when the bit is set the view keeps
                // whatever visibility the layout gives it.
                tvVideoContentCollect.visible()
                // is_favorites must be exactly 1 for the collected icon; any other value shows the
                // uncollected one.
                tvVideoContentCollect.setDrawable(25, 25, 2, if (data.is_favorites == 1) R.mipmap.icon_collect else R.mipmap.icon_uncollect)
                    .setTextEx(data.favorites_count.formatToTenThousand()).setOnClickListener {
                        // The safe call makes the click a no-op when no callback is set.
                        clickCallBack?.onVideoPrepared(data)
                    }
            }
            // flag 0x400 hides the like button
            if (BCVideoSDK.instance.mFlags and 0x400 != 0x400) {
                tvVideoContentLike.visible()
                tvVideoContentLike.setDrawable(25, 25, 2, if (data.is_like == 1) R.mipmap.icon_like else R.mipmap.icon_dislike)
                    .setTextEx(data.like_count.formatToTenThousand()).setOnClickListener {
                        clickCallBack?.onVideoLoaded(data)
                    }
            }
            // flag 0x40 shows the share button
            if (BCVideoSDK.instance.mFlags and 0x40 == 0x40) {
                // SDK config values override the defaults; a null image falls back to icon_share
                // and a null text to R.string.share.
                val videoShareImg = if (BCVideoSDK.instance.mVideoSdkConfig.videoShareImg != null)
                    BCVideoSDK.instance.mVideoSdkConfig.videoShareImg!!
                else R.mipmap.icon_share
                val videoShareText = if (BCVideoSDK.instance.mVideoSdkConfig.videoShareText != null)
                    BCVideoSDK.instance.mVideoSdkConfig.videoShareText!!
                else getResourcesString(context, R.string.share)
                tvVideoContentShare.visible()
                tvVideoContentShare.setDrawable(25, 25, 2, videoShareImg)
                    .setTextEx(videoShareText).setOnClickListener {
                        clickCallBack?.onVideoShare(data)
                    }
            }
            btnVideoContentViewAll.setOnClickListener {
                clickCallBack?.onVideoChanged(data)
            }
            // Delegates to the introduction view's click handler, so a title tap behaves the same;
            // with no handler there, nothing happens.
            tvVideoContentTitle.setOnClickListener {
                tvVideoContentIntroduction.callOnClick()
            }
        }
        return this
    }

    /**
     * 收藏
     */
    fun setCollect(isCollect: Boolean) {
        // Exits before touching videoInfo, so the stored count stays unchanged while the button is
        // hidden.
        if (BCVideoSDK.instance.mFlags and 0x200 == 0x200) return
        // No check against the current state is made, so each call moves the count by one. For
        // example, 12 with true shows 13 and stores 13; a second true gives 14.
        val favorites = if (isCollect) videoInfo.favorites_count + 1.0 else videoInfo.favorites_count - 1.0
        vbContent.tvVideoContentCollect.setDrawable(25, 25, 2, if (isCollect) R.mipmap.icon_collect else R.mipmap.icon_uncollect)
            .setTextEx((if (isCollect) videoInfo.favorites_count + 1.0 else videoInfo.favorites_count - 1.0).formatToTenThousand())
        videoInfo.favorites_count = favorites.toInt()
    }

    /**
     * 点赞
     */
    fun setLike(isLike: Boolean) {
        // Same gate as the like button in initVideoInform; a set bit skips the display and the
        // count.
        if (BCVideoSDK.instance.mFlags and 0x400 == 0x400) return
        val like = if (isLike) videoInfo.like_count + 1.0 else videoInfo.like_count - 1.0
        vbContent.tvVideoContentLike.setDrawable(25, 25, 2, if (isLike) R.mipmap.icon_like else R.mipmap.icon_dislike)
            .setTextEx((if (isLike) videoInfo.like_count + 1.0 else videoInfo.like_count - 1.0).formatToTenThousand())
        // Written back so the next toggle starts from the shown value.
        videoInfo.like_count = like.toInt()
    }

    override fun showAllWidget(needPostEvent: Boolean) {
        // Unlike hideAllWidget, this shows the icon whatever the play state is.
        vbRoot.ivPause.visible()
    }
}
