/*
 * Shows one drama episode in a detail-page player. It fills the title, introduction, collect,
 * like, share and episode-selection views from a VideoDetailBean, and draws unlock buttons from
 * bit flags. init places the top bar and three registration-number labels below a vertical offset,
 * and makes a tap on the root view pause, resume or reveal the controls. initVideoInform keeps the
 * bean in videoInfo, and setCollect and setLike later change that same bean, so the drawn counts
 * and the stored counts move together. Taps on the unlock, collect, like, share and episode views
 * are passed to clickCallBack, with the bean where one is given.
 */
package com.ex.videosdk.ui.view.videoplayer

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import app.resource.LocaleManager.getString3

import com.ex.videosdk.BCVideoSDK
import com.ex.videosdk.R
import com.ex.videosdk.base.BCApplication
import com.ex.videosdk.bean.VideoDetailBean
import com.ex.videosdk.databinding.EvsLayoutVideoBaseBottomBinding
import com.ex.videosdk.databinding.EvsLayoutVideoDetailContentBinding
import com.ex.videosdk.databinding.EvsLayoutVideoDetailListTopBinding
import com.ex.videosdk.ext.getStatusBarHeight
import com.ex.videosdk.ext.setCompoundDrawable
import com.ex.videosdk.ext.util.getResourcesString
import com.ex.videosdk.ext.view.getDp2px
import com.ex.videosdk.ext.view.gone
import com.ex.videosdk.ext.view.invisible
import com.ex.videosdk.ext.view.setTextEx
import com.ex.videosdk.ext.view.visible
import com.zjch.common.util.formatToTenThousand

class DetailVideoPlayer : VideoSDKBasePlayer<EvsLayoutVideoDetailContentBinding, EvsLayoutVideoDetailListTopBinding, EvsLayoutVideoBaseBottomBinding> {

