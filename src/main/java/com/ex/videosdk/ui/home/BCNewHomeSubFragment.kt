/*
 * Shows one home tab's grouped video list with a banner background that scrolls along with the
 * list, and feeds scroll progress to a shared top bar. initData runs ApiCallHelper, and on success
 * asks the view model for this tab's groups. The subModuleList observer passes each result to
 * loadFinish, which fills the adapter and switches the load-state overlay. Scrolling adds up
 * totalScrollY, which drives the banner translation and the top-bar alpha. Banner page changes
 * swap the background image, and clicks open detail screens.
 */
package com.ex.videosdk.ui.home

import android.content.Context
import android.graphics.RenderEffect
import android.graphics.Shader
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.ApiCallHelper
import model.HomeLoadResult
import app.resource.LocaleManager as ResourceHelper
import app.data.ActivityLauncher
import app.data.ScreenUtils
import com.ex.videosdk.BCVideoSDK
import com.ex.videosdk.R
import com.ex.videosdk.base.fragment.BaseRefreshRecyclerFragment
import com.ex.videosdk.databinding.EvsFragmentNewHomeSubBinding
import com.ex.videosdk.domain.qce.open.VideoDetailParams
import com.ex.videosdk.ext.getStatusBarHeight
import com.ex.videosdk.ext.view.dp2px
import com.ex.videosdk.ext.view.init
import com.ex.videosdk.ext.view.loads
import com.ex.videosdk.refresh.SmartRefreshLayout
import com.ex.videosdk.service.listener.OnApiCallbackListener
import com.ex.videosdk.ui.home.adapter.HomeSubGroupAdapter
import com.ex.videosdk.ui.home.model.BCAlbumItem
import com.ex.videosdk.ui.home.model.BCHomeSubGroupItem
import com.ex.videosdk.ui.home.view.HomeBannerClickListener
import com.ex.videosdk.ui.home.view.HomeBannerPageListener
import com.ex.videosdk.ui.home.view.HomeGroupItemClickListener as HomeSubItemListener
import com.ex.videosdk.ui.home.viewmodel.BCHomeViewModel
import com.ex.videosdk.ui.viewmodel.HomeVideoViewModel
import com.zjch.common.network.base.AppException
import unnamed.showEmptyWithRetry
import unnamed.showError
import unnamed.wrapWithLoadService

/**
 * 其它子分类
 */
