/*
 * Shows the "me" screen: the user's avatar, name, ID and VIP state, a menu of actions, and a
 * tabbed pager of the user's lists under a collapsing AppBarLayout. initView installs a custom
 * AppBar behavior, fills the user fields and wires the tabs, the scroll-driven fades and the
 * setting icon margin. Observers redraw the user fields when the shared user info changes and
 * restore the header when the edit flag turns off. The edit button collapses and trims the header,
 * and exitEditModeAndRestoreUI animates it back to the offset recorded by the offset listener
 * before editing began. The menu opens full-screen fragments, the purchase flow or a bottom
 * preference popup.
 */
package com.ex.videosdk.ui.me

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kotlin.jvm.internal.Ref
import app.settings.ListItem
import app.resource.LocaleManager.getString as getResString
import click.setOnItemClickNoRepeat as AdapterClickBinder
import event.EventCenter
import com.ex.videosdk.BCVideoSDK
import com.ex.videosdk.R
import com.ex.videosdk.base.fragment.BaseFragment
import com.ex.videosdk.databinding.BcDialogPreferenceBinding
import com.ex.videosdk.databinding.EvsFragmentMeBinding
import com.ex.videosdk.ext.getStatusBarHeight
import com.ex.videosdk.ext.util.showToast
import com.ex.videosdk.ext.view.clickNoRepeat
import com.ex.videosdk.ext.view.getDp2px
import com.ex.videosdk.ext.view.init
import com.ex.videosdk.ext.view.load
import com.ex.videosdk.ext.view.loadCircle
import com.ex.videosdk.ui.me.adapter.BCPreferencesAdapter
import com.ex.videosdk.ui.me.viewModel.BCMeViewModel
import com.ex.videosdk.ui.mylist.adapter.MyListPagerAdapter
import com.ex.videosdk.veiw.xpop.BottomPopupViewEx
import com.ex.videosdk.veiw.xpop.XPopup
import com.ex.videosdk.veiw.xpop.core.BasePopupView

