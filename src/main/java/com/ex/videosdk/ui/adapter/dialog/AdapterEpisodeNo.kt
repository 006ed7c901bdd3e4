/*
 * Binds episode-number cells for the episode selection dialog, deriving each cell's background,
 * lock icon and text colour from the item's isLock and isSelect flags. Selection decides the text
 * colour before lock does. Lock changes the unselected background and shows the lock icon.
 */
package com.ex.videosdk.ui.adapter.dialog

import androidx.appcompat.app.AppCompatActivity

import holder.BindingViewHolder

import com.ex.videosdk.R
import com.ex.videosdk.base.adapter.BaseBindingAdapter
import com.ex.videosdk.bean.EpisodeTypeBean
import com.ex.videosdk.databinding.EvsItemDialogSelectEpisodeNoBinding
import com.ex.videosdk.ext.util.getResourcesColor
import com.ex.videosdk.ext.util.getResourcesDra
import com.ex.videosdk.ext.view.invisible
import com.ex.videosdk.ext.view.setTextEx
import com.ex.videosdk.ext.view.visible

class AdapterEpisodeNo(val data: MutableList<EpisodeTypeBean>, val activity: AppCompatActivity) :
    BaseBindingAdapter<EvsItemDialogSelectEpisodeNoBinding, EpisodeTypeBean>(data) {

    override fun onBindViewHolder(holder: BindingViewHolder<EvsItemDialogSelectEpisodeNoBinding>, position: Int, item: EpisodeTypeBean?) {
        val mBinding = holder.binding
        // Only isLock == 1 counts as locked; any other value, or a null item, takes the unlocked
        // branch.
        if(item?.isLock == 1){
            mBinding.ivEpisodeLockIcon.visible()
            mBinding.root.setBackground(context.getResourcesDra(if (item?.isSelect ?: false) R.drawable.bg_change_color_10dp else R.color.color_FBF8F3))
        } else {
            mBinding.root.setBackground(context.getResourcesDra(if (item?.isSelect ?: false) R.drawable.bg_change_color_10dp else R.drawable.bg_corners_10dp_f9faff))
            // Every unlocked bind hides the icon, since a recycled holder may still show it from a
            // locked item.
            mBinding.ivEpisodeLockIcon.invisible()
        }
        // Text colour is chosen in this order: selected gives white, otherwise locked gives
        // color_BDAC80, otherwise black; a null title shows as empty text.
        mBinding.tvEpisodeNo.setTextEx(item?.title ?: "").setTextColor(context.getResourcesColor(if (item?.isSelect ?: false) R.color.white else if(item?.isLock == 1) R.color.color_BDAC80 else R.color.black))
    }
}
