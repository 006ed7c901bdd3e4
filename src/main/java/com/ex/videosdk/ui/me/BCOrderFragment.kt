/*
 * Hosts the orders screen: a top bar with an optional back button above a TabLayout linked to a
 * ViewPager2 whose pages come from OrderPagerAdapter. newInstance stores the top offset and
 * back-button flag on the instance, and initView reads them when it sizes the bar and sets the
 * back button's visibility. Swiping between pages is turned off, so only a tab tap changes the
 * page, with no animation. TabLayoutMediator supplies the localized tab labels.
 */
package com.ex.videosdk.ui.me

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import app.data.ScreenUtils
import app.resource.LocaleManager as ResUtils
import com.ex.videosdk.R
import com.ex.videosdk.base.fragment.BaseFragment
import com.ex.videosdk.databinding.EvsFragmentOrderBinding
import com.ex.videosdk.ext.getStatusBarHeight
import com.ex.videosdk.ext.view.clickNoRepeat
import com.ex.videosdk.ui.me.adapter.OrderPagerAdapter
import com.ex.videosdk.ui.viewmodel.OrderViewModel
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kotlin.jvm.JvmStatic

/** 订单总 Fragment：管理 TabLayout + ViewPager2 */
class BCOrderFragment : BaseFragment<EvsFragmentOrderBinding, OrderViewModel>() {

    /**
     * Null means the bar height uses the host activity's status bar height instead. Otherwise this
     * value, in pixels, replaces the status bar height.
     */
    private var topOffset: Int?= null
    private var showBack: Boolean = false
    lateinit var mainActivity: AppCompatActivity

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be an AppCompatActivity. Any other host makes this cast throw, and the
        // back button dispatches through this reference.
        mainActivity = context as AppCompatActivity
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        viewBinding.ivBack.clickNoRepeat { mainActivity.onBackPressedDispatcher.onBackPressed() }
        viewBinding.ivBack.visibility = if(showBack) View.VISIBLE else View.GONE
        val clTopBarLp = viewBinding.clTopBar.layoutParams as ConstraintLayout.LayoutParams
        if(topOffset!=null){
            // The offset replaces the status bar height, and 44dp converted to pixels is added to
            // it. Passing 0 therefore gives a bar exactly 44dp tall.
            clTopBarLp.height = topOffset!! + ScreenUtils.dp2px(context, 44f)
        }else{
            clTopBarLp.height = mainActivity.getStatusBarHeight() + ScreenUtils.dp2px(context, 44f) //44dp
        }
        setupTabsAndViewPager()
    }

    private fun setupTabsAndViewPager() {
        val tabs = viewBinding.orderTabLayout
        val vp = viewBinding.orderViewPager
        // Paging is driven only by PagerTabSelectListener, because user swipes are disabled here.
        vp.isUserInputEnabled = false
        vp.adapter = OrderPagerAdapter(this)
        // 监听 TAB 切换，切换 ViewPager 页面
        tabs.addOnTabSelectedListener(PagerTabSelectListener(vp))
        // 连接 TabLayout 与 ViewPager2
        TabLayoutMediator(tabs, vp) { tab, position ->
            tab.view.setOnLongClickListener { true }
            // tooltipText exists only from API 26. Clearing it, together with the consumed long
            // click above, keeps a long press on a tab from showing the label popup.
            if (Build.VERSION.SDK_INT >= 26) tab.view.tooltipText = null
            // Positions 0 to 2 get the all, valid and invalid labels. Any further page the adapter
            // reports is labelled "--".
            val label = when (position) {
                0 -> ResUtils.getString(R.string.bc_order_all)
                1 -> ResUtils.getString(R.string.bc_order_valid)
                2 -> ResUtils.getString(R.string.bc_order_invalid)
                else -> "--"
            }
            tab.text = label
        }.attach()
    }

    private class PagerTabSelectListener(private val pager: ViewPager2) : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            // A null tab is ignored. Otherwise the page jumps straight to the tab's index.
            tab?.let { pager.setCurrentItem(it.position, false) } // 禁用平滑滚动
        }
        override fun onTabUnselected(tab: TabLayout.Tab?) {}
        override fun onTabReselected(tab: TabLayout.Tab?) {}
    }

    override fun isNavigation():Boolean{
        return false
    }

    override fun createObserver() {

    }

    override fun lazyLoadData() {

    }

    companion object {
        @JvmStatic
        fun newInstance(topOffset: Int?, showBack: Boolean): BCOrderFragment {
            val f = BCOrderFragment()
            // initView reads these fields, so they must be set before the view is created, as
            // newInstance does here.
            f.topOffset = topOffset
            f.showBack = showBack
            return f
        }
    }


}
