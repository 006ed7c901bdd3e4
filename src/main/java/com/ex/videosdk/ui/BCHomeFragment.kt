/*
 * Hosts a three-page home screen (chasing list, drama list, recommendations) in a ViewPager2
 * driven by a tab strip, positioned below either a caller-supplied top offset or the status bar
 * height. The view is set up in initView, which places the search and back buttons according to
 * bits of the SDK's mFlags and then builds the tabs. Tab setup is skipped while the fragment is
 * detached and retried from onStart. Page changes write the current page into the shared app view
 * model and switch screen capture, which the recommendation page allows only when the remote
 * config says so. Dragging past the last page opens the detail of the currently selected
 * recommended video.
 */
package com.ex.videosdk.ui

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.resource.LocaleManager as AppResource
import tablistener.TabSelectListener
import event.EventCenter
import com.ex.videosdk.BCVideoSDK
import com.ex.videosdk.R
import com.ex.videosdk.base.fragment.BaseFragment
import com.ex.videosdk.databinding.EvsFragmentHomeBinding
import com.ex.videosdk.domain.qce.open.VideoDetailParams
import com.ex.videosdk.ext.ScreenStatusHelper
import com.ex.videosdk.ext.getStatusBarHeight
import com.ex.videosdk.ext.setImmersiveModeWithStatusBar
import com.ex.videosdk.ext.statusBarLight
import com.ex.videosdk.ext.view.clickNoRepeat
import com.ex.videosdk.ext.view.dp2px
import com.ex.videosdk.ext.view.visible
import com.ex.videosdk.ui.activity.VideoSearchActivity
import com.ex.videosdk.ui.fragment.ChasingFragment
import com.ex.videosdk.ui.fragment.RecommendNewFragment
import com.ex.videosdk.ui.fragment.TvListFragment
import com.ex.videosdk.ui.viewmodel.HomeVideoViewModel

class BCHomeFragment : BaseFragment<EvsFragmentHomeBinding, HomeVideoViewModel>() {

    override fun createObserver() {
        EventCenter.appViewModel.initAppObserver(viewLifecycleOwner, requireContext()) {}
        EventCenter.appViewModel.config.observe(viewLifecycleOwner) {
            // Tab 2 is the recommendation page, the only page whose capture permission follows the
            // config, so a config update is applied only while it is showing.
            if (viewBinding.tabHome.currentTab==2){
                ScreenStatusHelper.setScreenCaptureAllowed(requireActivity(), it.is_screencap == 1)
            }
        }
        EventCenter.homeEvents.chasingEmptyClick.observe(viewLifecycleOwner) {
            if (it) {
                // Switches the pager to the page whose index equals the TV entry's ordinal when
                // the chasing page reports an empty-state click with true.
                viewBinding.vpHome.currentItem =PageParamCons.FragmentName.TV.ordinal
            }
        }

    }


    override fun initView(savedInstanceState: Bundle?) {
        val tabParams = viewBinding.tabHome.layoutParams as FrameLayout.LayoutParams
        // The tab strip sits below topOffset when the arguments carry one, otherwise below the
        // measured status bar height; the search and back icons use the same value.
        tabParams.setMargins(0, topOffset ?: getStatusBarHeight(mActivity), 0, 0)
        if ((BCVideoSDK.getInstance().mFlags and 4) != 4) {
            mActivity.statusBarLight(false)
        }
        val paramsSearch = viewBinding.ivSearch.layoutParams as ViewGroup.MarginLayoutParams
        paramsSearch.topMargin = topOffset ?: getStatusBarHeight(mActivity)
        // The search icon is shown and wired only when bit 2 of mFlags is clear, the back icon
        // below only when bit 0x10 is set.
        if ((BCVideoSDK.getInstance().mFlags and 2) != 2) {
            viewBinding.ivSearch.clickNoRepeat {
                startActivity(Intent(requireContext(), VideoSearchActivity::class.java))
            }
            viewBinding.ivSearch.visible()
        }
        val paramsBack = viewBinding.ivBack.layoutParams as ViewGroup.MarginLayoutParams
        paramsBack.topMargin = topOffset ?: getStatusBarHeight(mActivity)
        if ((BCVideoSDK.getInstance().mFlags and 0x10) == 16) {
            viewBinding.ivBack.clickNoRepeat {
                requireActivity().finish()
            }
            viewBinding.ivBack.visible()
        }

        if ((BCVideoSDK.getInstance().mFlags and 8) != 8) {
            mActivity.setImmersiveModeWithStatusBar()
        }

        initTabAndSelectTab()
    }


