/*
 * Binds each ListItem into a preference row, showing its name and a checked or unchecked icon;
 * list storage and holder creation are left to BaseBindingAdapter.
 */
package com.ex.videosdk.ui.me.adapter

import com.ex.videosdk.R
import com.ex.videosdk.base.adapter.BaseBindingAdapter
import com.ex.videosdk.databinding.BcItemDialogPreferenceBinding
import app.settings.ListItem
import holder.BindingViewHolder

class BCPreferencesAdapter(data: List<ListItem>) :
    BaseBindingAdapter<BcItemDialogPreferenceBinding, ListItem>(data) {

    override fun onBindViewHolder(holder: BindingViewHolder<BcItemDialogPreferenceBinding>, position: Int, item: ListItem?) {
        val binding = holder.getBinding() as BcItemDialogPreferenceBinding

        binding.tvTitle.text = item?.name

        // 根据选中状态加载对应的图标资源
        if (item?.isChecked == true) {
            binding.ivSelect.setImageResource(R.mipmap.bc_ic_check_on)       // 选中状态图标
        } else {
            binding.ivSelect.setImageResource(R.mipmap.bc_ic_check_off)      // 未选中状态图标
        }
    }
}
