/*
 * Binds each followed album into its list row: cover image, title, total episode count and the
 * last watched episode number.
 */
package com.ex.videosdk.ui.adapter

import com.ex.videosdk.R
import com.ex.videosdk.base.adapter.BaseBindingAdapter
import com.ex.videosdk.databinding.EvsLayoutItemChasingBinding
import com.ex.videosdk.ext.util.getResourcesString
import com.ex.videosdk.ext.view.load
import com.ex.videosdk.ui.home.model.BCAlbumItem
import holder.BindingViewHolder

class AdapterChasing(data: MutableList<BCAlbumItem>) : BaseBindingAdapter<EvsLayoutItemChasingBinding, BCAlbumItem>(data) {
    /**
     * The item may be null, and every field is read with a safe call, so a null item still binds
     * and passes nulls to the image loader, the text views and the format strings.
     */
    override fun onBindViewHolder(holder: BindingViewHolder<EvsLayoutItemChasingBinding>, position: Int, item : BCAlbumItem?) {
        val itemBinding = holder.binding() as EvsLayoutItemChasingBinding
        itemBinding.ivItemCasingImg.load(item?.logo_img)
        itemBinding.tvItemCasingTitle.text = item?.video_title
        itemBinding.tvItemCasingNum.text = String.format(context.getResourcesString(R.string.complete_set_episode),item?.video_total)
        itemBinding.tvItemCasingViewedNum.text = String.format(context.getResourcesString(R.string.watch_episode),item?.last_episode_no)
    }
}