class BCNewHomeSubFragment : BaseRefreshRecyclerFragment<EvsFragmentNewHomeSubBinding, HomeVideoViewModel>(),
    HomeBannerPageListener, HomeBannerClickListener, HomeSubItemListener {

    companion object {
        @JvmStatic
        fun newInstance(tabId: Int, topOffset: Int?): BCNewHomeSubFragment = create(tabId, topOffset)

        /**
         * topOffset is stored only when non-null, so the topOffset getter returns null for a
         * missing key and initView falls back to the status bar height.
         */
        fun create(tabId: Int, topOffset: Int? = null) = BCNewHomeSubFragment().apply {
            arguments = Bundle().apply {
                putInt(ARG_TAB_ID, tabId)
                topOffset?.let { putInt(ARG_TOP_OFFSET, it) }
            }
        }

        private const val ARG_TAB_ID = "tabId"
        private const val ARG_TOP_OFFSET = "topOffset"
    }

    //主Activity
    lateinit var mainActivity: AppCompatActivity

    /**
     * Falls back to tab 0 when there are no arguments.
     */
    private val tabId get() = arguments?.getInt(ARG_TAB_ID) ?: 0
    private val topOffset: Int? get() = arguments?.get(ARG_TOP_OFFSET) as Int?
    private var totalScrollY = 0
    /**
     * Set by loadFinish from the first group's style_type. updateBannerBackground checks it before
     * showing any banner image.
     */
    private var showBannerBackground = false

    /**
     * Its listeners are attached in initAdapter and detached again in clearAllListeners.
     */
    val adapter = HomeSubGroupAdapter()


    override fun lazyLoadData() {
        initData(true)
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Uses topOffset when given, otherwise the status bar height read from mainActivity, so
        // onAttach must run first. For example, topOffset 100 at density 2 gives 100 + 708 = 808
        // px for the banner background.
        val bannerLP = viewBinding.ivBannerBg.layoutParams as ConstraintLayout.LayoutParams
        bannerLP.height =
            (topOffset?.let { it + ScreenUtils.dp2px(context, 354f) }
                ?: (getStatusBarHeight(mainActivity) + ScreenUtils.dp2px(context, 354f)))
        // Reserves two 44dp rows below the top inset, for example 100 + 88 + 88 = 276 px at
        // density 2.
        val placeholderLP = viewBinding.subHomePlaceholderView.layoutParams as ConstraintLayout.LayoutParams
        placeholderLP.height =
            (topOffset?.let { it + 44.dp2px + 44.dp2px }
                ?: (getStatusBarHeight(mainActivity) + 44.dp2px + 44.dp2px))
        // The blur is only available on API 31 and up. On older devices updateBannerBackground
        // keeps the image invisible instead of showing it unblurred.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            viewBinding.ivBannerBg.setRenderEffect(RenderEffect.createBlurEffect(25f, 25f, Shader.TileMode.CLAMP))
        }
        // Wraps the refresh layout in a load-state service whose retry action reruns a full
        // refresh.
        loadsir = wrapWithLoadService(500L, viewBinding.recHomeListView.refreshBase) {
            initData(true)
        }
    }

    override fun initData(isRefresh: Boolean) {
        // The group list is requested only after ApiCallHelper reports success. On error nothing
        // is requested, and a failure result ends the load as a failed request would.
        val callback = object : OnApiCallbackListener<String> {
            override fun onSuccess(result: String) {
                mViewModel.getHomeGroupList(tabId)
            }

            override fun onError(error: AppException) {
                mViewModel.subModuleList.value =
                    HomeLoadResult(false, error.errCode, error.errorMsg, true, dataList = mutableListOf())
            }
        }
        ApiCallHelper.execute(callback)
    }

    override fun createObserver() {
        // Bound to the view lifecycle, so results after onDestroyView are not delivered to a dead
        // binding.
        mViewModel.subModuleList.observe(viewLifecycleOwner) { result ->
            loadFinish(result)
        }
    }

    override fun initAdapter(view: View) {
        super.initAdapter(view)
        adapter.setAlbumListener(this)
        adapter.setVideoListener(this)
        adapter.setSubItemListener(this)
        viewBinding.recHomeListView.recBase.init(LinearLayoutManager(context), adapter)
        // dy is relative, so the offset is rebuilt by summing. For example, dy 120 then -200 gives
        // -80, which is clamped to 0.
        viewBinding.recHomeListView.recBase.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                totalScrollY += dy
                if (totalScrollY < 0) totalScrollY = 0
                updateBackgroundParallax(totalScrollY)
                updateTopBarBackground(totalScrollY)
            }
        })
    }

    /**
     * 加载完成情况
     */
    private fun loadFinish(result: HomeLoadResult<BCHomeSubGroupItem>) {
        val refreshLayout: SmartRefreshLayout = viewBinding.recHomeListView.refreshBase
        val loadService = loadsir
        when (result.isSuccess) {
            true -> {
                // An empty list has no first item, so the banner stays hidden. Only style_type 1
                // on the first group turns it on.
                showBannerBackground = result.list.firstOrNull()?.style_type == 1
                viewBinding.ivBannerBg.visibility = if (showBannerBackground) View.VISIBLE else View.INVISIBLE
                adapter.setItems(result.list)
                refreshLayout.finishRefresh()
                // All groups come in one response, so load-more is closed after every successful
                // load.
                refreshLayout.finishLoadMoreWithNoMoreData()
                // showSuccess comes before the empty check so that the empty view can replace it
                // when the list has no items.
                loadService.showSuccess()
                if (result.isRefresh) {
                    totalScrollY = 0
                }
                if (result.isEmpty) {
                    showEmptyWithRetry(loadService, emptyTitle = ResourceHelper.getString(R.string.bc_text_refresh))
                }
            }

            else -> {
                // Any failure, including one built in initData's onError, shows the result's
                // message with the error view.
                showError(loadService, result.message)
            }
        }
    }

    override fun isNavigation(): Boolean = false

    override fun showLoading(message: String) {}

    override fun dismissLoading() {}

    override fun onBCHomeGroupMoreClick(group: BCHomeSubGroupItem?, position: Int) {
        // Groups without a positive menu_id open nothing.
        if (group != null && group.menu_id > 0) {
            ActivityLauncher.start(this, BCNewHomeMenuDetailActivity::class, "menuId" to group.menu_id)
        }
    }

    override fun onBCHomeBannerPageScrolled(position: Int, positionOffset: Float, albumItem: BCAlbumItem?) {
    }

    /**
     * Each newly selected banner page may reload the blurred background from that album.
     */
    override fun onBCHomeBannerPageSelected(position: Int, albumItem: BCAlbumItem?) {
        updateBannerBackground(albumItem)
    }

    /**
     * A null album means there is no target, so the click is ignored.
     */
    override fun onBCHomeBannerPageClick(position: Int, albumItem: BCAlbumItem?) {
        albumItem?.let {
            BCVideoSDK.getInstance().jumpVideoDetailList(
                this@BCNewHomeSubFragment, VideoDetailParams(
                    video_id = it.video_id
                )
            )
        }
    }

    override fun onBCHomeGroupAlbumItemClick(albumItem: BCAlbumItem, group: BCHomeSubGroupItem, position: Int) {
        BCVideoSDK.getInstance().jumpVideoDetailList(
            this@BCNewHomeSubFragment, VideoDetailParams(
                video_id = albumItem.video_id
            )
        )
    }

    /**
     * The cast throws if the host is not an AppCompatActivity. initView depends on this field
     * being set.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mainActivity = context as AppCompatActivity
    }

    /**
     * For a non-negative offset, the background and its gradient keep their normal scale and move
     * up by the scrolled distance. For example, scrollY 300 gives translationY -300.
     */
    private fun updateBackgroundParallax(scrollY: Int) {
        val backgroundHeight = viewBinding.ivBannerBg.height
        if (scrollY < 0) {
            val scaleFactor = -scrollY / backgroundHeight * 0.2f + 1f
            viewBinding.ivBannerBg.scaleX = scaleFactor
            viewBinding.ivBannerBg.scaleY = scaleFactor
            viewBinding.ivBannerBg.translationY = 0f
            viewBinding.bannerBottomGradient.scaleX = scaleFactor
            viewBinding.bannerBottomGradient.scaleY = scaleFactor
            viewBinding.bannerBottomGradient.translationY = 0f
        } else {
            // 上滑时保持原始大小，并跟随RecyclerView一起滑动
            viewBinding.ivBannerBg.scaleX = 1f
            viewBinding.ivBannerBg.scaleY = 1f
            viewBinding.ivBannerBg.translationY = -scrollY.toFloat()
            viewBinding.bannerBottomGradient.scaleX = 1f
            viewBinding.bannerBottomGradient.scaleY = 1f
            viewBinding.bannerBottomGradient.translationY = -scrollY.toFloat()
        }
    }

    /**
     * Maps the scroll offset linearly onto 0 to 1 over 108dp. For example, if 108dp is 324 px,
     * scrollY 162 gives alpha 0.5, and 324 or more gives 1.
     */
    private fun updateTopBarBackground(scrollY: Int) {
        val totalHeight = ScreenUtils.dp2px(context, 108f)
        val start = 0f
        val end = totalHeight
        val alpha = when {
            scrollY <= start -> 0f
            scrollY >= end -> 1f
            else -> (scrollY - start) / (end - start)
        }.coerceIn(0f, 1f)
        // Written to a process-wide view model instance, so whichever screen observes
        // homePageTopBarAlpha fades its bar from this tab's scrolling.
        BCHomeViewModel.getInstance().homePageTopBarAlpha.value = alpha.toDouble()
    }

    private fun updateBannerBackground(albumItem: BCAlbumItem?) {
        // The image is shown only when the tab uses the banner style, the album has a non-empty
        // logo_img, and blur is supported. In every other case the background is hidden.
        if (showBannerBackground && albumItem != null && albumItem.logo_img.isNotEmpty()) {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                viewBinding.ivBannerBg.visibility = View.VISIBLE
                viewBinding.ivBannerBg.loads(albumItem.logo_img)
            } else {
                viewBinding.ivBannerBg.visibility = View.INVISIBLE
            }
        } else {
            viewBinding.ivBannerBg.visibility = View.INVISIBLE
        }
    }

    /**
     * Detaches the fragment from the adapter and RecyclerView callbacks so they stop calling back
     * into it. It runs from both onDestroyView and onDestroy.
     */
    private fun clearAllListeners() {
        adapter.setAlbumListener(null)
        adapter.setVideoListener(null)
        adapter.setSubItemListener(null)

        viewBinding.recHomeListView.recBase.clearOnScrollListeners()
        adapter.refresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        clearAllListeners()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearAllListeners()
    }
}
