/*
 * Abstract base for album item holders that adds nothing to RecyclerView.ViewHolder.
 */
package com.ex.videosdk.ui.home.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class AlbumItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
}
