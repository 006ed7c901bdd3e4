/*
 * Adapts a list of album items for the banner library's BannerAdapter, showing each item as a
 * full-size album image view whose cover comes from the item's logo image.
 */
package com.ex.videosdk.ui.home.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ex.videosdk.ui.home.model.BCAlbumItem
import com.ex.videosdk.ui.view.BCAlbumImageView
import com.youth.banner.adapter.BannerAdapter

class AlbumBannerAdapter(albumList: MutableList<BCAlbumItem>) :
    BannerAdapter<BCAlbumItem, AlbumBannerAdapter.BannerViewHolder>(albumList) {

    class BannerViewHolder(val imageView: BCAlbumImageView) : RecyclerView.ViewHolder(imageView)

    /**
     * Hands creation to createBannerHolder; parent must be non-null there because its context
     * builds the image view.
     */
    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BannerViewHolder {
        return createBannerHolder(parent, viewType)
    }

    override fun onBindView(holder: BannerViewHolder, data: BCAlbumItem, position: Int, size: Int) {
        bindItem(holder, data, position, size)
    }

    open fun createBannerHolder(parent: ViewGroup?, viewType: Int): BannerViewHolder {
        val imageView = BCAlbumImageView(parent!!.context)
        // MATCH_PARENT in both directions makes each image fill the banner page.
        imageView.layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        return BannerViewHolder(imageView)
    }

    /**
     * Binding sets the holder's image cover from the item's logo_img field.
     */
    open fun bindItem(holder: BannerViewHolder, data: BCAlbumItem, position: Int, size: Int) {
        holder.imageView.setCoverImage(data.logo_img)
    }
}
