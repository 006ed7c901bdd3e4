/*
 * Binds playback speed options into a list where each row shows its rate followed by X, with the
 * selected row highlighted.
 */
package com.ex.videosdk.ui.adapter

import com.ex.videosdk.R
import com.ex.videosdk.base.adapter.BaseBindingAdapter
import com.ex.videosdk.bean.SelectFastGoBean
import com.ex.videosdk.databinding.EvsLayoutItemFastGoBinding
import com.ex.videosdk.ext.util.getResourcesColor
import com.ex.videosdk.ext.util.getResourcesDra
import com.ex.videosdk.ext.view.setTextEx
import holder.BindingViewHolder

class AdapterDialogFastGo(data: MutableList<SelectFastGoBean>) : BaseBindingAdapter<EvsLayoutItemFastGoBinding, SelectFastGoBean>(data) {
    override fun onBindViewHolder(holder: BindingViewHolder<EvsLayoutItemFastGoBinding>, position: Int, item: SelectFastGoBean?) {
        val itemBinding = holder.binding() as EvsLayoutItemFastGoBinding
        // The rate's text gets X appended, so a rate of 1.5 shows as 1.5X.
        itemBinding.tvFastGo.setTextEx("${item?.rate}X")
        // Only an explicit true highlights the row with white text. False or a null item gets
        // black text on the bg_corners_10dp_textgary background, which also resets a recycled row
        // that was highlighted before.
        if(item?.isSelect == true){
            itemBinding.tvFastGo.setTextColor(context.getResourcesColor(R.color.white))
            itemBinding.tvFastGo.background =  context.getResourcesDra(R.drawable.bg_change_color_10dp)
        }else{
            itemBinding.tvFastGo.setTextColor(context.getResourcesColor(R.color.black))
            itemBinding.tvFastGo.background = context.getResourcesDra(R.drawable.bg_corners_10dp_textgary)
        }
    }
}
