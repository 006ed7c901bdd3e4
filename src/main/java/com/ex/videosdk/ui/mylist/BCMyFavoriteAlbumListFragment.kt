/*
 * Shows the user's favorited albums in a three-column refreshable grid, with an edit mode for
 * selecting and deleting several at once. A load starts in initData, which makes an ApiCallHelper
 * request and only on its success asks the view model for the list. The view model's
 * liveDataChasingList then feeds loadFinish, which drives the refresh layout and switches loadsir
 * between the list, the empty page and the error page. The current selection lives in the view
 * model's selectedVideoIds, and each change re-renders the adapter with the last loaded items. A
 * shared EventCenter view model carries edit mode, empty-page clicks and a favorite-changed flag,
 * where 1 means a reload is pending and 0 means it has been handled.
 */
package com.ex.videosdk.ui.mylist

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.GridLayoutManager
import app.resource.LocaleManager
import api.ApiCallHelper
import model.HomeLoadResult
import event.EventCenter
import unnamed.showEmptyWithRetry
import unnamed.showError
import unnamed.wrapWithLoadService
import com.ex.videosdk.BCVideoSDK
import com.ex.videosdk.R
import com.ex.videosdk.base.fragment.BaseRefreshRecyclerFragment
import com.ex.videosdk.databinding.EvsFragmentMyAlbumListBinding
import com.ex.videosdk.domain.qce.open.VideoDetailParams
import com.ex.videosdk.ext.util.showToast
import com.ex.videosdk.ext.view.clickNoRepeat
import com.ex.videosdk.ext.view.dp2px
import com.ex.videosdk.ext.view.init
import com.ex.videosdk.ext.view.loads
import com.ex.videosdk.service.listener.OnApiCallbackListener
import com.ex.videosdk.ui.adapter.GridSpacingDecoration
import com.ex.videosdk.ui.mylist.adapter.FavoriteAlbumAdapter
import com.ex.videosdk.ui.mylist.viewModel.BCMyListViewModel
import com.ex.videosdk.veiw.xpop.XPopup
import com.ex.videosdk.veiw.xpop.interfaces.OnCancelListener
import com.ex.videosdk.veiw.xpop.interfaces.OnConfirmListener
import com.zjch.common.network.base.AppException

/**
 * 我的收藏 专辑列表
 *
 */
