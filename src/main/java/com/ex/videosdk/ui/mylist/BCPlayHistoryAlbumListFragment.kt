/*
 * Shows the user's watch-history albums in a three-column grid, with pull-to-refresh, load-more,
 * and an edit mode for selecting and deleting entries. initData first runs ApiCallHelper.request.
 * When that succeeds, the view model fetches the history list, and the result comes back through
 * liveDataHistoryList into loadFinish. loadFinish settles the refresh layout, fills the adapter
 * and picks the success, empty or error page. Edit mode and history-change signals come from
 * shared EventCenter live data, while the selection is kept in the view model and pushed back into
 * the adapter whenever selectedVideoIds changes. currentLoadState holds the last load outcome so
 * the load-service callback can decide whether to retry or forward the click.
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
import androidx.recyclerview.widget.RecyclerView
import api.ApiCallHelper
import event.EventCenter
import unnamed.LoadStateHelper
import app.resource.LocaleManager as BaseAppString
import model.HomeLoadResult
import com.ex.videosdk.R
import com.ex.videosdk.BCVideoSDK
import com.ex.videosdk.base.fragment.BaseRefreshRecyclerFragment
import com.ex.videosdk.databinding.EvsFragmentMyAlbumListBinding
import com.ex.videosdk.domain.qce.open.VideoDetailParams
import com.ex.videosdk.ext.util.showToast
import com.ex.videosdk.ext.view.clickNoRepeat
import com.ex.videosdk.ext.view.getDp2px
import com.ex.videosdk.ext.view.init
import com.ex.videosdk.ext.view.loads
import com.ex.videosdk.refresh.SmartRefreshLayout
import com.ex.videosdk.refresh.SmartRefreshLayoutEx
import com.ex.videosdk.service.listener.OnApiCallbackListener
import com.ex.videosdk.ui.adapter.GridSpacingDecoration
import com.ex.videosdk.ui.mylist.adapter.PlayHistoryAlbumAdapter
import com.ex.videosdk.ui.mylist.viewModel.BCMyListViewModel
import com.ex.videosdk.veiw.xpop.XPopup
import com.ex.videosdk.veiw.xpop.interfaces.OnCancelListener
import com.ex.videosdk.veiw.xpop.interfaces.OnConfirmListener
import com.zjch.common.network.base.AppException

internal class BCPlayHistoryAlbumListFragment :
    BaseRefreshRecyclerFragment<EvsFragmentMyAlbumListBinding, BCMyListViewModel>() {

    /**
     * Built lazily on first use. A view click (isViewClick true) passes the album's video_id to
     * the view model's selectItem; any other click opens the video detail list for that id.
     */
    private val adapter: PlayHistoryAlbumAdapter by lazy {
        PlayHistoryAlbumAdapter { video, position, isViewClick ->
            if (isViewClick) {
                mViewModel.selectItem(video.video_id)
            } else {
                BCVideoSDK.instance.jumpVideoDetailList(
                    this,
                    VideoDetailParams(video.video_id)
                )
            }

        }
    }

    private var topOffset: Int? = null

    /**
     * Starts as SUCCESS, is updated by loadFinish and by a failed refresh in initData, and is read
     * by the load-service callback set up in initView.
     */
    private var currentLoadState: MyListLoadState = MyListLoadState.SUCCESS

    override fun isNavigation(): Boolean = false

    override fun createObserver() {
        mViewModel.liveDataHistoryList.observe(viewLifecycleOwner) { bean ->
            loadFinish(bean)
        }
        // Copies the shared edit flag into the view model, then shows or hides the editor bar and
        // the bottom bar together.
        EventCenter.eventViewModel.myListIsEdit.observe(viewLifecycleOwner) { isEdit ->
            mViewModel.setEditState(isEdit)
            if (isEdit) {
                viewBinding.clMyListEditor.visibility = View.VISIBLE
                viewBinding.bottomView.visibility = View.VISIBLE
            } else {
                viewBinding.clMyListEditor.visibility = View.GONE
                viewBinding.bottomView.visibility = View.GONE
            }
        }

        // The select-all flag drives both the checkbox icon and the view model's bulk select or
        // unselect; the checkbox click in initView flips this flag.
        mViewModel.liveDataSelectedAll.observe(viewLifecycleOwner) { isAll ->
            if (isAll) {
                viewBinding.ivSelectAll.loads(R.mipmap.ic_check_on)
                mViewModel.selectAll()
            } else {
                viewBinding.ivSelectAll.loads(R.mipmap.ic_check_off)
                mViewModel.unselectAll()
            }
        }

        // Redraws the adapter with the current list and the new selection. Nothing happens until a
        // list has loaded, and a null selection counts as 0 in the label.
        mViewModel.selectedVideoIds.observe(viewLifecycleOwner) { selectedIds ->
            val bean = mViewModel.liveDataHistoryList.value
            bean?.let {
                val count = selectedIds?.size ?: 0
                viewBinding.tvMyListSelectInfo.text =
                    BaseAppString.getString(R.string.bc_selected_count, count)
                adapter.updateItems(bean.listData, selectedIds)
            }
        }

        EventCenter.eventViewModel.myHistoryChangeEvent.observe(viewLifecycleOwner) { type ->
            // 1 = 历史记录变更，刷新数据
            if (type != null && type == 1 && isResumed) {
                EventCenter.eventViewModel.myHistoryChangeEvent.value = 0
                initData(true)
            }
        }
    }

    override fun initData(isRefresh: Boolean) {
        // The history list is requested only after this call succeeds. On error the spinner stops,
        // and a failed refresh shows the error page.
        ApiCallHelper.request(object : OnApiCallbackListener<String> {
            override fun onSuccess(data: String) {
                mViewModel.getHistoryList(isRefresh)
            }

            override fun onError(e: AppException) {
                // The callback can arrive after the fragment's view is gone, so it returns before
                // touching viewBinding.
                if (!isAdded || view == null) return
                val refreshLayout = viewBinding.recBaseTvList.refreshBase
                if (isRefresh) {
                    refreshLayout.finishRefresh()
                    LoadStateHelper.showError(loadService = loadsir, message = e.errorMsg, retry = {
                        initData(true)
                    })
                    currentLoadState = MyListLoadState.ERROR
                } else {
                    refreshLayout.finishLoadMore()
                }
            }
        })
    }

    /**
     * Example: a refresh page with hasMore true shows the content page, ends the refresh, clears
     * any no-more-data state and ends load-more normally. A load-more page with hasMore false ends
     * with the no-more-data footer, so no further pages are requested.
     */
    private fun loadFinish(data: HomeLoadResult<com.ex.videosdk.ui.home.model.BCAlbumItem>) {
        if (isAdded && view != null) {
            val mSwipeRefreshLayout: SmartRefreshLayout = viewBinding.recBaseTvList.refreshBase
            val mRecyclerView: RecyclerView = viewBinding.recBaseTvList.recBase
            if (mRecyclerView.context == null) {
                return
            }
            val service = loadsir
            if (data.isSuccess) {
                service.showSuccess()
                this.currentLoadState = MyListLoadState.SUCCESS //记录正常加载数据
                mSwipeRefreshLayout.finishRefresh()
                // Only a refresh that has more pages clears the footer, so a no-more-data state
                // left by an earlier page does not block load-more after pulling to refresh.
                if (data.isRefresh && data.hasMore) {
                    mSwipeRefreshLayout.resetNoMoreData()
                }
                //是否加载完所有数据
                if (data.hasMore) {
                    mSwipeRefreshLayout.finishLoadMore();
                } else {
                    //全部数据加载完毕
                    mSwipeRefreshLayout.finishLoadMoreWithNoMoreData()
                }

                // Passes the current selection so selected marks survive a reload.
                adapter.updateItems(data.listData, mViewModel.selectedVideoIds.value)

                //空白处理
                if (adapter.itemCount == 0) {
                    val img = R.mipmap.bc_ic_list_empty
                    val txt = BaseAppString.getString(R.string.bc_go_theater)
                    LoadStateHelper.showEmptyWithRetry(
                        loadService = service,
                        emptyImg = img,
                        emptyTitleTry = txt,
                        retry = {
                            // Leave edit mode first, then forward the empty-state click
                            if (mViewModel.selectedVideoIds.value != null) {
                                EventCenter.eventViewModel.myListIsEdit.value = false
                                // The delayed post runs on the main looper 500 ms after edit mode
                                // is turned off, so the empty click is forwarded only after the
                                // edit UI has been hidden.
                                Handler(Looper.getMainLooper()).postDelayed({
                                    EventCenter.eventViewModel.myListEmptyClick.value = true
                                }, 500)
                            } else {
                                EventCenter.eventViewModel.myListEmptyClick.value = true
                            }
                        }
                    )
                    this.currentLoadState = MyListLoadState.EMPTY
                }
            } else {
                //失败时开始判断第几页,如果第一页就返回错误的话就显示错误页面
                if (data.isRefresh) {
                    // Only a failed first page replaces the list with the error page, whose retry
                    // reloads from the start. A failed later page just ends load-more with no more
                    // data.
                    LoadStateHelper.showError(loadService = service, message = data.errMessage, retry = {
                        initData(true)
                    })
                    this.currentLoadState = MyListLoadState.ERROR
                } else {
                    mSwipeRefreshLayout.finishLoadMoreWithNoMoreData()
                }
            }
        }
    }

    override fun lazyLoadData() {
        // The first load is always a refresh.
        initData(true)
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        viewBinding.tvMyListEditorTitle.text = BaseAppString.getString(R.string.bc_all_history)

        val mSwipeRefreshLayout: SmartRefreshLayoutEx = viewBinding.recBaseTvList.refreshBase
        // Wraps the refresh layout in a load service with a 500 ms throttle. Its callback uses
        // currentLoadState: after SUCCESS or EMPTY it forwards a chasingEmptyClick event, and
        // after ERROR it reloads as a refresh.
        loadsir = LoadStateHelper.wrapWithLoadService(
            throttleMillis = 500L,
            view = mSwipeRefreshLayout,
            callback = {
                when (this.currentLoadState) {
                    MyListLoadState.SUCCESS, MyListLoadState.EMPTY -> {
                        EventCenter.eventViewModel.chasingEmptyClick.value = true
                    }

                    MyListLoadState.ERROR -> {
                        initData(true)
                    }

                    else -> {

                    }

                }
            }
        )
        val params = viewBinding.recBaseTvList.root.layoutParams as ConstraintLayout.LayoutParams
        // Applies topOffset as the top margin when it is set; otherwise the margin is 0.
        topOffset?.run {
            params.topMargin = this
        } ?: run {
            params.topMargin = 0
        }

        // The column count of 3 here matches the span count passed to GridSpacingDecoration below,
        // with 8 dp spacing.
        val manager = GridLayoutManager(requireContext(), 3)
        val recyclerView = viewBinding.recBaseTvList.recBase
        recyclerView.init(layoutManger = manager, bindAdapter = adapter)

        val itemDecoration = GridSpacingDecoration(3, 8.getDp2px(), false)
        viewBinding.recBaseTvList.recBase.addItemDecoration(
            itemDecoration
        )
        viewBinding.checkboxSelectAll.clickNoRepeat {
            val value = mViewModel.liveDataSelectedAll.value
            // A null value counts as false, so the first click selects all.
            mViewModel.liveDataSelectedAll.value = value != true
        }

        viewBinding.tvMyListEditorConfirm.clickNoRepeat {
            EventCenter.eventViewModel.myListIsEdit.value = false
        }

        viewBinding.tvDelete.clickNoRepeat {
            val selectedIds = mViewModel.selectedVideoIds.value
            // Delete does nothing without a non-empty selection; otherwise a confirm dialog is
            // shown first.
            if (selectedIds != null && selectedIds.isNotEmpty()) {
                XPopup.Builder(requireContext())
                    .asConfirm("", BaseAppString.getString(R.string.bc_confirm_delete_history),
                        BaseAppString.getString(R.string.evs_xpopup_cancel),
                        BaseAppString.getString(R.string.evs_xpopup_ok),
                        object : OnConfirmListener {
                            override fun onConfirm() {
                                // The selection is read again when the user confirms, and a copy
                                // is passed as a list. On success, edit mode ends and the change
                                // event is set to 1, which triggers a refresh through the observer
                                // above or through onResume, and a toast is shown.
                                mViewModel.deleteWatchedAlbums(mViewModel.selectedVideoIds.value!!.toList(), {
                                    EventCenter.eventViewModel.myListIsEdit.value = false
                                    EventCenter.eventViewModel.myHistoryChangeEvent.value = 1

                                    showToast(BaseAppString.getString(R.string.bc_history_delete_success))
                                }, {

                                })
                            }
                        },
                        object : OnCancelListener {
                            override fun onCancel() {

                            }
                        },
                        false, 0).show()
            }
        }

        ViewCompat.setOnApplyWindowInsetsListener(viewBinding.bottomView) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            val bottomSystemBar = systemBars.bottom
            val params = viewBinding.bottomView.layoutParams
            // The bar height is 44 dp plus the navigation-bar inset, and the same inset is applied
            // as bottom padding, so the content stays 44 dp tall above the system bar. Example: at
            // density 3 with a 48 px inset, the height is 132 + 48 = 180 px. The insets are
            // returned unconsumed.
            params.height = 44.getDp2px() + bottomSystemBar
            viewBinding.bottomView.layoutParams = params
            viewBinding.bottomView.setPadding(0, 0, 0, bottomSystemBar)
            insets
        }
    }

    override fun onResume() {
        super.onResume()
        val value = EventCenter.eventViewModel.myHistoryChangeEvent.value
        // Handles a history change that was set while the fragment was not resumed, because the
        // observer skipped it then. The value is reset to 0 before the refresh.
        if (value != null && value == 1) {
            EventCenter.eventViewModel.myHistoryChangeEvent.value = 0
            initData(true)
        }
    }
}
