/*
 * Shows the video list for one menu, whose id comes from the "menuId" intent extra, and lets the
 * user open a video or change its favorite state. initView reads the id, wraps the refresh layout
 * in a load-state service and asks HomeVideoViewModel.getMenuDetailList for data. The list
 * LiveData then fills the adapter through LoadStateHelper. Both item click handlers store the
 * tapped row in adapterTvDetail.selectPosition before acting, and the confirm dialog and both
 * favorite observers later read that position to find the row to update.
 */
package com.ex.videosdk.ui.home

import click.setOnItemChildClickNoRepeat as itemClick
import android.os.Bundle
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import event.EventCenter
import com.ex.videosdk.BCVideoSDK
import com.ex.videosdk.R
import com.ex.videosdk.base.activity.BaseRefreshRecyclerActivity
import com.ex.videosdk.bean.TvDetaiListlBean
import com.ex.videosdk.databinding.EvsActivityTvDetailListBinding
import com.ex.videosdk.databinding.EvsDialogFollowCancelBinding
import com.ex.videosdk.domain.qce.open.VideoDetailParams
import com.ex.videosdk.ext.getStatusBarHeight
import com.ex.videosdk.ext.statusBarLight
import com.ex.videosdk.ext.view.clickNoRepeat
import com.ex.videosdk.ext.view.init
import com.ex.videosdk.ui.adapter.AdapterTvDetail
import com.ex.videosdk.ui.viewmodel.HomeVideoViewModel
import com.ex.videosdk.util.ToastUtil
import com.ex.videosdk.veiw.xpop.CenterPopupViewEx
import com.ex.videosdk.veiw.xpop.XPopup
import com.ex.videosdk.veiw.xpop.core.BasePopupView
import app.resource.LocaleManager as ResourceHelper
import unnamed.LoadStateHelper

class BCNewHomeMenuDetailActivity : BaseRefreshRecyclerActivity<EvsActivityTvDetailListBinding, HomeVideoViewModel>() {
    private var menuId = 0
    lateinit var adapterTvDetail: AdapterTvDetail

    /**
     * Built on first use, by which time the adapter and view model exist, and kept after dismiss
     * by isDestroyOnDismiss(false) so the same popup is shown again. Confirm sends the favorite
     * request for the row at selectPosition with "2" as the last argument, the same call the
     * chasing handler makes for rows not yet favorited.
     */
    private val dialogFollowCancel: BasePopupView by lazy {
        val bindingFollow = EvsDialogFollowCancelBinding.inflate(layoutInflater)
        val dialogFollowCancel = CenterPopupViewEx(this, bindingFollow.root)
        bindingFollow.btnCancel.clickNoRepeat {
            dialogFollowCancel.dismiss()
        }
        bindingFollow.btnConfirm.clickNoRepeat {
            mViewModel.setVideoSetFavorites(adapterTvDetail.getItem(adapterTvDetail.selectPosition)?.video_id.toString(), "", "2")
            dialogFollowCancel.dismiss()
        }
        XPopup.Builder(this@BCNewHomeMenuDetailActivity)
            .isDestroyOnDismiss(false)
            .dismissOnTouchOutside(false)
            .hasShadowBg(true)
            .asCustom(dialogFollowCancel)
    }

    private fun initAppBar() {
        // The toolbar grows by the status bar height, and the same height is passed to
        // initToolBar, so its content sits below the status bar.
        val layoutParams = viewBinding.toolbarTvDetail.layoutParams as FrameLayout.LayoutParams
        layoutParams.height += getStatusBarHeight(this)
        viewBinding.toolbarTvDetail.initToolBar("", 24, 24, R.mipmap.icon_back_white, getStatusBarHeight(this)) {
            finish()
        }
    }


