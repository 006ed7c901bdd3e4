/*
 * Hosts ready-made header views inside the search list. On each bind the holder's container is
 * emptied, and the item View is moved into it.
 */
package com.ex.videosdk.ui.adapter.dialog

import android.view.View
import android.view.ViewGroup

import holder.BindingViewHolder

import com.ex.videosdk.base.adapter.BaseBindingAdapter
import com.ex.videosdk.databinding.EvsItemSearchHeaderContainerBinding

class AdapterSearchHeader(data: MutableList<View> = mutableListOf()) :
    BaseBindingAdapter<EvsItemSearchHeaderContainerBinding, View>(data) {

    override fun onBindViewHolder(holder: BindingViewHolder<EvsItemSearchHeaderContainerBinding>, position: Int, item: View?) {
        val mBinding = holder.binding
        // Cleared first so a recycled container never holds an old header next to the new one.
        mBinding.root.removeAllViews()
        item?.let {
            //防止之前有父布局，先移除
            val parent = it.parent
            // A View can have only one parent, and adding one that is still attached elsewhere
            // throws IllegalStateException, so it is detached first.
            if (parent is ViewGroup) {
                parent.removeView(it)
                mBinding.root.addView(it)
            } else {
                mBinding.root.addView(it)
            }
        }
    }

}
