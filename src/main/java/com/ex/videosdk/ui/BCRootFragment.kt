/*
 * Hosts a bottom tab bar and three child pages in one container, and switches between them by
 * hiding and showing instead of replacing, so each page keeps its state. initView sets up the bar,
 * creates or reuses the children tagged fragment_0 to fragment_2, routes item selection to
 * showFragment, and then opens the tab given in the arguments. showFragment maps a menu item id to
 * an index from 0 to 2 and records the current page in the shared AppViewModel. It also sets
 * videoIsStop to 0 on the discovery tab and to 1 elsewhere, and applies the screen-capture rule.
 * Event observers switch tabs or hide the bar, and onPause and onResume keep the capture setting
 * in step with the shown tab.
 */
package com.ex.videosdk.ui

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.ex.videosdk.R
import com.ex.videosdk.base.BCApplication
import com.ex.videosdk.base.fragment.BaseFragment
import com.ex.videosdk.databinding.EvsFragmentRootBinding
import com.ex.videosdk.ext.ScreenStatusHelper
import com.ex.videosdk.ext.getNavigationBarHeight
import com.ex.videosdk.ext.getStatusBarHeight
import com.ex.videosdk.ext.view.getDp2px
import com.ex.videosdk.ui.fragment.RecommendNewFragment
import com.ex.videosdk.ui.home.BCNewHomeFragment
import com.ex.videosdk.ui.me.BCMeFragment
import com.ex.videosdk.ui.viewmodel.AppViewModel
import com.ex.videosdk.ui.viewmodel.HomeVideoViewModel
import event.EventCenter

class BCRootFragment : BaseFragment<EvsFragmentRootBinding, HomeVideoViewModel>() {

    /**
     * Read from the arguments on each access; a missing bundle or key gives 0, the home tab.
     */
    private val defaultSelectTab: Int get() = arguments?.getInt(ARG_DEFAULT_SELECT_TAB) ?: 0
    /**
     * Null when the key is absent, because createFragment only stores a non-null offset.
     */
    private val topOffset: Int? get() = arguments?.get(ARG_TOP_OFFSET) as Int?

    lateinit var mainActivity: androidx.appcompat.app.AppCompatActivity