class BCMyFavoriteAlbumListFragment :
    BaseRefreshRecyclerFragment<EvsFragmentMyAlbumListBinding, BCMyListViewModel>() {

    /**
     * When this is null, initView sets the list's top margin to 0.
     */
    private var topOffset: Int? = null

    /**
     * 列表适配器
     *     网格布局 - 1行3个
     */
    private val adapter: FavoriteAlbumAdapter by lazy {
        // The third callback flag decides the action: while selecting, it toggles the item's
        // video_id in the view model; otherwise it opens the video detail list for that item.
        FavoriteAlbumAdapter { item, _, select ->
            if (select) {
                mViewModel.selectItem(item.video_id)
            } else {
                BCVideoSDK.getInstance().jumpVideoDetailList(
                    this@BCMyFavoriteAlbumListFragment, // 当前Fragment实例
                    VideoDetailParams(item.video_id), // 视频参数
                )
            }
        }
    }

    // 添加当前加载状态
    private var currentLoadState: MyListLoadState = MyListLoadState.SUCCESS

    /**
     * Returns early when the fragment is detached. A successful load finishes the refresh and
     * load-more indicators, then shows the items with the current selection. An empty result
     * switches to the empty page with the state set to EMPTY. A failed refresh replaces the
     * content with the error page, while a failed page load only marks that there is no more data,
     * so items already shown stay visible.
     */
    private fun loadFinish(result: HomeLoadResult<com.ex.videosdk.ui.home.model.BCAlbumItem>) {
        if (!isAdded || view == null) return // 避免Fragment未绑定时操作UI
        val refreshLayout = viewBinding.recBaseTvList.refreshBase
        val recBase = viewBinding.recBaseTvList.recBase
        if (recBase.context == null) return // 增加Context空判断
        if (result.isSuccess) {
            loadsir.showSuccess()
            currentLoadState = MyListLoadState.SUCCESS

            // 刷新逻辑
            if (result.isRefresh) {
                refreshLayout.finishRefresh()
                // After a refresh that reports more pages, any earlier no-more-data flag is
                // cleared so paging can start again.
                if (result.hasMore) refreshLayout.resetNoMoreData()
            }

            // 加载更多逻辑
            if (result.hasMore) {
                refreshLayout.finishLoadMore()
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData()
            }

            // 更新数据
            adapter.updateItems(result.items,mViewModel.selectedVideoIds.value)

            // 处理空数据状态
            if (adapter.itemCount == 0) {
                // The empty page's button leads the user elsewhere by raising myListEmptyClick.
                loadsir.showEmptyWithRetry(
                    btnText = LocaleManager.getString(R.string.bc_go_chasing),
                    icon = R.mipmap.bc_ic_list_empty
                ) {
                    // 退出编辑模式，触发 LiveData 观察者恢复布局
                    if (mViewModel.selectedVideoIds.value != null) {
                        // A non-null selection set means edit mode may be active, so edit mode is
                        // switched off first and the click event is posted 500 ms later on the
                        // main looper.
                        EventCenter.eventViewModel.myListIsEdit.value = false
                        // 延迟触发空页点击事件，确保状态恢复完成
                        Handler(Looper.getMainLooper()).postDelayed({
                            EventCenter.eventViewModel.myListEmptyClick.value = true
                        }, 500)
                    } else {
                        EventCenter.eventViewModel.myListEmptyClick.value = true
                    }
                }
                currentLoadState = MyListLoadState.EMPTY
                return
            }
        } else {
            if (result.isRefresh) {
                // 仅刷新失败时显示错误页，不覆盖分页加载的列表数据
                loadsir.showError(
                    message = result.errorMessage
                ) { initData(true) }
                currentLoadState = MyListLoadState.ERROR
                return
            } else {
                // 分页加载失败：仅结束加载
                refreshLayout.finishLoadMoreWithNoMoreData()
            }
        }
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so each one stops when the view is destroyed.
     */
    override fun createObserver() {
        // 列表变化
        mViewModel.liveDataChasingList.observe(viewLifecycleOwner) {
            loadFinish(it)
        }

        // 编辑模式
        EventCenter.eventViewModel.myListIsEdit.observe(viewLifecycleOwner) {
            // The edit state goes to the view model before the editor bar and bottom bar are shown
            // or hidden.
            mViewModel.setEditState(it)
            if (it){
                viewBinding.clMyListEditor.visibility = View.VISIBLE
                viewBinding.bottomView.visibility = View.VISIBLE
            }else{
                viewBinding.clMyListEditor.visibility = View.GONE
                viewBinding.bottomView.visibility = View.GONE
            }
        }

        // 是否全选
        mViewModel.liveDataSelectedAll.observe(viewLifecycleOwner) {
            // Reacts to the select-all checkbox, selecting or clearing every item in the view
            // model and swapping the check icon.
            if (it){
                viewBinding.ivSelectAll.loads(R.mipmap.ic_check_on)
                mViewModel.selectAll()
            }else{
                viewBinding.ivSelectAll.loads(R.mipmap.ic_check_off)
                mViewModel.unselectAll()
            }
        }

        // 选中item
        mViewModel.selectedVideoIds.observe(viewLifecycleOwner){
            // Uses the last loaded result so checkmarks follow the selection; before the first
            // load arrives nothing is redrawn. A null set counts as 0 selected.
            val result = mViewModel.liveDataChasingList.value
            if (result != null){
                // 更新选中数量
                viewBinding.tvMyListSelectInfo.text = LocaleManager.getString(R.string.bc_selected_count, it?.size ?: 0)

                adapter.updateItems(result.items,it)
            }
        }

        // 收藏状态变化时刷新本列表
        EventCenter.eventViewModel.myFavoriteChangeEvent.observe(viewLifecycleOwner) { state ->
            if (state == 1 && isResumed) {
                // Handled only while resumed: the flag is reset to 0 before reloading so onResume
                // will not reload a second time; when not resumed it stays 1 for onResume.
                EventCenter.eventViewModel.myFavoriteChangeEvent.value = 0
                initData(true)
            }
        }
    }

    /**
     * The first lazy load is a refresh from the first page.
     */
    override fun lazyLoadData() {
        initData(true)
    }

    override fun isNavigation(): Boolean {
        return false
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        viewBinding.tvMyListEditorTitle.text = LocaleManager.getString(R.string.bc_all_favorite)

        // 初始化 loadsir
        val refreshLayout = viewBinding.recBaseTvList.refreshBase
        // loadsir wraps the refresh layout; its retry reloads from the first page and is throttled
        // to 500 ms.
        loadsir = wrapWithLoadService(
            throttleMillis = 500L,
            view = refreshLayout
        ) { initData(true) }
        // 动态设置偏移量
        val params = viewBinding.recBaseTvList.root.layoutParams as ConstraintLayout.LayoutParams
        topOffset?.let { params.topMargin = it } ?: run { params.topMargin = 0 }

        // 初始化列表
        val recRankList = viewBinding.recBaseTvList.recBase
        // Three columns per row; the decoration below uses the same span count with 8 dp spacing.
        recRankList.init(
            layoutManger = GridLayoutManager(requireContext(), 3),
            bindAdapter = adapter
        )

        // 添加间距 spacingDp 间距,水平/垂直间距
        val itemDecoration = GridSpacingDecoration(3, 8.dp2px, false)
        viewBinding.recBaseTvList.recBase.addItemDecoration(itemDecoration)

        // 按钮事件
        viewBinding.checkboxSelectAll.clickNoRepeat {
            // A null value counts as false, so the first tap selects everything.
            mViewModel.liveDataSelectedAll.value = !(mViewModel.liveDataSelectedAll.value ?: false)
        }
        // 编辑模式 - 完成按钮
        viewBinding.tvMyListEditorConfirm.clickNoRepeat {
            EventCenter.eventViewModel.myListIsEdit.value = false
        }
        // 删除按钮点击
        viewBinding.tvDelete.clickNoRepeat {
            val list = mViewModel.selectedVideoIds.value
            // Does nothing when no item is selected, so no dialog appears.
            if (list.isNullOrEmpty()) return@clickNoRepeat
            XPopup.Builder(requireContext())
                .asConfirm(
                    "", LocaleManager.getString(R.string.bc_confirm_delete_favorite),
                    LocaleManager.getString(R.string.evs_xpopup_cancel), LocaleManager.getString(R.string.evs_xpopup_ok),
                    object : OnConfirmListener {
                        override fun onConfirm() {
                            // Sends a list copy of the selected IDs. On success it leaves edit
                            // mode and sets the change flag to 1, which makes the observer above
                            // reload this list.
                            mViewModel.deleteFavoriteAlbums(
                                mViewModel.selectedVideoIds.value!!.toList(),
                                onSuccess = {
                                    EventCenter.eventViewModel.myListIsEdit.value = false
                                    EventCenter.eventViewModel.myFavoriteChangeEvent.value = 1
                                    showToast(LocaleManager.getString(R.string.bc_favorite_cancel_success))
                                }, onError = {
                                }
                            )
                        }
                    },
                    object : OnCancelListener {
                        override fun onCancel() {
                        }
                    }, false, 0
                )
                .show()
        }

        // 底部弹层适配底部的安全区域
        ViewCompat.setOnApplyWindowInsetsListener(viewBinding.bottomView) { view, insets ->
            val bottomInset = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            // The bar is 44 dp plus the navigation bar inset, padded at the bottom by that inset.
            // For example, with a 48 px inset at density 3, the height is 132 + 48 = 180 px. The
            // insets are returned unconsumed.
            view.layoutParams = view.layoutParams.apply { height = 44.dp2px + bottomInset }
            view.setPadding(0, 0, 0, bottomInset)
            insets
        }
    }

    override fun onResume() {
        super.onResume()
        // 若有收藏状态变化则刷新列表
        val state = EventCenter.eventViewModel.myFavoriteChangeEvent.value
        // Picks up a change flagged while this screen was not resumed, using the same
        // reset-then-reload order as the observer.
        if (state == 1) {
            EventCenter.eventViewModel.myFavoriteChangeEvent.value = 0
            initData(true)
        }
    }

    /**
     * The String returned by the request is not used.
     */
    override fun initData(refresh: Boolean) {
        // The list is fetched only after this request succeeds. On error the spinner stops, and a
        // failed refresh shows the error page.
        ApiCallHelper.request(object : OnApiCallbackListener<String> {
            override fun onSuccess(data: String) {
                mViewModel.getChasingList(refresh)
            }

            override fun onError(e: AppException) {
                if (!isAdded || view == null) return
                val refreshLayout = viewBinding.recBaseTvList.refreshBase
                // A failed refresh stops the spinner and shows the error page with the exception
                // message, or an empty message if it has none. A failed page load only finishes
                // load-more, without marking that there is no more data.
                if (refresh) {
                    refreshLayout.finishRefresh()
                    loadsir.showError(
                        message = e.message ?: ""
                    ) { initData(true) }
                    currentLoadState = MyListLoadState.ERROR
                } else {
                    refreshLayout.finishLoadMore()
                }
            }
        })
    }

}
