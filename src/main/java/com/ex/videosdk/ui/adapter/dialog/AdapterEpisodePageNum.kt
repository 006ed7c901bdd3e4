/*
 * Renders the page-range labels of the episode dialog as one continuous strip. Every item except
 * the last has a separator appended to its title. Only the title is tinted: the selected page gets
 * the button end colour and the others get the hint colour.
 */
package com.ex.videosdk.ui.adapter.dialog

import holder.BindingViewHolder

import com.ex.videosdk.R
import com.ex.videosdk.base.adapter.BaseBindingAdapter
import com.ex.videosdk.bean.EpisodeTypeBean
import com.ex.videosdk.databinding.EvsItemDialogSelectEpisodePageNumBinding
import com.ex.videosdk.ext.setSpanTextColor
import com.ex.videosdk.ext.util.getResourcesColor
import com.ex.videosdk.ext.view.setTextEx

class AdapterEpisodePageNum(data: MutableList<EpisodeTypeBean>) :
    BaseBindingAdapter<EvsItemDialogSelectEpisodePageNumBinding, EpisodeTypeBean>(data) {

    override fun onBindViewHolder(
        holder: BindingViewHolder<EvsItemDialogSelectEpisodePageNumBinding>,
        position: Int,
        item: EpisodeTypeBean?
    ) {
        val mBinding = holder.binding
        // With three pages, positions 0 and 1 read "title   |   " and position 2 reads just the
        // title; only the title string is passed to setSpanTextColor.
        mBinding.tvPageNum.setTextEx(if (position != items.size - 1) "${item?.title}   |   " else item?.title ?: "")
            .setSpanTextColor(
                if (item?.isSelect ?: false) context.getResourcesColor(R.color.main_common_button_end_color) else context.getResourcesColor(
                    R.color.main_edit_text_hint_color
                ),
                item?.title ?: ""
            )
    }
}