    /**
     * Shared application-wide model; showFragment writes homeCurrentFragment and videoIsStop into
     * it, so other screens see the current tab.
     */
    val appViewModel: AppViewModel by lazy {
        BCApplication.appViewModel()
    }
    /**
     * Index order 0 home, 1 discovery, 2 me must match the menu item order and the when-mapping in
     * showFragment; it is assigned in initView before any showFragment call, because reading it
     * earlier throws.
     */
    lateinit var fragmentList: List<*>

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be an AppCompatActivity; the cast throws otherwise.
        mainActivity = context as androidx.appcompat.app.AppCompatActivity
    }

    override fun isNavigation(): Boolean = false

    /**
     * Every observer is bound to viewLifecycleOwner, so it stops when the view is destroyed and is
     * registered again with a new view.
     */
    override fun createObserver() {
        appViewModel.initAppObserver(viewLifecycleOwner, requireContext()) { this.doTxVideoInit() }
        // While the list is in edit mode the bar is removed from layout (GONE), and it comes back
        // when edit mode ends.
        EventCenter.eventViewModel.myListIsEdit.observe(viewLifecycleOwner) { isEdit ->
            if (isEdit) {
                viewBinding.evsBottomTabView.visibility = View.GONE
            } else {
                viewBinding.evsBottomTabView.visibility = View.VISIBLE
            }
        }
        // A new config only changes the capture rule while item 1 (discovery) is checked; the
        // other tabs keep capture allowed as showFragment set it.
        appViewModel.config.observe(viewLifecycleOwner) { appConfig ->
            if (viewBinding.evsBottomTabView.menu.getItem(1).isChecked)
                ScreenStatusHelper.setScreenCaptureAllowed(
                    requireActivity(),
                    appConfig.is_screencap == 1
                )
        }

        // Only a true event switches tabs; showFragment also marks the menu item checked.
        EventCenter.eventViewModel.chasingEmptyClick.observe(viewLifecycleOwner) {
            if (it) showFragment(R.id.navigation_home)
        }

        // Same as above, but the empty "my list" action opens the discovery tab.
        EventCenter.eventViewModel.myListEmptyClick.observe(viewLifecycleOwner) {
            if (it) showFragment(R.id.navigation_discovery)
        }
    }

    /**
     * Disable long press interaction on BottomNavigationView items
     */
    private fun disableBottomNavigationLongPress(bottomNavigationView: FrameLayout) {
        // Assumes the FrameLayout's first child holds one child per menu item; any failure is only
        // logged, and the items keep their default long press.
        try {
            // Get the bottom navigation view
            val navigationView =
                bottomNavigationView.getChildAt(0) as? android.view.ViewGroup
            navigationView?.let { navView ->
                // Disable long press on all navigation items
                for (i in 0 until navView.childCount) {
                    navView.getChildAt(i).setOnLongClickListener {
                        // Returning true marks the long press as handled, so no default long-press
                        // action follows.
                        true // Consume the long press event, preventing it from being handled
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("BCRootFragment", "Error disabling long press: ${e.message}")
        }
    }

    /**
     * Hide the first child of each BottomNavigationView item and center the second one
     */
    private fun centerBottomNavLabelsInItems(bottomNavigationView: FrameLayout) {
        // Wait for the view to be laid out and children to be available
        bottomNavigationView.viewTreeObserver.addOnPreDrawListener(object :
            android.view.ViewTreeObserver.OnPreDrawListener {
            // Runs once, just before the first draw, when the item views exist; the listener
            // removes itself first, so later frames do not apply the changes again.
            override fun onPreDraw(): Boolean {
                // Remove the listener to avoid repeated calls
                bottomNavigationView.viewTreeObserver.removeOnPreDrawListener(this)

                try {
                    // Get the bottom navigation view (first child of the FrameLayout)
                    val navigationView =
                        bottomNavigationView.getChildAt(0) as? android.view.ViewGroup
                            ?: return true

                    // Iterate through all menu items
                    for (i in 0 until navigationView.childCount) {
                        val itemView = navigationView.getChildAt(i)

                        // Items with fewer than two children are left unchanged.
                        if (itemView is android.view.ViewGroup && itemView.childCount >= 2) {
                            // Hide the first child
                            val textLabel = itemView.getChildAt(0)
                            if (textLabel != null) {
                                textLabel.visibility = android.view.View.GONE
                            }
                            // Center the second child
                            val icon = itemView.getChildAt(1)
                            // The new FrameLayout params copy width and height and add center
                            // gravity; margins are copied only when the old params carry them.
                            val params = icon.layoutParams
                            // Create new centered FrameLayout.LayoutParams
                            val newParams =
                                android.widget.FrameLayout.LayoutParams(params.width, params.height)
                            newParams.gravity = android.view.Gravity.CENTER
                            // Preserve margins if they exist
                            if (params is android.view.ViewGroup.MarginLayoutParams) {
                                newParams.setMargins(
                                    (params as? android.view.ViewGroup.MarginLayoutParams)?.leftMargin
                                        ?: 0,
                                    (params as? android.view.ViewGroup.MarginLayoutParams)?.topMargin
                                        ?: 0,
                                    (params as? android.view.ViewGroup.MarginLayoutParams)?.rightMargin
                                        ?: 0,
                                    (params as? android.view.ViewGroup.MarginLayoutParams)?.bottomMargin
                                        ?: 0
                                )
                            }
                            // Replacing the params takes effect on the requestLayout below.
                            icon.layoutParams = newParams
                        }
                    }

                    // Request layout update
                    bottomNavigationView.requestLayout()
                } catch (e: Exception) {
                    Log.e("BCRootFragment", "Error centering bottom nav labels: ${e.message}")
                    // If an exception occurs, the current draw goes ahead unchanged; the
                    // missing-child case above also returns true.
                    return true
                }
                // Returning false cancels this draw pass, so the frame is drawn again with the new
                // layout.
                return false
            }
        })
    }

    private fun doTxVideoInit() {
        mActivity.runOnUiThread {
        }
    }


    /**
     * The order matters: fragments must be created before the listener and showFragmentByPosition
     * run, because showFragment indexes fragmentList.
     */
    override fun initView(savedInstanceState: Bundle?) {
        // 禁用 BottomNavigationView item 的长按交互
        disableBottomNavigationLongPress(viewBinding.evsBottomTabView)

        // 设置 itemActiveIndicatorEnabled 为 false
        viewBinding.evsBottomTabView.isItemActiveIndicatorEnabled = false

        // 获取导航栏高度
        val height = getNavigationBarHeight(requireContext())
        // The final bar height is 44dp plus the bottom padding below, which equals the navigation
        // bar height so the items sit above the system bar.
        viewBinding.evsBottomTabView.minimumHeight = 44.getDp2px()

        viewBinding.evsBottomTabView.setPadding(
            0,
            0,
            0, height
        )

        // 隐藏每个 item 的第一个子 View，并居中第二个子 View
        centerBottomNavLabelsInItems(viewBinding.evsBottomTabView)

        // 初始化所有 Fragment
        initializeAllFragments()

        // 设置底部导航栏点击监听器
        viewBinding.evsBottomTabView.setOnItemSelectedListener { item ->
            showFragment(item.itemId)
        }

        // 显示默认选中的 tab
        showFragmentByPosition(defaultSelectTab)

    }

    /**
     * 初始化所有 Fragment
     */
    private fun initializeAllFragments() {
        // Video starts out stopped; showFragment sets it to 0 only when the discovery tab is
        // shown.
        appViewModel.videoIsStop.value = 1
        // Children restored with this fragment after a recreation are used again, not added twice.
        val restored = (0..2).mapNotNull { childFragmentManager.findFragmentByTag("fragment_$it") }
        // Reuse happens only when all three tags are found; otherwise a new set is built.
        if (restored.size == 3) {
            fragmentList = restored
            return
        }
        // Home receives the raw offset, which may be null, while recommend falls back to the
        // status bar height; for example, a null offset gives recommend the status bar's pixel
        // height.
        val newHome = BCNewHomeFragment.newInstance(topOffset)
        val recommend = RecommendNewFragment.newInstance(
            topBarOffset = topOffset ?: getStatusBarHeight(mainActivity),
            showTopBar = true,
        )

        val myFragment = BCMeFragment()

        fragmentList = listOf(newHome, recommend, myFragment)

        // 一次性添加所有 Fragment（hide 状态）
        try {
            // All three are added hidden in one transaction, so later tab switches only hide and
            // show them.
            val transaction = childFragmentManager.beginTransaction()
            fragmentList.forEachIndexed { index, item ->
                val fragment = item as Fragment
                transaction.add(R.id.evs_fragment_container, fragment, "fragment_$index")
                transaction.hide(fragment)
            }
            transaction.commit()
            // Runs the add at once, so the isAdded and isVisible checks in the following
            // showFragmentByPosition call see the new children.
            childFragmentManager.executePendingTransactions()
        } catch (e: Exception) {
            // On failure fragmentList is still set; showFragment then skips show for children that
            // were not added.
            Log.e("BCRootFragment", "Error initializing fragments: ${e.message}")
        }
    }

    /**
     * 根据 itemId 显示对应的 Fragment
     */
    private fun showFragment(itemId: Int): Boolean {
        // 通过 itemId 确定目标 Fragment 索引
        val fragmentIndex = when (itemId) {
            // homeCurrentFragment is set here, before the index check; an unknown id falls to
            // index 0 without updating it.
            R.id.navigation_home -> {
                appViewModel.homeCurrentFragment = PageParamCons.FragmentName.TV
                0
            }

            R.id.navigation_discovery -> {
                appViewModel.homeCurrentFragment = PageParamCons.FragmentName.Recommend
                1
            }

            R.id.navigation_me -> {
                appViewModel.homeCurrentFragment = PageParamCons.FragmentName.Me
                2
            }

            else -> 0
        }

        // 检查索引是否有效
        if (fragmentList.size <= fragmentIndex) return false

        // 控制视频播放状态 - 只有在启用 BCApplication.isPlayerEnabled() 时才进行播放控制
        if (itemId == R.id.navigation_discovery) {
            // Writes only on a change, so observers of videoIsStop are not notified for a value
            // they already have.
            if (BCApplication.isPlayerEnabled() && appViewModel.videoIsStop.value != 0)
                appViewModel.videoIsStop.value = 0
        } else {
            if (BCApplication.isPlayerEnabled() && appViewModel.videoIsStop.value != 1) {
                appViewModel.videoIsStop.value = 1
            }
        }

        // 处理截屏权限
        // 仅在跳转到第二个页面：navigation_discovery
        if (itemId == R.id.navigation_discovery) {
            // If no config has arrived yet, null == 1 is false and capture is blocked on this tab.
            ScreenStatusHelper.setScreenCaptureAllowed(
                requireActivity(),
                appViewModel.config.value?.is_screencap == 1
            )
        } else {
            // 跳转到其他两个页面：navigation_home，navigation_me
            ScreenStatusHelper.setScreenCaptureAllowed(
                requireActivity(),
                true
            )
        }

        // 管理 Fragment 显示/隐藏
        try {
            // Comparisons below use fragment equality, so only the chosen instance is shown.
            val targetFragment = fragmentList[fragmentIndex] as Fragment

            // 如果目标 Fragment 已经在显示，直接返回
            if (targetFragment.isAdded && targetFragment.isVisible) {
                // 设置底部导航栏选中状态
                viewBinding.evsBottomTabView.menu.getItem(fragmentIndex).isChecked = true
                // The target is already on screen, so only the checked item is synced and no
                // transaction is made.
                return true
            }

            // 隐藏所有 Fragment 并显示目标 Fragment
            val transaction = childFragmentManager.beginTransaction()

            fragmentList.forEach { item ->
                val fragment = item as Fragment
                // Only the other pages that are now visible are hidden, which leaves nothing to do
                // for pages already hidden.
                if (fragment.isAdded && fragment.isVisible && fragment != targetFragment) {
                    transaction.hide(fragment)
                }
            }

            // Children that were never added (for example after a failed init) are not shown.
            if (targetFragment.isAdded) {
                transaction.show(targetFragment)
            }

            transaction.commit()
            // Runs the hide and show now, so a quick second call reads the updated visibility.
            childFragmentManager.executePendingTransactions()

            // 设置底部导航栏选中状态
            viewBinding.evsBottomTabView.menu.getItem(fragmentIndex).isChecked = true
        } catch (e: Exception) {
            Log.e("BCRootFragment", "Error showing fragment: ${e.message}")
            // When used as the item-selected listener, returning false keeps the bar from marking
            // the tapped item as selected.
            return false
        }

        return true
    }

    /**
     * 根据索引显示 Fragment（用于初始化时显示默认选中的 tab）
     */
    private fun showFragmentByPosition(position: Int): Boolean {
        // Positions outside 0 to 2 show nothing and return false.
        return when (position) {
            0 -> showFragment(R.id.navigation_home)
            1 -> showFragment(R.id.navigation_discovery)
            2 -> showFragment(R.id.navigation_me)
            else -> false
        }
    }

    override fun lazyLoadData() {
    }

    override fun onPause() {
        super.onPause()
        // Capture is allowed again while this screen is not in the foreground.
        ScreenStatusHelper.setScreenCaptureAllowed(requireActivity(), true)
    }

    override fun onResume() {
        super.onResume()
        // Applies the discovery tab's config rule again when coming back, because onPause set
        // capture to allowed.
        if (viewBinding.evsBottomTabView.menu.getItem(1).isChecked)
            ScreenStatusHelper.setScreenCaptureAllowed(
                requireActivity(), appViewModel.config.value?.is_screencap == 1
            )
    }

    companion object {
        private const val ARG_DEFAULT_SELECT_TAB = "defaultSelectTab"
        private const val ARG_TOP_OFFSET = "topOffset"

        @JvmStatic
        fun newInstance(selectTab: Int, offset: Int?) =
            createFragment(selectTab, offset)

        /**
         * 创建 BCRootFragment 实例
         * @param defaultSelectTab 默认选中的底部 Tab（0=首页, 1=推荐, 2=我的）
         * @param topOffset 顶部偏移量（像素）
         * @return BCRootFragment 实例
         */
        fun createFragment(
            defaultSelectTab: Int = 0,
            topOffset: Int? = null
        ): BCRootFragment {
            // Both values are kept in the arguments, so a recreated fragment has them.
            // defaultSelectTab should be 0..2.
            return BCRootFragment().apply {
                // The tab is always stored, and the offset only when non-null, so a recreated
                // fragment reads the same values.
                arguments = Bundle().apply {
                    putInt(ARG_DEFAULT_SELECT_TAB, defaultSelectTab)
                    topOffset?.let { putInt(ARG_TOP_OFFSET, it) }
                }
            }
        }
    }
}
