/*
 * Binds one video card inside a TV menu section's horizontal list, showing its title, its total
 * episode count through the complete_set_episode format string and its cover image. A null item
 * still binds, passing nulls through safe calls.
 */
package com.ex.videosdk.ui.adapter

import com.ex.videosdk.R
import com.ex.videosdk.base.adapter.BaseBindingAdapter
import com.ex.videosdk.databinding.EvsLayoutItemItemTvlistBinding
import com.ex.videosdk.ext.util.getResourcesString
import com.ex.videosdk.ext.view.load
import com.ex.videosdk.ui.home.model.BCAlbumItem
import holder.BindingViewHolder

class AdapterTvItem(data: MutableList<BCAlbumItem>) : BaseBindingAdapter<EvsLayoutItemItemTvlistBinding, BCAlbumItem>(data) {
    override fun onBindViewHolder(holder: BindingViewHolder<EvsLayoutItemItemTvlistBinding>, position: Int, item : BCAlbumItem?) {
        val itemBinding = holder.binding() as EvsLayoutItemItemTvlistBinding
        itemBinding.tvItemItemTvTitle.text = item?.video_title
        itemBinding.tvItemItemTvNum.text = String.format(context.getResourcesString(R.string.complete_set_episode),item?.video_total)
        itemBinding.ivItemItemTvImg.load(item?.logo_img)
    }
}