    override fun createObserver() {
        // Favorite changes posted through EventCenter, such as from the detail screen that the
        // watched button opens, are written into the row at selectPosition as 1 or 0. They are
        // also forwarded to the SDK callback listener when one is set.
        EventCenter.eventViewModel.videoDetailCollect.observe(this) {
            val adapterItem = adapterTvDetail.getItem(adapterTvDetail.selectPosition)
            adapterItem?.is_favorites = if (it) 1 else 0
            adapterTvDetail.set(adapterTvDetail.selectPosition, (adapterItem ?: TvDetaiListlBean.DetailList()))
            adapterTvDetail.notifyItemChanged(adapterTvDetail.selectPosition)
            if (BCVideoSDK.instance.videoCallbackListener != null) {
                BCVideoSDK.instance.videoCallbackListener!!.onLikeChangeEvent(it)
            }
        }

        mViewModel.liveDataTvDetailList.observe(this) {
            // The title is set again on every list result, using tvMenuDetailTitle as the view
            // model holds it at that moment.
            viewBinding.toolbarTvDetail.setTitle(mViewModel.tvMenuDetailTitle)
            LoadStateHelper.handleListResult(it, adapterTvDetail, loadsir, viewBinding.baseRecTvDetail.recBase, viewBinding.baseRecTvDetail.refreshBase)
        }

        mViewModel.liveDataSetCollectChangeEvent.observe(this) {
            val adapterItem = adapterTvDetail.getItem(adapterTvDetail.selectPosition)
            // Runs only when the 0x200 bit of mFlags is clear. The row is updated only if it still
            // holds likeVideoId from the view model. The default toast shows only when no listener
            // is set or when onCollectChangeEvent returns false.
            if ((BCVideoSDK.instance.mFlags and 0x200) != 512) {
                if (adapterItem != null && adapterItem.video_id == mViewModel.likeVideoId) {
                    var onCollectChangeEvent = false
                    if (BCVideoSDK.instance.videoCallbackListener != null) {
                        onCollectChangeEvent = BCVideoSDK.instance.videoCallbackListener!!.onCollectChangeEvent(mViewModel.isLike())
                    }
                    if (!onCollectChangeEvent) {
                        if (mViewModel.isLike()) {
                            ToastUtil.show(ResourceHelper.getString3(R.string.like_success_tip))
                        } else {
                            ToastUtil.show(ResourceHelper.getString3(R.string.cancel_like_success_tip))
                        }
                    }
                    adapterItem.is_favorites = if (mViewModel.isLike()) {
                        1
                    } else {
                        0
                    }
                    adapterTvDetail.notifyItemChanged(adapterTvDetail.selectPosition)
                }
            }
        }

    }

    override fun initAdapter() {
        super.initAdapter()
        adapterTvDetail = AdapterTvDetail(arrayListOf())

        // Opens the video detail list for the tapped row's video, using id 0 when the row is
        // missing.
        adapterTvDetail.itemClick(R.id.tvItemTvDetailWatched) { _, _, position ->
            adapterTvDetail.selectPosition = position
            val videoId = adapterTvDetail.getItem(position)?.video_id ?: 0
            BCVideoSDK.instance.jumpVideoDetailList(this@BCNewHomeMenuDetailActivity, VideoDetailParams(videoId))

        }
        adapterTvDetail.itemClick(R.id.tvItemTvDetailChasing) { _, _, position -> //想追剧
            adapterTvDetail.selectPosition = position
            // A row whose is_favorites is 1 asks for confirmation through the dialog first. Any
            // other row sends the favorite request at once.
            if (adapterTvDetail.getItem(position)?.is_favorites == 1) {
                dialogFollowCancel.show()
            } else {
                mViewModel.setVideoSetFavorites((adapterTvDetail.getItem(position)?.video_id ?: 0).toString(), "", "2")
            }
        }
        viewBinding.baseRecTvDetail.recBase.init(LinearLayoutManager(this), adapterTvDetail)
    }

    override fun initData(isRefresh: Boolean) {
        mViewModel.getMenuDetailList(isRefresh, menuId)
    }

    override fun initClick() {
    }


    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // menuId must be set before the initData call at the end of this method, and it falls back
        // to 0 when the extra is missing.
        menuId = intent.getIntExtra("menuId", 0)
        // On retry from the load-state service, the list is requested again with isRefresh true.
        loadsir = LoadStateHelper.wrapWithLoadService(200L, viewBinding.baseRecTvDetail.refreshBase) {
            initData(true)
        }
        statusBarLight(this, false)
        initAppBar()
        initData(true)
    }

}
