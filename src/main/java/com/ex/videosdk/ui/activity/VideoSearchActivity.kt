/*
 * A video search screen: the user types a keyword or picks one from stored history, the keyword
 * moves to the front of the saved history, and the view model loads a paged result list. Three
 * refresh containers share the screen: the trend list, which carries the history and trend-title
 * headers; the search results; and an empty-result list that repeats the trend items under a "no
 * results" header. Each search hides all three, and the result observer decides which one to show.
 * Video and trend requests are issued only inside ApiCallHelper success callbacks.
 * historyHeaderView is assigned in initTrendListAdapter, so that method must run before any
 * history update.
 */
package com.ex.videosdk.ui.activity

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.data.VideoSearchHistoryRepo as SearchHistoryHelper

import app.resource.Logger

import helper.HeaderAdapterHelper

import api.ApiCallHelper

import event.EventCenter

import com.ex.videosdk.BCVideoSDK
import com.ex.videosdk.R
import com.ex.videosdk.base.activity.BaseActivity
import com.ex.videosdk.base.adapter.viewpage2.layoutmanager.AutoLineFeedLayoutManager
import com.ex.videosdk.bean.video.VideoHistoryBean
import com.ex.videosdk.bean.video.VideoListBean
import com.ex.videosdk.dao.entity.VideoSearchHistoryDaoEntity
import com.ex.videosdk.databinding.EvsDialogVideoSearchBinding
import com.ex.videosdk.domain.qce.open.VideoDetailParams
import com.ex.videosdk.ext.statusBarLight
import com.ex.videosdk.ext.view.afterTextChange
import com.ex.videosdk.ext.view.clickNoRepeat
import com.ex.videosdk.ext.view.getDp2px
import com.ex.videosdk.ext.view.init
import com.ex.videosdk.ext.view.invisible
import com.ex.videosdk.ext.view.setTextEx
import com.ex.videosdk.ext.view.statusBarHeights
import com.ex.videosdk.ext.view.visible
import com.ex.videosdk.service.listener.OnApiCallbackListener
import com.ex.videosdk.ui.adapter.dialog.AdapterSearchHeader
import com.ex.videosdk.ui.adapter.dialog.AdapterSearchHistory
import com.ex.videosdk.ui.adapter.dialog.AdapterVideoList
import com.ex.videosdk.ui.viewmodel.HomeVideoViewModel
import com.zjch.common.network.base.AppException

import java.util.LinkedList

class VideoSearchActivity : BaseActivity<EvsDialogVideoSearchBinding, HomeVideoViewModel>() {

    /**
     * Header offset in dp. Null means the status bar height is used instead, and a non-negative
     * "topOffset" intent extra overrides it in initView.
     */
    private var topOffset: Int? = null

    /**
     * Keyword used by search, paging and refresh. It is set by text changes, history clicks and
     * the search button, and an empty value blocks every request.
     */
    private var mSearchInputContent = ""
    /**
     * In-memory copy of the history the history adapter shows, newest first. A blank entry is kept
     * at the end, and the lazy adapter is built on this same instance.
     */
    private val mAdapterHistoryLinkList = LinkedList<VideoHistoryBean>()

    private lateinit var emptyHeaderView: View
    private lateinit var emptyTrendHeaderView: View

    private lateinit var trendHeaderView: View

    companion object {
        /**
         * Sets topOffset on a new instance. In initView a non-negative intent extra still replaces
         * it.
         */
        @JvmStatic
        fun newInstance(topOffset: Int?): VideoSearchActivity {
            val activity = VideoSearchActivity()
            activity.topOffset = topOffset
            return activity
        }
    }

    /**
     * Stores the text as the current keyword and shows the clear icon only while it is non-empty.
     * The clear and back handlers call this by hand after setting empty text.
     */
    private fun etSearchInputChangeEvent(it: String) {
        mSearchInputContent = it
        if (TextUtils.isEmpty(it)) {
            viewBinding.ivSearchCloseIcon.invisible()
        } else {
            viewBinding.ivSearchCloseIcon.visible()
        }
    }