    private var isDragPage: Boolean = false
    private var isLastPage: Boolean = false
    private var needInitTab: Boolean = false
    /**
     * Null when no arguments exist or the key was never stored, which makes every caller fall back
     * to the status bar height.
     */
    private val topOffset: Int? get() = arguments?.get(ARG_TOP_OFFSET) as Int?
    private var canJumpPage = true
    /**
     * Falls back to 2, the recommendation page, when no arguments were set, as with create().
     */
    private val defaultSelectTab get() = arguments?.getInt(ARG_DEFAULT_SELECT_TAB, 2) ?: 2

    /**
     * Returns false and flags a retry when the fragment has no context or activity yet; onStart
     * then calls initTabAndSelectTab again.
     */
    private fun initTab(): Boolean {
        if (!isAdded || context == null || activity == null) {
            needInitTab = true
            return false
        }
        val tabHome = viewBinding.tabHome
        val vpHome = viewBinding.vpHome
        val mTabs = mutableListOf(AppResource.getString(R.string.chasing_list), AppResource.getString(R.string.drama_list), AppResource.getString(R.string.recommend_list))
        // The first two child pages are pushed down by the tab strip's top plus 40dp, e.g. a 60px
        // offset with 40dp = 120px on a 3x screen gives 180px.
        val vpTabs = mutableListOf<Fragment>(ChasingFragment.newInstance(0, (topOffset ?: getStatusBarHeight(mActivity)) + (40.dp2px), false), TvListFragment.newInstance(0, (topOffset ?: getStatusBarHeight(mActivity)) + (40.dp2px)), RecommendNewFragment.newInstance())
        tabHome.setViewPager(vpHome, mTabs, this, vpTabs)
        viewBinding.tabHome.setOnTabSelectListener(object : TabSelectListener {
            override fun onTabSelect(position: Int) {}

            override fun onTabReselect(position: Int) {

            }
        })
        viewBinding.vpHome.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                // State 1 is ViewPager2's dragging state; any other state clears the flag.
                isDragPage = state == 1
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // On the last page, a drag that leaves the offset at 0 pixels means the user is
                // pulling beyond the end, which triggers the jump to the video detail list.
                if (isLastPage && isDragPage && positionOffsetPixels == 0 && canJumpPage) {
                    val data = EventCenter.appViewModel.selectRecommendVideoDetail.value
                    // A missing value or a video_id of 0 means no recommended video is selected,
                    // so nothing opens.
                    if (data != null && data.video_id != 0) {
                        BCVideoSDK.getInstance().jumpVideoDetailList(this@BCHomeFragment, VideoDetailParams(data.video_id, data.last_episode_no), true)

                    }

                }
            }

