/*
 * Handles a tap on a playback-speed item. It marks only that item as selected, passes its rate and
 * the stored index to setPlayRate, shows the new speed in a toast and closes the popup held in
 * popupRef.
 */
package com.ex.videosdk.ui.activity

import android.view.View

import app.resource.LocaleManager as ResourceUtil

import com.ex.videosdk.R
import com.ex.videosdk.base.adapter.BaseQuickAdapter
import com.ex.videosdk.bean.SelectFastGoBean
import com.ex.videosdk.constant.BCVideoSDKConstant
import com.ex.videosdk.util.ToastUtil
import com.ex.videosdk.veiw.xpop.BottomPopupViewEx

import kotlin.jvm.internal.Ref

internal class SpeedItemClickListener(
    private val speedList: MutableList<SelectFastGoBean>,
    private val activity: VideoDetailListNewActivity,
    private val index: Int,
    private val popupRef: Ref.ObjectRef<BottomPopupViewEx?>
) : BaseQuickAdapter.bcaae_2 {

    override fun bcaaa(adapter: BaseQuickAdapter, view: View, i: Int) {
        speedList.forEach { it.isSelect = false }
        // After every item is cleared, toggling the tapped one always leaves it selected.
        speedList[i].isSelect = !speedList[i].isSelect
        adapter.notifyDataSetChanged()
        // A null item falls back to PLAY_SPEED_ONE.
        val speed = (adapter.getItem(i) as SelectFastGoBean?)?.rate ?: BCVideoSDKConstant.PLAY_SPEED_ONE
        activity.setPlayRate(speed.toFloat(), index)
        val message = ResourceUtil.getString(R.string.switched_playback_speed).format((adapter.getItem(i) as SelectFastGoBean?)?.rate.toString())
        ToastUtil.show(message)
        // popupRef is read at tap time, so the popup may be assigned after this listener is built.
        popupRef.element?.dismiss()
    }
}
