/*
 * Binds one album row: the title, space-joined tags, the cover, a rank badge for the first ten
 * positions and an optional new or hot corner tag.
 */
package com.ex.videosdk.ui.home.view

import android.view.View
import android.widget.TextView
import app.resource.LocaleManager as LanguageManager
import com.ex.videosdk.R
import com.ex.videosdk.ui.home.model.BCAlbumItem
import com.ex.videosdk.ui.view.BCAlbumImageView

class VerticalAlbumViewHolder(itemView: View) : AlbumItemViewHolder(itemView) {

    companion object

    val albumImage: BCAlbumImageView = itemView.findViewById(R.id.horizontal_album_image_view)
    val titleView = itemView.findViewById<TextView>(R.id.vertical_album_title)
    val categoryView = itemView.findViewById<TextView>(R.id.vertical_album_categorys)


    fun bindAlbum(
        video: BCAlbumItem,
        position: Int,
        baseTagSize: Float,
        showNewTag: Boolean,
        newTagSize: Float
    ) {
        titleView.text = video.video_title
        categoryView.text = video.tag_list.joinToString(" ")

        albumImage.setCoverImage(video.logo_img)

        // Positions 0 to 9 show a 1-based rank, e.g. position 4 shows 5. Any other position,
        // including a negative one, clears the badge.
        if (position in 0..9) {
            albumImage.setLeftTopTag((position + 1).toString(), baseTagSize)
        } else {
            albumImage.setLeftTopTag("")
        }

        when {
            // corner_label_type 2 gives the new tag and 1 the hot tag. Any other value, or
            // showNewTag false, clears the right tag, so a recycled holder keeps no stale tag.
            showNewTag && video.corner_label_type == 2 ->
                albumImage.setRightTopTag(
                    LanguageManager.getString(R.string.new_album),
                    R.drawable.bg_album_new_tag,
                    newTagSize
                )
            showNewTag && video.corner_label_type == 1 ->
                albumImage.setRightTopTag(
                    LanguageManager.getString(R.string.hot_album),
                    R.drawable.bg_album_hot_tag,
                    newTagSize
                )
            else ->
                albumImage.setRightTopTag("")
        }
    }
}