            override fun onPageSelected(position: Int) {
                isLastPage = position == (viewBinding.tabHome.tabCount - 1)
                when (position) {
                    0 -> {
                        EventCenter.appViewModel.homeCurrentFragment = PageParamCons.FragmentName.Chasing
                        // The chasing and drama pages always allow screen capture.
                        ScreenStatusHelper.setScreenCaptureAllowed(requireActivity(), true)
                    }
                    1 -> {
                        EventCenter.appViewModel.homeCurrentFragment = PageParamCons.FragmentName.TV
                        ScreenStatusHelper.setScreenCaptureAllowed(requireActivity(), true)
                    }
                    2 -> {
                        EventCenter.appViewModel.homeCurrentFragment = PageParamCons.FragmentName.Recommend
                        // A config that has not loaded yet gives null, which compares unequal to 1
                        // and blocks capture.
                        ScreenStatusHelper.setScreenCaptureAllowed(requireActivity(), EventCenter.appViewModel.config.value?.is_screencap == 1)
                    }
                }
            }
        })

        needInitTab = false
        return true
    }

    private fun initTabAndSelectTab() {
        if (!isAdded || context == null || activity == null) {
            needInitTab = true
            return
        }
        // The attachment check repeats here because initTab can also be reached through onStart.
        if (initTab()) {
            if (!isAdded) return
            if (viewBinding.tabHome.tabCount > 0) {
                val maxTabIndex = viewBinding.tabHome.tabCount - 1
                var tempSelectTab = defaultSelectTab
                // Out-of-range values fall back to the first page, e.g. defaultSelectTab 5 with 3
                // tabs gives maxTabIndex 2 and selects 0.
                if (tempSelectTab < 0 || tempSelectTab > maxTabIndex) {
                    tempSelectTab = 0
                }
                // Sets the shared current page directly because selecting a tab here may not reach
                // onPageSelected before other code reads the value.
                when (tempSelectTab) {
                    0 -> {
                        EventCenter.appViewModel.homeCurrentFragment = PageParamCons.FragmentName.Chasing
                    }
                    1 -> {
                        EventCenter.appViewModel.homeCurrentFragment = PageParamCons.FragmentName.TV
                    }
                    2 -> {
                        EventCenter.appViewModel.homeCurrentFragment = PageParamCons.FragmentName.Recommend
                    }
                }
                viewBinding.tabHome.setCurrentTab(tempSelectTab, false)
            }
        }
    }


    override fun onResume() {
        super.onResume()
        // Reapplies the config-based capture rule when returning to the recommendation page,
        // undoing the blanket allow set in onPause.
        if (viewBinding.tabHome.currentTab==2){
            ScreenStatusHelper.setScreenCaptureAllowed(requireActivity(), EventCenter.appViewModel.config.value?.is_screencap == 1)
        }
    }

    override fun onPause() {
        super.onPause()
        // Capture is always re-allowed when leaving, so the restriction never outlives this
        // screen.
        ScreenStatusHelper.setScreenCaptureAllowed(requireActivity(), true)

    }


    override fun onStart() {
        super.onStart()
        // Completes the tab setup that initTab or initTabAndSelectTab deferred while detached.
        if (needInitTab && isAdded) {
            initTabAndSelectTab()
        }
    }


    override fun lazyLoadData() {
    }

    override fun showLoading(message: String) {
    }

    override fun dismissLoading() {
    }

    override fun isNavigation(): Boolean {
        return false
    }

    companion object {
        private const val ARG_DEFAULT_SELECT_TAB = "defaultSelectTab"
        private const val ARG_TOP_OFFSET = "topOffset"

        @JvmStatic
        fun newInstance(): BCHomeFragment {
            return create()
        }

        @JvmStatic
        fun newInstance(defaultSelectTab: Int, startOffset: Int?): BCHomeFragment {
            return createWithOffset(defaultSelectTab, startOffset)
        }

        /**
         * Creates the fragment without arguments, so it opens on tab 2 below the status bar.
         */
        fun create(): BCHomeFragment {
            val fragment = BCHomeFragment()
            return fragment
        }

        fun createWithOffset(defaultSelectTab: Int, startOffset: Int? = null): BCHomeFragment {
            val fragment = BCHomeFragment()
            fragment.arguments = Bundle().apply {
                putInt(ARG_DEFAULT_SELECT_TAB, defaultSelectTab)
                // The offset is stored only when given, so a null keeps the status bar fallback in
                // topOffset.
                startOffset?.let { putInt(ARG_TOP_OFFSET, it) }
            }
            return fragment
        }
    }
}