    /**
     * Bits for showLockInfo, combined with or and each tested on its own. For example, 0x05 asks
     * for the payment button with incentive priority and leaves the auto button as it is.
     */
    companion object {
        //自动按钮显示
        const val LOCK_STYLE_FLAG_AUTO_BTN_SHOW = 0x02
        //支付按钮显示
        const val LOCK_STYLE_FLAG_PAYMENT_BTN_SHOW = 0x01

        //激励优先(计时unlock)
        const val LOCK_STYLE_FLAG_INCENTIVE_PRIORITY = 0x04

    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    /**
     * Holds the bean last passed to initVideoInform. setCollect and setLike read and overwrite its
     * flags and counts, so before that call they work on a default bean.
     */
    var videoInfo = VideoDetailBean()

    fun hideBack() {
    }
    fun hideLockInfo() {
        // Hides the whole button row, so both unlock buttons go at once; showLockInfo makes the
        // row visible again.
        vbContent.llButtons.gone()
    }

    fun hideVideBaseInfo() {
        vbContent.tvVideoContentIntroduction.invisible()
        vbContent.tvVideoContentTitle.invisible()
    }

    override fun init(context: Context) {
        // The offset worked out next feeds the margins below. If mOffsetYForVideoList is null or
        // -1, the status bar height is used, while 0 is kept as is. The top registration label
        // sits 44dp below the offset, and the bottom label keeps an 80dp bottom margin.
        super.init(context)
        // 未配置或为负值时使用状态栏高度
        val statusBarHeight =
            BCVideoSDK.instance.mOffsetYForVideoList?.takeIf { it >= 0 }
                ?: BCApplication.getAppContext().getStatusBarHeight()
        //设置根布局距离顶部
        (vbTop.root.layoutParams as FrameLayout.LayoutParams).setMargins(0, statusBarHeight, 0, 0)
        //RootView 右上角
        (vbRoot.tvWxRegistrationNumberTop.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
            8.getDp2px(),
            44.getDp2px() + statusBarHeight,
            8.getDp2px(),
            0
        )
        //RootView 中间
        (vbRoot.tvWxRegistrationNumberMiddle.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
            8.getDp2px(),
            0,
            8.getDp2px(),
            0
        )
        //RootView 底部
        (vbRoot.tvWxRegistrationNumberBottom.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
            8.getDp2px(),
            0,
            8.getDp2px(),
            80.getDp2px()
        )

        //初始化暂停和继续点击事件
        vbRoot.root.setOnClickListener {
            // A visible content layer means the controls are showing, so a tap toggles playback.
            // Otherwise the tap only brings the controls back and leaves playback as it was.
            if (vbContent.root.visibility == View.VISIBLE) {
                if (mCurrentPlayState == PlayState.PAUSE) {
                    resume()
                    // Restarting the dismiss timer after resuming lets the controls hide again
                    // once playback goes on.
                    startDismissControlViewTimer()
                } else {
                    pause()
                    vbRoot.ivPause.visible()
                    // Cancelling the timer while paused keeps the controls and the pause icon on
                    // screen over the stopped video.
                    cancelDismissControlViewTimer()
                }
            } else {
                showAllWidget(true)
                startDismissControlViewTimer()
            }

        }
        // The auto unlock button reports through onPlayerReset and the payment button through
        // onPlayerError, and neither callback gets an argument.
        vbContent.btnAuto.setOnClickListener {
            clickCallBack?.onPlayerReset()
        }
        vbContent.btnToPayment.setOnClickListener {
            clickCallBack?.onPlayerError()
        }
    }

    fun showBack() {

    }

    fun setAutoDismissAllWidget(state: Boolean) {
        // Only stores the value in the base player's mAutoDismissAllWidget; nothing in this class
        // reads it.
        mAutoDismissAllWidget = state
    }

    /**
     * The resource string is a format pattern filled with time; showLockInfo passes 5 both here
     * and to setBtnPaymentText.
     */
    fun setBtnAutoText(time: Int) {
        vbContent.btnAuto.text = context.getResourcesString(R.string.try_see_adv_unlock)
            .format(time)
    }

    fun setBtnPaymentText(time: Int) {
        vbContent.btnToPayment.text = context.getResourcesString(R.string.try_see_payment_unlock)
            .format(time)
    }


    fun setCollect(isCollect: Boolean) {
        // Bit 0x200 of mFlags also hides the collect view in initVideoInform; when it is set, the
        // update is skipped entirely and videoInfo keeps its old values.
        if (BCVideoSDK.instance.mFlags and 0x200 == 0x200) return// 收藏
        // A call that changes is_favorites shifts the count by one, e.g. favorites_count 12 with
        // isCollect true shows and stores 13. A bean already in that state (the detail list counts
        // the episodes of its drama itself) only gets its count drawn.
        val step = if ((videoInfo.is_favorites == 1) == isCollect) 0.0 else 1.0
        videoInfo.is_favorites = if (isCollect) 1 else 0
        val collectNum = if (isCollect) videoInfo.favorites_count + step else videoInfo.favorites_count - step
        vbContent.tvVideoContentCollect.setCompoundDrawable(
            25,
            25,
            2,
            if (isCollect) {
                R.mipmap.icon_collect
            } else {
                R.mipmap.icon_uncollect
            }
        ).setTextEx(
            collectNum.formatToTenThousand()
        )

        // The sum is a Double, so toInt truncates it when it is stored, while the text above was
        // formatted from the Double.
        videoInfo.favorites_count = collectNum.toInt()
    }

    fun setLike(isLike: Boolean) {
        // Unlike setCollect, there is no check against the current is_like, so each call moves the
        // count by one. For example, like_count 7 becomes 8 on setLike(true) and 9 on a second
        // setLike(true).
        if (BCVideoSDK.instance.mFlags and 0x400 == 0x400) return// 点赞
        videoInfo.is_like = if (isLike) 1 else 0
        // like
        val likeNum = if (isLike) videoInfo.like_count + 1.0 else videoInfo.like_count - 1.0
        vbContent.tvVideoContentLike.setCompoundDrawable(
            25,
            25,
            2,
            if (isLike) R.mipmap.icon_like else R.mipmap.icon_dislike

        ).setTextEx(
            (if (isLike) videoInfo.like_count + 1.0 else videoInfo.like_count - 1.0).formatToTenThousand()
        )

        // The shown text repeats the likeNum expression, so the label and the stored count agree.
        videoInfo.like_count = likeNum.toInt()

    }

    fun setTrySeeTipText(text: String) {
        vbContent.tvTrySeeTip.text = text
    }

    /**
     * @param flags 可组合多个标志,如: LOCK_STYLE_FLAG_AUTO_BTN_SHOW or LOCK_STYLE_FLAG_INCENTIVE_PRIORITY
     */
    fun showLockInfo(flags: Int = LOCK_STYLE_FLAG_AUTO_BTN_SHOW) {
        // The row is shown first, and the buttons inside it are only touched when their bit is
        // set.
        vbContent.llButtons.visible()
        if (flags and LOCK_STYLE_FLAG_AUTO_BTN_SHOW == LOCK_STYLE_FLAG_AUTO_BTN_SHOW) {
            // With incentive priority, the auto button gets the timed text with 5 as the format
            // argument and is made visible.
            if (flags and LOCK_STYLE_FLAG_INCENTIVE_PRIORITY == LOCK_STYLE_FLAG_INCENTIVE_PRIORITY) {
                setBtnAutoText(5)
                vbContent.btnAuto.visible()
            } else {
                // Without incentive priority, a title configured in BCVideoSDK replaces the
                // default resource text; an empty title counts as not configured.
                if (BCVideoSDK.instance.mCustomToWatchAdBtnTitle.isNullOrEmpty()) {
                    vbContent.btnAuto.text =
                        getString3(R.string.bc_fragment_video_adv_mask_auto_unlock_tip)
                            .format()

                } else { // 用户配置按钮内容, 自定义 自动解锁按钮内容
                    vbContent.btnAuto.text = BCVideoSDK.instance.mCustomToWatchAdBtnTitle
                }
            }

        }
        if (flags and LOCK_STYLE_FLAG_PAYMENT_BTN_SHOW == LOCK_STYLE_FLAG_PAYMENT_BTN_SHOW) {
            // The payment rule runs the other way: the timed text is used when the incentive bit
            // is clear, and the custom or default title when it is set. So flags 0x05 gives the
            // payment button its custom or default title.
            if (flags and LOCK_STYLE_FLAG_INCENTIVE_PRIORITY == 0) {
                setBtnPaymentText(5)
            } else {
                if (BCVideoSDK.instance.mCustomToPaymentBtnTitle.isNullOrEmpty()) {
                    vbContent.btnToPayment.text =
                        getString3(R.string.fragment_video_adv_mask_to_payment_btn)
                            .format()
                } else { // 用户配置按钮内容, 自定义 付费按钮内容
                    vbContent.btnToPayment.text = BCVideoSDK.instance.mCustomToPaymentBtnTitle
                }
            }
            // The payment button is shown whichever text was chosen.
            vbContent.btnToPayment.visible()
        }
    }

    fun initVideoInform(data: VideoDetailBean): DetailVideoPlayer {

        // The bean is replaced before anything is drawn, so later setCollect and setLike calls
        // adjust this bean.
        videoInfo = data


        setVideoCoverImg(data.episode_img)
        vbTop.apply {
            vbContent.apply {
                tvVideoContentTitle.setTextEx(data.video_title).setCompoundDrawable(
                    10,
                    10,
                    1,
                    R.mipmap.icon_right_white
                )
                // The introduction, episode number and total episode count go to the view's own
                // three-argument setText.
                tvVideoContentIntroduction.setText(
                    data.introduce,
                    data.episode_no,
                    data.video_total.toString()
                )
                // Collect and like are shown unless their mFlags bit, 0x200 or 0x400, is set.
                // Share works the opposite way and is shown only when 0x40 is set.
                if (BCVideoSDK.instance.mFlags and 0x200 != 0x200) {
                    tvVideoContentCollect.visible()// 收藏
                    tvVideoContentCollect.setCompoundDrawable(
                        25,
                        25,
                        2,
                        if (data.is_favorites == 1) {
                            R.mipmap.icon_collect
                        } else {
                            R.mipmap.icon_uncollect
                        }
                    ).setTextEx(data.favorites_count.formatToTenThousand())
                        .setOnClickListener {
                            // The click only passes the bean to onVideoPrepared; the icon and
                            // count change only when setCollect is called.
                            clickCallBack?.onVideoPrepared(data)
                        }
                }

                if (BCVideoSDK.instance.mFlags and 0x400 != 0x400) {
                    tvVideoContentLike.visible()// 点赞
                    tvVideoContentLike.setCompoundDrawable(
                        25,
                        25,
                        2,
                        if (data.is_like == 1) {
                            R.mipmap.icon_like
                        } else {
                            R.mipmap.icon_dislike
                        }
                    ).setTextEx(data.like_count.formatToTenThousand())
                        .setOnClickListener {
                            // Like taps pass the bean to onVideoLoaded without changing the icon
                            // or count here.
                            clickCallBack?.onVideoLoaded(data)
                        }
                }
                if (BCVideoSDK.instance.mFlags and 0x40 == 0x40) {
                    tvVideoContentShare.visible() // 分享
                    // A configured share image and share text each fall back on their own, to the
                    // bundled icon and the share string.
                    val shareImg =
                        BCVideoSDK.instance.mVideoSdkConfig.videoShareImg
                            ?: R.mipmap.icon_share
                    val shareText =
                        BCVideoSDK.instance.mVideoSdkConfig.videoShareText
                            ?: context.getResourcesString(R.string.share)
                    tvVideoContentShare.setCompoundDrawable(
                        25,
                        25,
                        2,
                        shareImg
                    ).setTextEx(shareText)
                        .setOnClickListener {
                            clickCallBack?.onVideoShare(data)
                        }
                }

            }
        }

        vbBottom.apply {
            // The label is the selections text, a bar, then the complete-set pattern filled with
            // video_total.
            btnSelectEpisode.setTextEx(
                "${getString3(R.string.selections)} | ${
                    String.format(
                        context.getResourcesString(R.string.complete_set_episode),
                        data.video_total
                    )
                }"
            )
            btnSelectEpisode.visible()
            btnSelectEpisode.setOnClickListener {
                // Episode selection passes the bean to onVideoChanged.
                clickCallBack?.onVideoChanged(data)
            }
        }
        // Returns the player so calls can be chained after setting the data.
        return this
    }

    /**
     * 显示播放器底部基础信息
     */
    fun showVideBaseInfo() {
        vbContent.tvVideoContentIntroduction.visible()
        vbContent.tvVideoContentTitle.visible()
    }


    /**
     * Adds nothing to the base player's handling of the new state.
     */
    override fun updatePlayState(playState: PlayState) {
        super.updatePlayState(playState)


    }


}
