/*
 * Lists past search terms, each with a delete button. A click on the button passes that row's item
 * to the listener registered through setOnRightBtnClickListener. Items with an empty search_name
 * hide their text and get no click handler.
 */
package com.ex.videosdk.ui.adapter.dialog

import holder.BindingViewHolder

import com.ex.videosdk.R
import com.ex.videosdk.base.adapter.BaseBindingAdapter
import com.ex.videosdk.bean.video.VideoHistoryBean
import com.ex.videosdk.databinding.EvsItemVideoSearchHistoryBinding
import com.ex.videosdk.ext.view.gone
import com.ex.videosdk.ext.view.visible

import java.util.LinkedList

class AdapterSearchHistory(val data: MutableList<VideoHistoryBean>) :
    BaseBindingAdapter<EvsItemVideoSearchHistoryBinding, VideoHistoryBean>(data) {

    // 定义回调接口
    private var mOnRightBtnClickListener: ((VideoHistoryBean) -> (Unit))? = null

    // 注册回调接口
    fun setOnRightBtnClickListener(listener: ((VideoHistoryBean) -> (Unit))) {
        mOnRightBtnClickListener = listener
    }

    private val mAdapterHistoryLinkList: LinkedList<VideoHistoryBean> = LinkedList()

    override fun onBindViewHolder(
        holder: BindingViewHolder<EvsItemVideoSearchHistoryBinding>,
        position: Int,
        item: VideoHistoryBean?
    ) {
        val mBinding = holder.binding
        item?.let { bean ->
            if (bean.search_name.isEmpty()) {
                mBinding.tvHistoryData.gone()
                mBinding.ivHistoryBtn.setOnClickListener(null)
                mBinding.ivHistoryBtn.isClickable = false
            } else {
                mBinding.tvHistoryData.visible()
                mBinding.tvHistoryData.text = bean.search_name
                mBinding.ivHistoryBtn.setImageResource(R.mipmap.ic_delete_for_search_history)
                // setOnClickListener makes the button clickable again after an empty-name bind
                // turned that off. The lambda captures this bind's bean, so a recycled row reports
                // the item bound to it now.
                mBinding.ivHistoryBtn.setOnClickListener {
                    //回调点击事件
                    mOnRightBtnClickListener?.invoke(bean)
                }
            }
        }
    }
}
