/*
 * Holds one settings row and writes a SettingEntry's title into it; the companion Creator inflates
 * the row layout, so adapters call createViewHolder and then bindItem for each position.
 */
package com.ex.videosdk.ui.me.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ex.videosdk.R
import app.settings.SettingEntry

class SettingItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * 绑定数据到视图
     */
    fun bindItem(itemModel: SettingEntry) {
        itemView.findViewById<TextView>(
            R.id.tv_setting_item_title
        ).text = itemModel.title
    }

    /**
     * ViewHolder 创建器
     */
    companion object Creator {
        fun createViewHolder(parent: ViewGroup): SettingItemViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            // Passing the parent with attachToRoot false resolves the layout params without
            // attaching, since RecyclerView attaches rows itself.
            val itemView = layoutInflater
                .inflate(R.layout.bc_layout_item_setting, parent, false)

            return SettingItemViewHolder(itemView)
        }
    }
}
