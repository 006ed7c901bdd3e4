/*
 * Binds each TV menu section into a row with its title, a more label and a horizontal list of its
 * videos shown by a nested AdapterTvItem. Taps on those videos go to onVideoListClick with the
 * video and its position inside that section.
 */
package com.ex.videosdk.ui.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import click.setOnItemClickNoRepeat as bind
import com.ex.videosdk.R
import com.ex.videosdk.base.adapter.BaseBindingAdapter
import com.ex.videosdk.bean.TvListBean
import com.ex.videosdk.databinding.EvsLayoutItemTvlistBinding
import com.ex.videosdk.ext.util.getResourcesString
import com.ex.videosdk.ext.view.init
import com.ex.videosdk.ui.home.model.BCAlbumItem
import holder.BindingViewHolder

class AdapterTv(
    data: MutableList<TvListBean.Video>,
    val onVideoListClick: (video: BCAlbumItem, position: Int) -> Unit
) : BaseBindingAdapter<EvsLayoutItemTvlistBinding, TvListBean.Video>(data) {
    override fun onBindViewHolder(holder: BindingViewHolder<EvsLayoutItemTvlistBinding>, position: Int, item : TvListBean.Video?) {
        // A new nested adapter is built on every bind from a copy of the section's videos, or from
        // an empty list when the item or its list is null.
        val adapterItem = AdapterTvItem(item?.video_list?.toMutableList() ?: mutableListOf())
        val itemBinding = holder.binding() as EvsLayoutItemTvlistBinding
        itemBinding.tvItemTvListTitle.text = item?.menu_name
        itemBinding.tvItemTvListMore.text = context.getResourcesString(R.string.more)
        val tvlineLayoutManager = LinearLayoutManager(context)
        tvlineLayoutManager.orientation = RecyclerView.HORIZONTAL
        adapterItem.bind { adapter, view, position ->
            val itemVideo = adapter.getItem(position) as BCAlbumItem?
            onVideoListClick(itemVideo ?: BCAlbumItem(), position)
        }
        itemBinding.recItemTvList.init(tvlineLayoutManager, adapterItem)
    }
}