class BCMeFragment :
    BaseFragment<EvsFragmentMeBinding, BCMeViewModel>() {

    // 记录上次的 verticalOffset，用于退出编辑态时恢复滚动位置
    private var lastVerticalOffset: Int? = null

    /**
     * Set in onAttach; the click handlers and setupSettingIconMarginTop use it, so they must run
     * after attach.
     */
    lateinit var mainActivity: AppCompatActivity

    private var topOffset: Int? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host is not an AppCompatActivity.
        mainActivity = context as AppCompatActivity
    }

    override fun isNavigation(): Boolean {
        return false
    }

    override fun createObserver() {
        mViewModel.appBarCollapseProgress.observe(viewLifecycleOwner) { }
        //监听用户信息变化
        EventCenter.appState().liveDataUserInfo.observe(viewLifecycleOwner) {
            updateUserInfo()
        }
        // 同步编辑状态
        EventCenter.eventState().myListIsEdit.observe(viewLifecycleOwner) { isEdit ->
            if (isEdit != true) exitEditModeAndRestoreUI()
        }
    }

    override fun initClick() {
        super.initClick()
        viewBinding.tvMyId.clickNoRepeat {
            val uiBean = EventCenter.appState().liveDataUserInfo.value
            // Copies only when user info is loaded; the toast is shown even if the clipboard
            // service lookup returns null.
            uiBean?.let {
                val clipboard = mainActivity.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                clipboard?.setPrimaryClip(ClipData.newPlainText("userId", it.user_no))
                showToast(getResString(R.string.bc_copy_success))
            }
        }
        viewBinding.ivMeSetting.clickNoRepeat {
            // Puts the settings screen over the whole activity content and on the back stack so
            // Back removes it; commitAllowingStateLoss does not throw if the state is already
            // saved.
            mainActivity.supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.bc_slide_in,
                    R.anim.bc_fade_out,
                    R.anim.bc_fade_in,
                    R.anim.bc_slide_out
                )
                .add(
                    android.R.id.content, BCSettingFragment()
                )
                .addToBackStack(null)
                .commitAllowingStateLoss()
        }
        viewBinding.meMenuVipView.clickNoRepeat {
            BCVideoSDK.instance.showInAppPurchase(
                requireActivity(),
                resultCallback = {}
            )
        }
        viewBinding.llMeMenuOrders.clickNoRepeat {
            // Same overlay as settings but with commit(), which throws if called after the
            // activity has saved its state.
            mainActivity.supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.bc_slide_in,
                    R.anim.bc_fade_out,
                    R.anim.bc_fade_in,
                    R.anim.bc_slide_out
                )
                .add(android.R.id.content, BCOrderFragment.newInstance(null,true))
                .addToBackStack(null)
                .commit()
        }
        viewBinding.llMeMenuPreferences.clickNoRepeat {
            showPreferencesDialog()
        }
        viewBinding.tvMyListEdit.clickNoRepeat {
            // 进入编辑态：将头部最小高度置 0，并隐藏设置和Tab，折叠 AppBar
            mViewModel.setEditState(true)
            // With a zero minimum height the header can collapse fully instead of stopping at the
            // 44dp bar that exitEditModeAndRestoreUI restores.
            viewBinding.clMyMenuTop.minimumHeight = 0
            viewBinding.ivMeSetting.visibility = View.GONE
            viewBinding.clMyListTab.visibility = View.GONE
            viewBinding.meAppBar.setExpanded(false, true)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        val behavior = BCAppBarLayoutBehavior()
        // The behavior asks the view model on each check, so it always sees the current edit state
        // instead of a copied value.
        behavior.setEditingChecker { mViewModel.isEditing() }
        (viewBinding.meAppBar.layoutParams as CoordinatorLayout.LayoutParams).behavior = behavior

        viewBinding.ivMeSetting.visibility = if (BCVideoSDK.instance.mIsHiddenMeSettingBtn) View.GONE else View.VISIBLE

        viewBinding.meMenuVipView.visibility = if (BCVideoSDK.instance.mIsHiddenMeVipBtn) View.GONE else View.VISIBLE

        // User fields are drawn once here and again by the user-info observer on each change.
        updateUserInfo()
        setupTabsAndViewPager()
        setupAppBarCollapseProgressListener()
        setupSettingIconMarginTop()
    }

    override fun lazyLoadData() {
    }

    private fun setupAppBarCollapseProgressListener() {
        // 基于 AppBarLayout offset 计算折叠进度及信息区透明度
        val collapseOffset = 44.getDp2px() // 透明度渐变的基准距离
        viewBinding.meAppBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { layout, verticalOffset ->
            if (!mViewModel.isEditing()) {
                // 记录上次滚动位置，供退出编辑态时恢复使用
                lastVerticalOffset = verticalOffset
            }
            val scrollRange = layout.totalScrollRange
            if (scrollRange <= 0) return@OnOffsetChangedListener

            // verticalOffset runs from 0 (expanded) to -scrollRange (collapsed); with scrollRange
            // 600 and offset -150, progress is 150/600 = 0.25.
            val progress = (-verticalOffset.toFloat()).coerceIn(0f, scrollRange.toFloat()) / scrollRange.toFloat()
            mViewModel.setAppBarCollapseProgress(progress)

            // 控制完整个人信息区域与迷你区域透明度
            val totalScrollOffset = scrollRange + verticalOffset // 剩余未折叠的距离
            // With collapseOffset 132 (44dp at density 3), the full info is opaque at 396 or more,
            // hidden at 198 or less, and at 264 gets (264 - 198) / 132 = 0.5.
            viewBinding.clMyInfoFull.alpha = when {
                totalScrollOffset >= collapseOffset * 3 -> 1f
                totalScrollOffset <= collapseOffset * 1.5 -> 0f
                else -> (totalScrollOffset - collapseOffset * 1.5).toFloat() / collapseOffset
            }
            // The mini bar stays hidden in edit mode, even when the header is fully collapsed.
            if (mViewModel.isEditing()) {
                viewBinding.clMyInfoMini.alpha = 0f
            } else {
                // 非编辑态，按剩余距离计算迷你信息栏透明度
                viewBinding.clMyInfoMini.alpha = when {
                    totalScrollOffset >= collapseOffset * 1.5 -> 0f
                    totalScrollOffset <= collapseOffset -> 1f
                    else -> (collapseOffset * 1.5 - totalScrollOffset).toFloat() / collapseOffset
                }
            }
        })
    }

    /**
     * 动态调整设置按钮的 topMargin，基于状态栏高度
     */
    private fun setupSettingIconMarginTop() {
        // If the icon is not laid out in a CoordinatorLayout the cast yields null and the margin
        // is left unchanged.
        val params = viewBinding.ivMeSetting.layoutParams as? CoordinatorLayout.LayoutParams
        params?.let {
            it.topMargin = getStatusBarHeight(mainActivity) + 10.getDp2px()
            // Assigning the params back makes the view lay itself out again with the new margin.
            viewBinding.ivMeSetting.layoutParams = it
        }
    }

    /**
     * 设置 TabLayout 与 ViewPager2
     */
    private fun setupTabsAndViewPager() {
        // TabLayout 选中状态处理
        viewBinding.myListTabLayout.addOnTabSelectedListener(TabSelectedHandler())

        // 适配器：以当前 Fragment 作为宿主
        viewBinding.myListViewPager.adapter = MyListPagerAdapter(this)
        // The mediator builds one tab per pager page and keeps tab selection and page scrolling in
        // step once attach() runs.
        TabLayoutMediator(viewBinding.myListTabLayout, viewBinding.myListViewPager) { tab, position ->
            // 禁用长按提示
            tab.view.setOnLongClickListener { true }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                tab.view.tooltipText = null
            }
            // 设置标题
            tab.text = when (position) {
                0 -> getResString(R.string.my_favorite_list_title)
                1 -> getResString(R.string.my_history_list_title)
                else -> getResString(R.string.bc_tab_label, position + 1)
            }
        }.attach()
    }

    /**
     * 更新用户信息相关 UI
     */
    @SuppressLint("SetTextI18n")
    private fun updateUserInfo() {
        val bean = EventCenter.appState().liveDataUserInfo.value
        // A custom avatar set on the SDK overrides the one in user info.
        if (BCVideoSDK.instance.mCustomUserAvater != null) {
            viewBinding.ivMyHeader.loadCircle(BCVideoSDK.instance.mCustomUserAvater, R.mipmap.bc_ic_me_header)
            viewBinding.ivMyHeaderMini.loadCircle(BCVideoSDK.instance.mCustomUserAvater, R.mipmap.bc_ic_me_header)
        } else {
            viewBinding.ivMyHeader.loadCircle(bean?.avatar, R.mipmap.bc_ic_me_header)
            viewBinding.ivMyHeaderMini.loadCircle(bean?.avatar, R.mipmap.bc_ic_me_header)
        }
        if(BCVideoSDK.instance.mCustomUserNickname != null){
            viewBinding.tvMyName.text = BCVideoSDK.instance.mCustomUserNickname ?: getResString(R.string.bc_me_user_format, BCVideoSDK.instance.userId.takeLast(4))
            viewBinding.tvMyNameMini.text = BCVideoSDK.instance.mCustomUserNickname ?: getResString(R.string.bc_me_user_format, BCVideoSDK.instance.userId.takeLast(4))
        } else {
            // Without a nickname the label is built from the last four characters of userId:
            // "12345678" gives "5678", and a shorter ID is used whole.
            viewBinding.tvMyName.text = bean?.nickname ?: getResString(R.string.bc_me_user_format, BCVideoSDK.instance.userId.takeLast(4))
            viewBinding.tvMyNameMini.text = bean?.nickname ?: getResString(R.string.bc_me_user_format, BCVideoSDK.instance.userId.takeLast(4))
        }
        viewBinding.tvMyId.text = "ID: ${bean?.user_no ?: ""}"
        // Null or empty expiry date shows the not-VIP texts with an activate label; any other
        // value shows the expiry date and a renew label.
        if (bean?.vip_expire_date.isNullOrEmpty()) {
            viewBinding.meMenuVipIconIv.load(R.mipmap.bc_ic_vip_valid)
            viewBinding.meMenuVipTip1Tv.text = getResString(R.string.bc_me_vip_tip_no)
            viewBinding.meMenuVipTip2Tv.text = getResString(R.string.bc_me_vip_tip_no_sub)
            viewBinding.meMenuVipTip2Tv.visibility = View.VISIBLE
            viewBinding.meMenuVipExpireDateTv.visibility = View.GONE
            viewBinding.meMenuVipActivateTv.text = getResString(R.string.bc_me_vip_activate)
            viewBinding.meMenuVipActivateTv.visibility = View.VISIBLE
        } else {
            viewBinding.meMenuVipIconIv.load(R.mipmap.bc_ic_vip_valid)
            viewBinding.meMenuVipTip1Tv.text = getResString(R.string.bc_me_vip_tip_has)
            viewBinding.meMenuVipTip2Tv.text = ""
            viewBinding.meMenuVipTip2Tv.visibility = View.GONE
            viewBinding.meMenuVipExpireDateTv.text = getResString(R.string.bc_me_vip_expire_date, bean?.vip_expire_date)
            viewBinding.meMenuVipExpireDateTv.visibility = View.VISIBLE
            viewBinding.meMenuVipActivateTv.text = getResString(R.string.bc_me_vip_renew)
            viewBinding.meMenuVipActivateTv.visibility = View.VISIBLE
        }
    }

    private fun exitEditModeAndRestoreUI() {
        // 1. 恢复顶部最小高度
        viewBinding.clMyMenuTop.minimumHeight = 44.getDp2px()
        // 2. 恢复 AppBar 滚动位置，并用动画平滑过渡
        val appBarLayout = viewBinding.meAppBar
        val params = appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
        // Null if the behavior was replaced, in which case the offset is not animated but the
        // visibility changes below still apply.
        val behavior = params.behavior as? BCAppBarLayoutBehavior

        // 如果 lastVerticalOffset 为空，则默认为完全展开，即偏移量为 0
        val restoreOffset = lastVerticalOffset ?: 0

        behavior?.let {
            // Animates from the behavior's current offset to the pre-edit one; with no recorded
            // offset the target is 0, fully expanded.
            val animator = android.animation.ValueAnimator.ofInt(it.topAndBottomOffset, restoreOffset)
            animator.duration = 500 // 动画时长
            animator.interpolator = android.view.animation.DecelerateInterpolator()
            // Setting topAndBottomOffset alone does not move the header on screen until the layout
            // pass that requestLayout schedules.
            animator.addUpdateListener { valueAnimator ->
                it.topAndBottomOffset = valueAnimator.animatedValue as Int
                // 每次更新偏移后请求重新布局
                viewBinding.meAppBar.requestLayout()
            }
            animator.start()
        }
        // 3. 恢复设置按钮与 Tab 的显示
        // 根据 SDK 配置决定设置按钮的可见性
        val shouldBeVisible = if (BCVideoSDK.instance.mIsHiddenMeSettingBtn) {
            false // 如果SDK配置为隐藏，则永远不显示
        } else {
            // 否则显示
            true
        }
        // Follows the same SDK flag as initView, so a setting button hidden by configuration stays
        // hidden after editing.
        viewBinding.ivMeSetting.visibility = if (shouldBeVisible) View.VISIBLE else View.GONE
        viewBinding.clMyListTab.visibility = View.VISIBLE
    }

    /**
     * 展示个人偏好设置选择对话框
     */
    fun showPreferencesDialog() {
        // The data values 0, 1 and 2 match video_attribute_sex, so the stored choice starts
        // selected; with no user info, no item does.
        val bean = EventCenter.appState().liveDataUserInfo.value
        // 1. 构造偏好选项数据
        val items = mutableListOf(
            ListItem(getResString(R.string.bc_preference_all), 0, bean?.video_attribute_sex == 0),
            ListItem(getResString(R.string.bc_preference_male), 1, bean?.video_attribute_sex == 1),
            ListItem(getResString(R.string.bc_preference_female), 2, bean?.video_attribute_sex == 2)
        )

        // 2. 准备承载弹窗实例的引用，便于内部关闭
        val dialogRef = Ref.ObjectRef<BasePopupView>()

        // 3. 使用 ViewBinding 初始化弹窗根布局
        val binding = BcDialogPreferenceBinding.inflate(layoutInflater)

        // 4. 配置关闭与保存按钮行为
        binding.ivClose.clickNoRepeat { dialogRef.element.dismiss() }
        binding.tvSave.clickNoRepeat {
            dialogRef.element.dismiss()
            // If nothing is selected, the popup only closes and nothing is sent to the SDK.
            val selected = items.find { it.isSelected }
            selected?.data?.let {
                // Sends the chosen value as an Int; only success shows a toast, and the error
                // callback does nothing.
                BCVideoSDK.instance.setVideoAttributeSex(it as Int,
                    onSuccess = {
                    showToast(getResString(R.string.bc_video_atribute_set_success))
                }, onError = { code, msg -> })
            }
        }

        // 5. 通用列表适配器 + 点击处理
        val adapter = BCPreferencesAdapter(items)
        adapter.AdapterClickBinder { itemAdapter, _, position ->
            for (i in items.indices) items[i].isSelected = (i == position)
            itemAdapter.notifyDataSetChanged()
        }
        binding.recPreferences.init(LinearLayoutManager(requireContext()), adapter)

        // 6. 生成底部弹窗（带阴影背景），并触发显示
        dialogRef.element = BottomPopupViewEx(requireContext(), binding.root)
        XPopup.Builder(requireContext())
            .dismissOnTouchOutside(true)
            .hasShadowBg(true)
            .asCustom(dialogRef.element)
            .show()
    }

    /**
     * Registered on the tab layout in setupTabsAndViewPager; all three callbacks have empty
     * bodies, so tab changes are handled only by the mediator and pager.
     */
    private class TabSelectedHandler : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {
        }
    }
}
