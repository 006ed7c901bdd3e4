/*
 * Shows a category screen where a tab strip and a ViewPager2 list the tabs published by
 * HomeVideoViewModel.liveDataCategoryTabList, each tab hosting a BCCategoryDetailFragment for that
 * tab's id. The observer pushes each new list into TabAdapter, and TabLayoutMediator then rebuilds
 * the tab titles from the same LiveData value. The top bar height is set before the pager is wired
 * up.
 */
package com.ex.videosdk.ui.home

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.resource.LocaleManager
import com.ex.videosdk.R
import com.ex.videosdk.base.activity.BaseActivity
import com.ex.videosdk.databinding.BcActivityCategoryBinding
import com.ex.videosdk.ext.getStatusBarHeight
import com.ex.videosdk.ext.view.clickNoRepeat
import com.ex.videosdk.ext.view.dp2px
import com.ex.videosdk.ui.home.model.BCHomeTabModel
import com.ex.videosdk.ui.viewmodel.HomeVideoViewModel
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Description: 分类
 */
class BCCategoryActivity : BaseActivity<BcActivityCategoryBinding, HomeVideoViewModel>(

) {
    private val tabAdapter: TabAdapter by lazy { TabAdapter() }

    private var topicId: Int = 0
    private var topOffset: Int? = null


    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        // Height is topOffset plus 44dp when topOffset is set, otherwise the status bar height
        // plus 44dp; for example, a topOffset of 60 px gives 60 px plus the pixel value of 44dp.
        val params = viewBinding.bcTopBar.layoutParams as ConstraintLayout.LayoutParams

        // 设置bcTopBar的高度
        topOffset?.let { params.height = it + 44.dp2px }
            ?: run { params.height = getStatusBarHeight(this) + 44.dp2px }

        setupTabsAndViewPager()
        topicId = intent.getIntExtra("menuId", 0)

    }

    override fun initClick() {
        viewBinding.ivBack.clickNoRepeat {
            this.finish()
        }
    }

    override fun createObserver() {
        mViewModel.liveDataCategoryTabList.observe(this) { tabList ->
            tabAdapter.updateTabs(tabList)
        }
    }

    private fun setupTabsAndViewPager() {
        val tabLayout = viewBinding.bcCategoryTabLayout
        val viewPager = viewBinding.bcCategoryViewPager
        // Swiping is off, so pages change only by tapping a tab.
        viewPager.isUserInputEnabled = false
        viewPager.adapter = tabAdapter
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            val tabListValue = mViewModel.liveDataCategoryTabList.value
            // Skips positions past the current list so the get below cannot go out of range.
            if (position >= (tabListValue?.size ?: 0)) return@TabLayoutMediator
            // Consuming the long click stops the tab's default long-press action; tooltipText can
            // only be cleared from API 26 up.
            tab.view.setOnLongClickListener { true }
            if (Build.VERSION.SDK_INT >= 26) {
                tab.view.tooltipText = null
            }
            // Without a tab name, the label uses the 1-based position, so position 0 becomes label
            // 1.
            tab.text = tabListValue?.get(position)?.tab_name
                ?: LocaleManager.getString(R.string.bc_tab_label, position + 1)
        }.attach()
    }

    /**
     * Pages come from tabs, and getItemCount keeps createFragment positions below tabs.size.
     */
    inner class TabAdapter : FragmentStateAdapter(this@BCCategoryActivity) {
        var tabs: List<BCHomeTabModel> = emptyList()

        @SuppressLint("NotifyDataSetChanged")
        fun updateTabs(newTabs: List<BCHomeTabModel>) {
            tabs = newTabs
            // Every page is treated as changed; the attached mediator also listens for this and
            // rebuilds the tabs.
            notifyDataSetChanged()
        }

        /**
         * Page type 4 selects the three-column grid in the fragment.
         */
        override fun createFragment(position: Int): Fragment =
            BCCategoryDetailFragment.newInstance(4, tabs[position].id)


        override fun getItemCount(): Int = tabs.size
    }

}
