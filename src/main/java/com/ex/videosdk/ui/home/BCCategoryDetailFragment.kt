/*
 * Shows one menu's albums as a grid with pull-to-refresh and load-more. initData asks
 * HomeVideoViewModel for a page, and the result comes back through liveDataTvDetailList to
 * loadFinish. loadFinish maps the rows to BCAlbumItem, replaces or appends the adapter items,
 * closes the refresh or load-more state and switches the load-state view. Page type, menu id and
 * an optional top offset travel in the arguments set by newInstance.
 */
package com.ex.videosdk.ui.home

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import model.HomeLoadResult
import com.ex.videosdk.BCVideoSDK
import com.ex.videosdk.base.fragment.BaseRefreshRecyclerFragment
import com.ex.videosdk.databinding.BcFragmentCategoryDetailBinding
import com.ex.videosdk.domain.qce.open.VideoDetailParams
import com.ex.videosdk.ext.view.dp2px
import com.ex.videosdk.ext.view.init
import com.ex.videosdk.ui.adapter.GridSpacingDecoration
import com.ex.videosdk.ui.home.adapter.AlbumListAdapter
import com.ex.videosdk.ui.home.model.BCAlbumItem
import com.ex.videosdk.ui.viewmodel.HomeVideoViewModel
import unnamed.LoadStateHelper

class BCCategoryDetailFragment :
    BaseRefreshRecyclerFragment<BcFragmentCategoryDetailBinding, HomeVideoViewModel>() {

    companion object {
        @JvmStatic
        fun newInstance(type: Int, tabId: Int, topOffset: Int? = null): BCCategoryDetailFragment {
            return BCCategoryDetailFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_PAGE_TYPE, type)
                    putInt(ARG_MENU_ID, tabId)
                    // The offset is stored only when given, so a missing key later reads back as
                    // null.
                    topOffset?.let { putInt(ARG_TOP_OFFSET, it) }
                }
            }
        }

        private const val ARG_PAGE_TYPE = "pageType"
        private const val ARG_MENU_ID = "menuId"
        private const val ARG_TOP_OFFSET = "topOffset"
    }

    /**
     * Read with get and cast rather than getInt so that an absent key yields null instead of 0.
     */
    private val topOffset: Int? get() = arguments?.get(ARG_TOP_OFFSET) as Int?

    private val pageType get() = arguments?.getInt(ARG_PAGE_TYPE, 3) ?: 3

    /**
     * Set in onAttach; reading it before attach throws UninitializedPropertyAccessException.
     */
    lateinit var mainActivity: AppCompatActivity

    private val menuId get() = arguments?.getInt(ARG_MENU_ID) ?: 0
    private val mAdapter by lazy {
        // A tapped album opens the video detail list for its video_id.
        AlbumListAdapter { albumItem, _ ->
            BCVideoSDK.instance.jumpVideoDetailList(
                this, VideoDetailParams(albumItem.video_id)
            )
        }
    }

    override fun initData(isRefresh: Boolean) {
        // The isRefresh flag comes back on the result and decides in loadFinish whether items are
        // replaced or appended.
        mViewModel.getMenuDetailList(isRefresh, menuId)
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        viewBinding.bcCategoryPlaceholderView.apply {
            val params = layoutParams as ConstraintLayout.LayoutParams
            // The placeholder keeps its layout height unless an offset was passed.
            topOffset?.let { params.height = it }
        }
        // Retrying from the load-state view reloads from the first page.
        loadsir = LoadStateHelper.wrapWithLoadService(500, viewBinding.recBaseAlbumList.refreshBase) {
            initData(true)
        }
        initData(true)

    }

    override fun initAdapter(view: View) {
        super.initAdapter(view)
        var spanCount = 3
        var spacing = 8.dp2px
        // Type 3 gives 2 columns with 12dp spacing; any other type, such as 4 from
        // BCCategoryActivity, gives 3 columns with 8dp spacing.
        if (pageType == 3) {
            spanCount = 2
            spacing = 12.dp2px
        }

        viewBinding.recBaseAlbumList.recBase.init(
            GridLayoutManager(requireContext(), spanCount),
            mAdapter
        )


        val spacingDecoration = GridSpacingDecoration(spanCount, spacing, false)

        // Each call adds another decoration, so this must run once per view.
        viewBinding.recBaseAlbumList.recBase.addItemDecoration(spacingDecoration)
    }


    override fun createObserver() {
        // Observing with viewLifecycleOwner drops the observer when the view is destroyed, so
        // loadFinish never touches a released binding.
        mViewModel.liveDataTvDetailList.observe(viewLifecycleOwner) { listResult ->
            loadFinish(listResult)
        }
    }

    override fun isNavigation(): Boolean {
        return false
    }


    /**
     * On success the list is mapped, the load service shows content, then a refresh replaces the
     * items and a load-more appends them.
     */
    private fun loadFinish(listResult: HomeLoadResult<com.ex.videosdk.bean.TvDetaiListlBean.DetailList>) {
        val refreshBase = viewBinding.recBaseAlbumList.refreshBase
        val currentLoadService = loadsir
        if (listResult.isSuccess) {
            val mList = listResult.list.map {
                BCAlbumItem(
                    it.logo_img,
                    it.video_id,
                    it.video_title,
                    video_total = it.video_total,
                    view_count = it.view_count,
                    view_count_text = it.view_count_text,
                    corner_label_name = it.corner_label_name,
                    corner_label_type = it.corner_label_type,
                    introduce = it.introduce,
                    is_favorites = it.is_favorites,
                    tag_list = it.tag_list
                )
            }
            currentLoadService.showSuccess()
            if (listResult.isRefresh) {
                refreshBase.finishRefresh()
                mAdapter.setItems(mList)
            } else {
                mAdapter.addItems(mList)
            }
            if (listResult.hasMore) {
                refreshBase.finishLoadMore()
            } else {
                // With no more pages, the footer stops offering load-more.
                refreshBase.finishLoadMoreWithNoMoreData()
            }

            // Checked after the update, so only a refresh that returns nothing can leave the
            // adapter empty; an empty load-more keeps the existing items.
            if (mAdapter.itemCount == 0) {
                LoadStateHelper.showEmptyWithRetry(currentLoadService)
            }

            return

        }
        // A failed result shows the error state with the result's message.
        LoadStateHelper.showError(currentLoadService, listResult.message)

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The context must be an AppCompatActivity, or this cast throws ClassCastException.
        mainActivity = context as AppCompatActivity
    }

}
