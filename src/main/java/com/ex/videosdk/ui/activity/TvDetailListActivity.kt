/*
 * Shows a paged list of a series' episodes, loaded by HomeVideoViewModel for the menuId read from
 * the launching intent. initView reads menuId, wraps the refresh layout in a load-state service,
 * sets up the toolbar and starts the first load, while initAdapter builds AdapterTvDetail and
 * wires the play and follow buttons. Each button tap stores its row in
 * adapterTvDetail.selectPosition, and the dialog and observers later read that index to know which
 * row to update. Favorite results come back through view-model LiveData or EventCenter and are
 * written into the row's is_favorites before the row is redrawn.
 */
package com.ex.videosdk.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager

import event.EventCenter

import click.bindChildClickNoRepeat

import app.resource.LocaleManager as ResourceStrings

import com.ex.videosdk.BCVideoSDK
import com.ex.videosdk.R
import com.ex.videosdk.base.activity.BaseRefreshRecyclerActivity
import com.ex.videosdk.base.adapter.BaseQuickAdapter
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

import unnamed.LoadStateHelper

/***
 * 连续剧详情列表
 */
class TvDetailListActivity :
    BaseRefreshRecyclerActivity<EvsActivityTvDetailListBinding, HomeVideoViewModel>() {

    private lateinit var adapterTvDetail: AdapterTvDetail
    /**
     * Series id sent with every list request; set from the intent in initView.
     */
    private var menuId = 0


    /**
     * Built lazily on first show, after initAdapter has created adapterTvDetail;
     * isDestroyOnDismiss(false) keeps one popup for reuse, and only the two buttons close it.
     */
    private val dialogFollowCancel by lazy {
        EvsDialogFollowCancelBinding.inflate(layoutInflater).let {
            CenterPopupViewEx(this, it.root).apply {
                it.btnCancel.clickNoRepeat {
                    dismiss()
                }
                it.btnConfirm.clickNoRepeat {
                    // Targets whatever row the follow click last stored in selectPosition.
                    val tvDetailBean = adapterTvDetail.getItem(adapterTvDetail.selectPosition)
                    mViewModel.setVideoSetFavorites(tvDetailBean?.video_id.toString(), "", "2")
                    dismiss()
                }
            }.let {
                XPopup.Builder(this@TvDetailListActivity)
                    .isDestroyOnDismiss(false)
                    .dismissOnTouchOutside(false)
                    .hasShadowBg(true)
                    .asCustom(it)
            }
        }
    }

    private fun initAppBar() {
        viewBinding.toolbarTvDetail.run {
            (layoutParams as FrameLayout.LayoutParams).apply { height += getStatusBarHeight(this@TvDetailListActivity) }
            initToolBar(
                "",
                24,
                24,
                R.mipmap.icon_back_white,
                getStatusBarHeight(this@TvDetailListActivity)
            ) {
                finish()
            }
        }
    }


    override fun createObserver() {
        EventCenter.appViewModel.initAppObserver(this, this) {
        }
        // Follow state changed elsewhere arrives as a boolean, is written into the selected row,
        // and is then forwarded to the host's onLikeChangeEvent.
        EventCenter.eventViewModel.videoDetailCollect.observe(this) {
            //刷新收藏状态
            val tvDetailBean = adapterTvDetail.getItem(adapterTvDetail.selectPosition)
            tvDetailBean?.apply {
                is_favorites = if (it) 1 else 0
            }
            // If getItem returned null, an empty DetailList is stored at that index instead.
            adapterTvDetail[adapterTvDetail.selectPosition] =
                tvDetailBean ?: TvDetaiListlBean.DetailList()
            adapterTvDetail.notifyItemChanged(adapterTvDetail.selectPosition)
            //返回收藏事件
            BCVideoSDK.instance.videoCallbackListener?.onLikeChangeEvent(it)
        }
        //设置标题
        mViewModel.liveDataTvDetailList.observe(this) {
            // The title is re-read from the view model on each list emission; LoadStateHelper then
            // passes the result to the adapter, load service, list and refresh layout.
            viewBinding.toolbarTvDetail.setTitle(mViewModel.tvDetailListTitle)
            LoadStateHelper.handleListResult(
                it,
                adapterTvDetail,
                loadsir,
                viewBinding.baseRecTvDetail.recBase,
                viewBinding.baseRecTvDetail.refreshBase
            )
        }
        //设置收藏状态
        mViewModel.liveDataSetCollectChangeEvent.observe(this) {
            // The row changes only when bit 0x200 of mFlags is clear and the selected row's
            // video_id equals mViewModel.likeVideoId, so a result for another video leaves the
            // list alone.
            val tvDetailBean = adapterTvDetail.getItem(adapterTvDetail.selectPosition)
            //监听处于未屏蔽收藏事件
            if ((BCVideoSDK.instance.mFlags and 0x200) != 512) {
                //设置收藏状态
                if (tvDetailBean != null && tvDetailBean.video_id == mViewModel.likeVideoId) {
                    // A host listener returning true suppresses the toast; a missing listener
                    // counts as false.
                    val onCollectChangeEvent =
                        BCVideoSDK.instance.videoCallbackListener?.onCollectChangeEvent(
                            mViewModel.isLike
                        ) ?: false
                    if (!onCollectChangeEvent) {
                        //收藏
                        if (mViewModel.isLike) {
                            ToastUtil.show(ResourceStrings.getString(R.string.like_success_tip))
                        } else {
                            ToastUtil.show(ResourceStrings.getString(R.string.cancel_like_success_tip))
                        }
                    }
                    //添加收藏
                    tvDetailBean.is_favorites = if (mViewModel.isLike) 1 else 0
                    // The row is redrawn even when the host handled the feedback itself.
                    adapterTvDetail.notifyItemChanged(adapterTvDetail.selectPosition)
                }
            }

        }
    }

    override fun initAdapter() {
        super.initAdapter()
        // Starts empty; rows are supplied by the liveDataTvDetailList observer.
        adapterTvDetail = AdapterTvDetail(arrayListOf())
        adapterTvDetail.run {
            //观看
            bindChildClickNoRepeat(
                this,
                R.id.tvItemTvDetailWatched,
                listener = object : BaseQuickAdapter.OnItemChildClickListener {
                    override fun onItemChildClick(
                        adapter: BaseQuickAdapter,
                        view: View,
                        position: Int,
                    ) {
                        //点击播放
                        this@TvDetailListActivity.adapterTvDetail.selectPosition = position
                        // The tapped row is stored before opening details, so a later
                        // videoDetailCollect event updates this row; a null item opens video id 0.
                        BCVideoSDK.instance.jumpVideoDetailList(
                            this@TvDetailListActivity,
                            VideoDetailParams(
                                adapterTvDetail.getItem(position)?.video_id ?: 0
                            )
                        )
                    }
                }
            )
            //追剧（收藏状态）
            bindChildClickNoRepeat(
                this,
                R.id.tvItemTvDetailChasing,
                listener = object : BaseQuickAdapter.OnItemChildClickListener {
                    override fun onItemChildClick(
                        adapter: BaseQuickAdapter,
                        view: View,
                        position: Int,
                    ) {
                        this@TvDetailListActivity.adapterTvDetail.selectPosition = position
                        val tvDetailBean = adapterTvDetail.getItem(position)
                        // A followed row (is_favorites == 1) asks for confirmation first. Any
                        // other row, including a null item sent as "0", calls setVideoSetFavorites
                        // directly with the same arguments as the dialog's confirm button.
                        when {
                            tvDetailBean != null && tvDetailBean.is_favorites == 1 -> {
                                dialogFollowCancel.show()
                            }
                            else -> {
                                mViewModel.setVideoSetFavorites(
                                    (tvDetailBean?.video_id ?: 0).toString(),
                                    "",
                                    "2"
                                )
                            }
                        }
                    }
                }
            )
        }
        viewBinding.baseRecTvDetail.recBase.init(
            LinearLayoutManager(this),
            adapterTvDetail
        )
    }

    override fun initClick() {
    }

    /**
     * isRefresh true is the refresh-from-start path used by initView and the retry callback.
     */
    override fun initData(isRefresh: Boolean) {
        mViewModel.getTvDetailList(isRefresh, menuId)
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Falls back to 0 when the launcher supplies no "menuId" extra.
        menuId = intent.getIntExtra("menuId", 0)
        // A retry from the load-state view reloads with isRefresh set to true.
        loadsir =
            LoadStateHelper.wrapWithLoadService(
                200,
                viewBinding.baseRecTvDetail.refreshBase
            ) { initData(true) }
        //状态栏颜色
        statusBarLight(this, false)
        initAppBar()
        // Runs after the toolbar is set up, and it needs menuId and loadsir to be ready.
        initData(true)
    }
}
