/*
 * Binds each TV detail entry into a row with its cover, title, episode count, tags and
 * introduction. The row also has a watch-now label with a play icon and a follow label whose text,
 * icon and color depend on is_favorites.
 */
package com.ex.videosdk.ui.adapter

import com.ex.videosdk.R
import com.ex.videosdk.base.adapter.BaseBindingAdapter
import com.ex.videosdk.bean.TvDetaiListlBean
import com.ex.videosdk.databinding.EvsLayoutItemTvDetailBinding
import com.ex.videosdk.ext.setDrawableSpan
import com.ex.videosdk.ext.util.getResourcesColor
import com.ex.videosdk.ext.util.getResourcesString
import com.ex.videosdk.ext.view.load
import com.ex.videosdk.ext.view.setTextEx
import holder.BindingViewHolder

class AdapterTvDetail(data: MutableList<TvDetaiListlBean.DetailList>) : BaseBindingAdapter<EvsLayoutItemTvDetailBinding, TvDetaiListlBean.DetailList>(data) {
    override fun onBindViewHolder(holder: BindingViewHolder<EvsLayoutItemTvDetailBinding>, position: Int, item : TvDetaiListlBean.DetailList?) {
        val itemBinding = holder.binding() as EvsLayoutItemTvDetailBinding
        itemBinding.ivItemTvDetailImg.load(item?.logo_img)
        itemBinding.tvItemTvDetailTitle.text = item?.video_title
        itemBinding.tvItemTvDetailNum.text = String.format(context.getResourcesString(R.string.complete_set_episode),item?.video_total)
        // joinToString separates tags with a comma and a space, and then every comma, including
        // any inside a tag, becomes a space, so tags a and b give "a  b" with two spaces.
        itemBinding.tvItemTvDetailTag.text = item?.tag_list?.joinToString { it.toString() }?.replace(",", " ")
        itemBinding.tvItemTvDetailIntroduce.text = item?.introduce
        itemBinding.tvItemTvDetailWatched.setTextEx(context.getResourcesString(R.string.watch_now))
            .setDrawableSpan(15,15,0,R.mipmap.icon_play_black)
        // Only is_favorites equal to 0 shows chase with a 20 by 20 add icon and black text. Any
        // other value, or a null item, shows chased_after with no icon in main_header_login_color.
        itemBinding.tvItemTvDetailChasing.setTextEx(context.getResourcesString(if(item?.is_favorites == 0)R.string.chase else R.string.chased_after))
            .setDrawableSpan(if(item?.is_favorites == 0)20 else 0,if(item?.is_favorites == 0)20 else 0,0,if(item?.is_favorites == 0)R.mipmap.icon_add_list else 0)
            .setTextColor(if(item?.is_favorites == 0) context.getResourcesColor(R.color.black) else context.getResourcesColor(R.color.main_header_login_color))
    }
}
