/*
 * Builds the video home screen: a top bar with a search entry and back button, and a tab strip
 * linked to a ViewPager2 whose pages are chosen by each tab's type. Data comes from the shared
 * BCHomeViewModel singleton. onCreateView requests hot search words and the tab list, and the
 * observers then push tabs into the adapter, words into a flipping hint view, and a scroll alpha
 * into the bar backgrounds. A load-state wrapper around the pager shows success or error and
 * re-requests the tab list on retry. onAttach must run first, because onCreateView reads
 * mainActivity.
 */
package com.ex.videosdk.ui.home

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.data.ActivityLauncher
import app.data.ScreenUtils
import app.resource.LocaleManager as ResourceUtils
import unnamed.LoadStateCore.LoadService
import unnamed.LoadStateHelper
import com.ex.videosdk.BCVideoSDK
import com.ex.videosdk.databinding.EvsFragmentNewHomeBinding
import com.ex.videosdk.ext.getStatusBarHeight
import com.ex.videosdk.ext.view.clickNoRepeat
import com.ex.videosdk.ext.view.getDp2px
import com.ex.videosdk.ui.activity.VideoSearchActivity
import com.ex.videosdk.ui.home.model.BCHomeTabModel
import com.ex.videosdk.ui.home.model.BCSearchWords
import com.ex.videosdk.ui.home.viewmodel.BCHomeViewModel
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class BCNewHomeFragment : Fragment() {

    /**
     * Null when the fragment was created with a null offset, since createInstance then puts no
     * key.
     */
    private val topOffset: Int? get() = arguments?.get(ARG_TOP_OFFSET) as Int?
    private val binding get() = _binding!!
    /**
     * Cleared in onDestroy; reading binding after that throws.
     */
    private var _binding: EvsFragmentNewHomeBinding? = null
    /**
     * Assigned after initObserver registers its observers, so the tab observer relies on LiveData
     * delivering only once the view lifecycle has started.
     */
    lateinit var loadsir: LoadService
    lateinit var mainActivity: AppCompatActivity
    private val tabAdapter by lazy { TabPagerAdapter() }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host is not an AppCompatActivity.
        mainActivity = context as AppCompatActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        try {
            _binding = EvsFragmentNewHomeBinding.inflate(inflater, container, false)

            // 设置状态栏高度
            val topBarParams = binding.topBar.layoutParams as ConstraintLayout.LayoutParams
            // Bar height is the given offset, or else the status bar height, plus 44dp. For
            // example, an offset of 60px with 44dp at 132px gives 192px.
            topBarParams.height =topOffset?.let { it+ ScreenUtils.dp2px(context, 44f) } ?:   mainActivity.getStatusBarHeight() + ScreenUtils.dp2px(context, 44f)

            // 设置搜索栏左边距，标志位0x10时显示返回按钮
            val searchBarContainerParams = binding.searchBarContainer.layoutParams as ConstraintLayout.LayoutParams
            // Tests bit 0x10 of the SDK flags; when set, the 48dp margin leaves room for the
            // visible back icon.
            if (BCVideoSDK.instance.mFlags and 0x10 == 16) {
                searchBarContainerParams.marginStart = 48.getDp2px();
                binding.ivBack.visibility = View.VISIBLE
            } else {
                searchBarContainerParams.marginStart = 16.getDp2px()
                binding.ivBack.visibility = View.GONE
            }

            binding.ivBack.setOnClickListener { requireActivity().finish() }

            // 初始化透明背景
            binding.topBar.setBackgroundColor(0)

            //text搜索
            binding.tvSearchBtn.clickNoRepeat {
                // The keyword is passed only when the hint on screen matches a current hot word;
                // otherwise the search screen opens with no extras.
                val tipList = BCHomeViewModel.getInstance().liveDataHotSearchWords.value.orEmpty()
                val text: CharSequence = (binding.vfSearchTips.currentView as? TextView)?.text ?: ""
                val p: Array<Pair<String, CharSequence>> = if (tipList.any { it.text == text }){arrayOf("searchKeyword" to text)}else{ arrayOf() }
                ActivityLauncher.start(requireActivity(), VideoSearchActivity::class,*p)
            }
            //其他搜索
            binding.searchBarContainer.clickNoRepeat {
                ActivityLauncher.start(requireActivity(), VideoSearchActivity::class)
            }

            // 设置ViewPager2适配器
            setupTabsAndViewPager()

            // 初始化观察者
            initObserver()

            //点击刷新
            loadsir = LoadStateHelper.wrapWithLoadService(500, binding.homeViewPager) {
                // Retry callback: asks again for the tab list, whose result reaches the observer
                // in initObserver.
                BCHomeViewModel.getInstance().getHomeTabList()
            }

            // 创建ViewModel实例
            BCHomeViewModel.getInstance().let {
                it.getHotSearchWords() //请求热词
                it.getHomeTabList() //请求tab
            }
            return binding.root
        } catch (e: Exception) {
            // Any exception during setup yields a plain black view instead of the home layout.
            return View(requireContext()).apply {
                setBackgroundColor(Color.BLACK)
            }
        }
    }


    private fun setupTabsAndViewPager() {
        val homeViewPager = binding.homeViewPager
        // 初始化ViewPager2
        homeViewPager.apply {
            // Swiping is off, so pages change only through tab selection.
            isUserInputEnabled = false
            adapter = tabAdapter
        }

        // 设置Tab点击监听，同步ViewPager2页面
        binding.homeTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Jumps without animation to the selected tab's page.
                tab?.let { homeViewPager.setCurrentItem(it.position, false) }
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        // 使用TabLayoutMediator连接，但自定义文本显示
        TabLayoutMediator(binding.homeTabLayout, homeViewPager) { tab, position ->
            val tabList = BCHomeViewModel.getInstance().liveDataTabList.value?.tabs
            // 确保position在有效范围内
            if (position < (tabList?.size ?: 0)) {
                // 禁用原生tooltip
                tab.view?.setOnLongClickListener { true } // 拦截长按事件
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // 清除系统tooltip
                    tab.view?.tooltipText = null
                }

                // Falls back to a numbered label when the tab has no name, e.g. position 0 is
                // formatted with 1.
                tab.text = tabList?.get(position)?.tab_name ?: ResourceUtils.getString(com.ex.videosdk.R.string.bc_tab_label, position+1)
            }
        }.attach()
    }


    private  fun initObserver()  {
        BCHomeViewModel.getInstance().let { viewModel->
                // 监听主页数据
            viewModel.liveDataTabList.observe(viewLifecycleOwner) { tabListModel->
                    if(tabListModel.isSuccess) {
                        // 更新Tab数据
                        loadsir.showSuccess()
                        // Tabs are replaced even when the list is empty, and an empty success then
                        // switches to the error state.
                        tabAdapter.updateTabs(tabListModel.tabs)

                        if(tabListModel.isEmpty) {
                            LoadStateHelper.showError(loadsir)
                        }
                    } else {
                        // 即使出错也更新Tab数据
                        tabAdapter.updateTabs(tabListModel.tabs)
                        // On failure the tabs are still updated, and the message and code are
                        // passed to the error view.
                        LoadStateHelper.showError(loadsir,tabListModel.errorMessage, tabListModel.errorCode)
                    }
                }
                viewModel.liveDataHotSearchWords.observe(viewLifecycleOwner){tipList ->
                    initSearchTips(tipList)
                }
                viewModel.homePageTopBarAlpha.observe(viewLifecycleOwner) {
                    // Maps alpha 0..1 onto black's alpha channel; 0.5 gives (0.5*255).toInt() =
                    // 127.
                    val args = Color.argb((it*255).toInt(), 0, 0, 0)
                    binding.topBar.setBackgroundColor(args)
                    binding.homeTabLayout.setBackgroundColor(args)
                }
            }
    }

    private fun initSearchTips(tip:List<BCSearchWords>){

        // An empty list keeps whatever hints are already shown.
        if (tip.isEmpty()) return

        // Clears old hints so that repeated deliveries don't stack duplicates.
        binding.vfSearchTips.removeAllViews()

        tip.forEach {
            TextView(requireContext()).apply {
                // -1, -1 is MATCH_PARENT in both directions.
                layoutParams = ViewGroup.LayoutParams(-1,-1)
                text = it.text
                setTextColor(Color.parseColor("#66FFFFFF"))
                textSize = 12f
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
                gravity = Gravity.CENTER_VERTICAL
            }.let {
                binding.vfSearchTips.addView(it)
            }
        }

        binding.vfSearchTips.startFlipping()
    }


    // Fragment构建
    companion object {
        private const val ARG_TOP_OFFSET = "topOffset"

        /**
         * With a null offset the bundle stays empty, so topOffset reads null and the status bar
         * height is used.
         */
        fun createInstance(integer: Int?): BCNewHomeFragment {
            return BCNewHomeFragment().apply {
                arguments = Bundle().apply { integer?.let { putInt(ARG_TOP_OFFSET, it) } }
            }
        }

        /**
         * Java-facing entry point; it only delegates to createInstance.
         */
        @JvmStatic
        fun newInstance(integer: Int?): BCNewHomeFragment {
            return createInstance(integer)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The binding is released here in onDestroy, not in onDestroyView.
        _binding = null
        // Drops the shared view model singleton along with this screen.
        BCHomeViewModel.clearInstance()
    }

    // ViewPager2适配器
    inner class TabPagerAdapter : FragmentStateAdapter(this@BCNewHomeFragment) {
        /**
         * Replaced wholesale by updateTabs; getItemId and containsItem both read it.
         */
        var tabList: List<BCHomeTabModel> = emptyList()

        fun updateTabs(newTabList: List<BCHomeTabModel>) {
            tabList = newTabList
            // A full refresh; FragmentStateAdapter then uses getItemId and containsItem to decide
            // which page fragments to keep.
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = tabList.size

        override fun createFragment(position: Int): Fragment {
            val tabItem = tabList[position]
            return when (tabItem.type) {
                // Types 1 and 2 open a sub-page by tab id; any other type opens a category page
                // offset by the status bar plus 88dp.
                1,2 -> BCNewHomeSubFragment.create(tabItem.id)
                else -> BCCategoryDetailFragment.newInstance(tabItem.type,tabItem.menu_id,
                    mainActivity.getStatusBarHeight() + 44.getDp2px() +44.getDp2px())
            }
        }


        override fun getItemId(position: Int): Long {
            // 使用位置和Tab的哈希值生成ID
            val list = tabList
            val valid = position >= 0 && position < list.size

            // Positions outside the current list fall back to the raw position.
            if (!valid) return position.toLong()

            val tab = list[position]
            val baseHash = tab.hashCode().toLong()
            // The position goes in the upper 32 bits and the tab hash in the lower 32, masked so a
            // negative hash doesn't spread sign bits. For example, position 2 with hash -1 gives
            // 0x2FFFFFFFF.
            return (position.toLong() shl 32) or (baseHash and 0xFFFFFFFFL)
        }

        /**
         * Linear scan that recomputes each current id; ids from a replaced list that no longer
         * match report false, so their fragments can be discarded.
         */
        override fun containsItem(itemId: Long): Boolean {
            // 检查ID是否存在
            tabList.forEachIndexed { index, _ ->
                if (getItemId(index) == itemId) {
                    return true
                }
            }
            return false
        }


    }
}