    /**
     * Hides the soft keyboard for the window holding the given view. It does nothing if the
     * service lookup yields null.
     */
    private fun hideKeyboard(etSearchInput: View) {
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)?.let { imm ->
            imm.hideSoftInputFromWindow(etSearchInput.windowToken, 0)
        }
    }

    /**
     * isRefresh picks the first page (true) or the next page (false). onError stops the matching
     * refresh or load-more indicator, and on a refresh it shows the results container again, which
     * search() had made invisible.
     */
    private fun initData(isRefresh: Boolean) {
        // The request is only made once the callback reports success
        ApiCallHelper.registerCallback(object : OnApiCallbackListener<String> {
            override fun onError(e: AppException?) {
                dismissLoading()
                if (isRefresh) {
                    viewBinding.searchRefreshBase.finishRefresh()
                    viewBinding.searchRefreshBase.visible()
                } else {
                    viewBinding.searchRefreshBase.finishLoadMore()
                }
            }

            override fun onSuccess(method: String?) {
                // If the keyword was cleared before the callback fires, no request is sent.
                if (TextUtils.isEmpty(mSearchInputContent)) return
                mViewModel.getVideoList(isRefresh, mSearchInputContent)
            }
        })
    }

    /**
     * Sets up the list shown when a search returns nothing. Its headers are the empty message with
     * a jump button, and a trend title that stays hidden until trend data arrives.
     */
    private fun initEmptyListAdapter() {
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        viewBinding.rvSearchEmptyList.init(layoutManager, mAdapterSearchEmptyList, false, false)
        mAdapterSearchEmptyList.setOnItemClickListener { adapter, view, position ->
            BCVideoSDK.getInstance().jumpVideoDetailList(
                this,
                VideoDetailParams((adapter.items[position] as VideoListBean).video_id)
            )
        }

        val concatAdapter = HeaderAdapterHelper.Builder(mAdapterSearchEmptyList).attach(viewBinding.rvSearchEmptyList)
        emptyHeaderView = layoutInflater.inflate(R.layout.evs_layout_search_empty, viewBinding.rvSearchEmptyList, false)
        emptyHeaderView.findViewById<TextView>(R.id.tv_search_empty_jump).clickNoRepeat {
            // Sets the shared chasingEmptyClick event for its observers, then closes this screen.
            EventCenter.eventViewModel.chasingEmptyClick.value = true
            this.finish()
        }
        emptyTrendHeaderView = layoutInflater.inflate(
            R.layout.evs_layout_search_trend_title,
            viewBinding.rvSearchEmptyList,
            false
        )
        emptyTrendHeaderView.visibility = View.GONE

        val headerAdapter = AdapterSearchHeader(mutableListOf(emptyHeaderView, emptyTrendHeaderView))

        concatAdapter.addHeader(headerAdapter)
    }

    /**
     * Lays out history entries with AutoLineFeedLayoutManager and wires removal and click handling
     * for each entry.
     */
    private fun initHistoryAdapter(layout: RecyclerView) {
        val layoutManager = AutoLineFeedLayoutManager(this, 2, getDp2px(12))
        layoutManager.orientation = RecyclerView.HORIZONTAL
        layout.init(layoutManager, mAdapterHistoryList, false, false)
        // Deletes every stored entry with this name and every in-memory entry matching those
        // names. It then resubmits the list and rechecks header visibility.
        mAdapterHistoryList.setOnRightBtnClickListener { item ->
            hideKeyboard(viewBinding.root)
            val historyList = SearchHistoryHelper.findSearchHistoryByName(item.search_name)
            if (!historyList.isNullOrEmpty()) {
                SearchHistoryHelper.deleteSearchHistory(historyList)
                historyList.forEach { history ->
                    val iterator = mAdapterHistoryLinkList.iterator()
                    while (iterator.hasNext()) {
                        val historyNext = iterator.next()
                        if (historyNext.search_name == history.searchName) {
                            iterator.remove()
                        }
                    }
                }
            }
            mAdapterHistoryList.submitList(mAdapterHistoryLinkList)
            updateHistoryListView()
        }
        mAdapterHistoryList.setOnItemClickListener { adapter, view, position ->
            hideKeyboard(viewBinding.root)
            // The blank trailing entry is not a search term
            if ((adapter.items[position] as VideoHistoryBean).search_name.isEmpty()) {
                // The blank entry does not search; a click on it only resets the layout manager.
                layoutManager.resetLayout()
                return@setOnItemClickListener
            }
            // The keyword is set directly, so search() sees it whether or not the text listener
            // has run yet.
            mSearchInputContent = (adapter.items[position] as VideoHistoryBean).search_name
            viewBinding.etSearchInput.setTextEx((adapter.items[position] as VideoHistoryBean).search_name)
            viewBinding.etSearchInput.setSelection((adapter.items[position] as VideoHistoryBean).search_name.length)
            search()
        }
    }

    /**
     * Always loads the trend list as a refresh. Errors are ignored, so the trend views keep their
     * current state.
     */
    private fun initTrendData() {
        ApiCallHelper.registerCallback(object : OnApiCallbackListener<String> {
            override fun onError(e: AppException?) {}

            override fun onSuccess(method: String?) {
                mViewModel.getSearchTrendList(true)
            }
        })
    }

    /**
     * Builds the default view. The history header, with its nested history list, and a hidden
     * trend title are attached as headers above the trend items.
     */
    private fun initTrendListAdapter() {
        val layoutManager = LinearLayoutManager(this@VideoSearchActivity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        viewBinding.rvSearchTrendList.layoutManager = layoutManager
        mAdapterSearchTrendList.setOnItemClickListener { adapter, view, position ->
            BCVideoSDK.getInstance().jumpVideoDetailList(
                this,
                VideoDetailParams((adapter.items[position] as VideoListBean).video_id)
            )
        }

        val concatAdapter = HeaderAdapterHelper.Builder(mAdapterSearchTrendList).attach(viewBinding.rvSearchTrendList)
        historyHeaderView = layoutInflater.inflate(R.layout.evs_layout_search_history, viewBinding.rvSearchTrendList, false)
        val layout = historyHeaderView.findViewById<RecyclerView>(R.id.rvHistoryList)
        initHistoryAdapter(layout)

        // The clear button empties both the store and the list. It then re-adds the blank entry to
        // keep the trailing-blank rule, so updateHistoryListView hides the header.
        historyHeaderView.findViewById<ImageView>(R.id.tvHistoryRecovery).clickNoRepeat {
            SearchHistoryHelper.clearSearchHistory()
            mAdapterHistoryLinkList.clear()
            mAdapterHistoryLinkList.add(VideoHistoryBean(""))
            mAdapterHistoryList.submitList(mAdapterHistoryLinkList)
            updateHistoryListView()
        }
        trendHeaderView = layoutInflater.inflate(R.layout.evs_layout_search_trend_title, viewBinding.rvSearchTrendList, false)
        trendHeaderView.visibility = View.GONE

        val headerAdapter = AdapterSearchHeader(mutableListOf(historyHeaderView, trendHeaderView))

        concatAdapter.addHeader(headerAdapter)
    }

    private fun initVideoListAdapter() {
        val layoutManager = LinearLayoutManager(this@VideoSearchActivity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        viewBinding.rvSearchVideoList.init(layoutManager, mAdapterVideoList, false, false)
        mAdapterVideoList.setOnItemClickListener { adapter, view, position ->
            BCVideoSDK.getInstance().jumpVideoDetailList(
                this,
                VideoDetailParams((adapter.items[position] as VideoListBean).video_id)
            )
        }
    }

    /**
     * Moves the keyword to the front of history by first removing every stored and listed copy,
     * then inserting it again. For example, a list of b, a, blank searched with "a" becomes a, b,
     * blank.
     */
    private fun search() {
        hideKeyboard(viewBinding.root)
        if (TextUtils.isEmpty(mSearchInputContent)) return
        val historyList = SearchHistoryHelper.findSearchHistoryByName(mSearchInputContent)
        if (!historyList.isNullOrEmpty()) {
            SearchHistoryHelper.deleteSearchHistory(historyList)
            historyList.forEach { history ->
                val iterator = mAdapterHistoryLinkList.iterator()
                while (iterator.hasNext()) {
                    val historyNext = iterator.next()
                    if (historyNext.search_name == history.searchName) {
                        iterator.remove()
                    }
                }
            }
        }
        // An UnsupportedOperationException from the insert or the list update is only logged, and
        // the search itself still proceeds.
        try {
            SearchHistoryHelper.insertSearchHistory(VideoSearchHistoryDaoEntity(mSearchInputContent))
            mAdapterHistoryLinkList.addFirst(VideoHistoryBean(mSearchInputContent))
            mAdapterHistoryList.submitList(mAdapterHistoryLinkList)
        } catch (e: UnsupportedOperationException) {
            Logger.log(String.format("mAdapterHistoryList add UnsupportedOperationException, message: ${e.message}"))
            e.printStackTrace()
        }
        updateHistoryListView()

        mAdapterVideoList.setSearchTitle(mSearchInputContent)
        // All three containers stay hidden while loading; the liveSearchVideoList observer reveals
        // the right one.
        viewBinding.searchRefreshBase.invisible()
        viewBinding.searchEmptyTrendRefreshBase.invisible()
        viewBinding.trendRefreshBase.invisible()
        showLoading()
        initData(true)
    }

    /**
     * The header hides when the list is empty or its first entry is blank, which means only the
     * blank trailing entry is left.
     */
    private fun updateHistoryListView() {
        if (mAdapterHistoryLinkList.isEmpty() || mAdapterHistoryLinkList.first.search_name.isEmpty()) {
            historyHeaderView.visibility = View.GONE
        } else {
            historyHeaderView.visibility = View.VISIBLE
        }
    }

    /**
     * Built on first access, which happens in initHistoryAdapter. Each stored entry is added at
     * the front, so the stored order is reversed: x, y becomes y, x, blank. If the store returns
     * null, the adapter starts with a separate empty list.
     */
    private val mAdapterHistoryList by lazy {
        val localHistoryList = SearchHistoryHelper.getSearchHistory()
        if (localHistoryList == null) {
            AdapterSearchHistory(mutableListOf())
        } else {
            localHistoryList.forEach { history ->
                mAdapterHistoryLinkList.addFirst(VideoHistoryBean(history.searchName))
            }
            // Blank entry kept at the end of the history list
            mAdapterHistoryLinkList.add(VideoHistoryBean(""))
            AdapterSearchHistory(mAdapterHistoryLinkList)
        }
    }
    private val mAdapterVideoList by lazy { AdapterVideoList(mutableListOf()) }
    /**
     * The trend and empty-result adapters both pass true as the second argument; the plain results
     * adapter does not.
     */
    private val mAdapterSearchTrendList by lazy { AdapterVideoList(mutableListOf(), true) }
    private val mAdapterSearchEmptyList by lazy { AdapterVideoList(mutableListOf(), true) }

    private lateinit var historyHeaderView: View

    override fun createObserver() {
        with(mViewModel.liveSearchVideoList) {
            // Handles search results for both first-page and next-page requests.
            observe(this@VideoSearchActivity) { resultState ->
                dismissLoading()
                // On success, a refresh replaces the results and a next page appends to them.
                // hasMore decides whether further loading stays enabled. If the adapter is still
                // empty, the empty-result container replaces the results container.
                if (resultState.isSuccess) {
                    if (resultState.isRefresh) {
                        viewBinding.searchRefreshBase.finishRefresh()
                        mAdapterVideoList.submitList(resultState.list)
                    } else {
                        mAdapterVideoList.addAll(resultState.list)
                    }
                    if (resultState.hasMore) {
                        viewBinding.searchRefreshBase.finishLoadMore()
                    } else {
                        viewBinding.searchRefreshBase.finishLoadMoreWithNoMoreData()
                    }
                    if (mAdapterVideoList.items.isEmpty()) {
                        viewBinding.searchRefreshBase.invisible()
                        viewBinding.searchEmptyTrendRefreshBase.visible()
                    } else {
                        viewBinding.searchRefreshBase.visible()
                        viewBinding.searchEmptyTrendRefreshBase.invisible()
                    }
                } else if (!resultState.isRefresh) {
                    viewBinding.searchRefreshBase.finishLoadMoreWithNoMoreData()
                } else {
                    viewBinding.searchRefreshBase.finishRefresh()
                    viewBinding.searchRefreshBase.visible()
                }
            }
        }

        with(mViewModel.liveDataSearchTrendList) {
            // One trend result fills both the trend list and the empty-result list, and each trend
            // title shows only when the result is non-empty.
            observe(this@VideoSearchActivity) { resultState ->
                mAdapterSearchTrendList.submitList(resultState.list)
                trendHeaderView.visibility = if (resultState.isEmpty) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                mAdapterSearchEmptyList.submitList(resultState.list)
                emptyTrendHeaderView.visibility = if (resultState.isEmpty) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }
        }
    }

    override fun initClick() {
        with(viewBinding) {
            // Back closes the screen only when no keyword is set. Otherwise it clears the keyword
            // and returns to the trend view.
            this.back.clickNoRepeat {
                hideKeyboard(viewBinding.root)
                if (TextUtils.isEmpty(mSearchInputContent)) {
                    this@VideoSearchActivity.finish()
                } else {
                    viewBinding.etSearchInput.setTextEx("")
                    etSearchInputChangeEvent("")
                    viewBinding.trendRefreshBase.visible()
                    viewBinding.searchRefreshBase.invisible()
                    viewBinding.searchEmptyTrendRefreshBase.invisible()
                }
            }
            this.tvSearchBtn.clickNoRepeat {
                // The keyword is read from the field at click time, because search() uses
                // mSearchInputContent rather than the field.
                mSearchInputContent = viewBinding.etSearchInput.text.toString()
                hideKeyboard(viewBinding.root)
                search()
            }
            this.etSearchInput.afterTextChange {
                etSearchInputChangeEvent(it)
            }
            // Clearing returns to the trend view without closing the screen or changing history.
            this.ivSearchCloseIcon.clickNoRepeat {
                viewBinding.etSearchInput.setTextEx("")
                etSearchInputChangeEvent("")
                viewBinding.trendRefreshBase.visible()
                viewBinding.searchRefreshBase.invisible()
                viewBinding.searchEmptyTrendRefreshBase.invisible()
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Paging and pull-to-refresh are ignored while no keyword is set.
        viewBinding.searchRefreshBase.setOnLoadMoreListener {
            if (TextUtils.isEmpty(mSearchInputContent)) return@setOnLoadMoreListener
            initData(false)
        }
        viewBinding.searchRefreshBase.setOnRefreshListener {
            if (TextUtils.isEmpty(mSearchInputContent)) return@setOnRefreshListener
            initData(true)
        }
        statusBarLight(this, false)

        val clSearchBar = viewBinding.clSearchBar
        val layoutParams = clSearchBar.layoutParams as ConstraintLayout.LayoutParams
        // The extra defaults to -1, so only values of zero or more replace the field.
        intent.getIntExtra("topOffset", -1).let {
            if (it >= 0) {
                topOffset = it
            }
        }
        // Header height is the offset plus 44dp. For example, an offset of 20 gives 64dp in
        // pixels, and null gives the status bar height plus 44dp.
        layoutParams.height = if (topOffset == null) {
            statusBarHeights() + getDp2px(44)
        } else {
            getDp2px(topOffset!!) + getDp2px(44)
        }

        // This order is required: initTrendListAdapter assigns historyHeaderView and first touches
        // the lazy history adapter, which loads stored history, before updateHistoryListView reads
        // them.
        initTrendListAdapter()
        initVideoListAdapter()
        initEmptyListAdapter()
        updateHistoryListView()
        initTrendData()

        // A non-empty "searchKeyword" extra fills the field and runs a search at once.
        val searchKeyword = intent.getStringExtra("searchKeyword")
        searchKeyword?.let {
            if (searchKeyword.isNotEmpty()) {
                viewBinding.etSearchInput.setTextEx(searchKeyword)
                etSearchInputChangeEvent(searchKeyword)
                search()
            }
        }
    }

}
