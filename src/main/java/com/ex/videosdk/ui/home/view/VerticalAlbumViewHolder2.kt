/*
 * Fills one vertical album cell: the cover with its rank, new/hot, category and view-count
 * overlays, the title, an optional watched-episode line, an optional tag line and an optional
 * checkbox. The first bind takes every option. The two later overloads map home-list and my-list
 * flags onto it. Each branch also resets the views it does not use, by hiding them or passing an
 * empty tag, so a recycled holder shows nothing from its previous album. setCheckState changes
 * only the checkbox without a full rebind.
 */
package com.ex.videosdk.ui.home.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import app.resource.LocaleManager
import com.ex.videosdk.R
import com.ex.videosdk.ext.util.getResourcesString
import com.ex.videosdk.ui.home.model.BCAlbumItem
import com.ex.videosdk.ui.view.BCAlbumImageView

class VerticalAlbumViewHolder2(itemView: View) :
    AlbumItemViewHolder(itemView) {

    val albumImage: BCAlbumImageView = itemView.findViewById(R.id.vertical_album_image_view)
    val titleView: TextView = itemView.findViewById(R.id.vertical_album_title)
    val episodeView: TextView = itemView.findViewById(R.id.vertical_album_watch_episode)
    val categoryView: TextView = itemView.findViewById(R.id.vertical_album_categorys)
    val checkBox: ImageView = itemView.findViewById(R.id.vertical_album_checkBox)

    fun bind(
        video: BCAlbumItem,
        index: Int = -1,
        imageRatio: Float = 1f,
        showNewHotTag: Boolean = false,
        categories: String? = null,
        viewCount: String? = null,
        showEpisodes: Boolean = false,
        showCategories: Boolean = false,
        checked: Boolean? = null,
        @ColorInt titleColor: Int? = null
    ) {
        // A null colour leaves whatever colour the title view already has.
        titleColor?.let { titleView.setTextColor(it) }
        titleView.text = video.video_title
        albumImage.setCoverImage(video.logo_img)
        // Ranks the first ten cells: index 0 shows "1" and index 9 shows "10"; the default -1, or
        // 10 and above, clears the tag.
        if (index in 0..9) {
            albumImage.setLeftTopTag(
                (index + 1).toString(),
                imageRatio
            )
        } else {
            albumImage.setLeftTopTag("")
        }
        // Corner type 2 gets the "new" style and type 1 the "hot" style, and only when
        // showNewHotTag is set; any other type clears the tag.
        if (showNewHotTag && video.corner_label_type == 2) {
            // The album's own label wins; the localized default is used only when that label is
            // empty.
            val text = if (video.corner_label_name.isNotEmpty()) {
                video.corner_label_name
            } else {
                LocaleManager.getString3(
                    R.string.new_album
                )
            }
            albumImage.setRightTopTag(text, R.drawable.bg_album_new_tag)
        } else if (showNewHotTag && video.corner_label_type == 1) {
            val text = if (video.corner_label_name.isNotEmpty()) {
                video.corner_label_name
            } else {
                LocaleManager.getString3(
                    R.string.hot_album
                )
            }
            albumImage.setRightTopTag(text, R.drawable.bg_album_hot_tag)
        } else {
            albumImage.setRightTopTag("")
        }
        albumImage.setCategorys(categories)
        albumImage.setViewCount(viewCount)

        if (showEpisodes) {
            // Fills the localized watch_episode pattern with last_episode_no.
            val text = String.format(
                itemView.context.getResourcesString(
                    R.string.watch_episode,
                ), video.last_episode_no
            )
            episodeView.text = text
            episodeView.setVisibility(View.VISIBLE)
        } else {
            episodeView.setVisibility(View.GONE)
        }

        if (showCategories) {
            // Tags are joined with single spaces, so ["a", "b"] shows "a b"; an empty list hides
            // the line even when showCategories is true.
            if (video.tag_list.isNotEmpty()) {
                val text = video.tag_list.joinToString(" ")
                categoryView.visibility = View.VISIBLE
                categoryView.text = text
            } else {
                categoryView.visibility = View.GONE
            }
        } else {
            categoryView.visibility = View.GONE
        }

        // A null value hides the checkbox; true or false picks the on or off icon.
        if (checked != null) {
            checkBox.visibility = View.VISIBLE
            checkBox.setImageResource(
                if (checked) {
                    R.mipmap.ic_check_on
                } else {
                    R.mipmap.ic_check_off
                }
            )
        } else {
            checkBox.visibility = View.GONE
        }
    }

    /**
     * Home-list form: the play count shows only with isShowPlayCount (the album's own count when
     * viewCount is null); style 3 cells also show the tag line under the title.
     */
    fun bind(
        bcAlbumItem: BCAlbumItem,
        index: Int = -1,
        isShowPlayCount: Boolean = false,
        viewCount: String? = null,
        isViewStyle3: Boolean = false,
        tags: String? = null
    ) {
        // This form always allows the new/hot tag and passes no checkbox or episode options, so
        // both stay hidden and the title colour is left as it is.
        bind(
            bcAlbumItem,
            index = index,
            showNewHotTag = true,
            categories = tags,
            viewCount = if (isShowPlayCount) viewCount ?: bcAlbumItem.getViewCount() else null,
            showCategories = isViewStyle3
        )
    }

    /**
     * My-list form: showDesc shows the tag line (coloured gradientColor), mCollect the watched
     * episode, mCheck the checkbox; hideGradient leaves out the tag overlay on the cover.
     */
    fun bind(
        data: BCAlbumItem,
        showDesc: Boolean = false,
        mCollect: Boolean = false,
        hideGradient: Boolean = false,
        mCheck: Boolean? = null,
        @ColorInt gradientColor: Int? = null
    ) {
        // No index is passed here, so the rank tag is cleared and the new/hot tag stays off in
        // this form.
        bind(
            data,
            categories = if (hideGradient) null else data.tag_list.joinToString(" "),
            showEpisodes = mCollect,
            showCategories = showDesc,
            checked = mCheck
        )
        // Applied after the main bind; a null value leaves the tag line's current colour.
        gradientColor?.let { categoryView.setTextColor(it) }
    }

    /**
     * Uses the same icons as the checked branch of the main bind, but visibility comes from its
     * own flag.
     */
    fun setCheckState(visible: Boolean, checked: Boolean) {
        if (visible) {
            checkBox.visibility = View.VISIBLE
            checkBox.setImageResource(
                if (checked) {
                    R.mipmap.ic_check_on
                } else {
                    R.mipmap.ic_check_off
                }
            )
        } else {
            checkBox.visibility = View.GONE
        }
    }

    companion object factory {
        fun create(parent: ViewGroup): VerticalAlbumViewHolder2 {
            val context = parent.context
                ?: throw IllegalStateException("parent.context is null, avoid notify after view detached")
            val view = LayoutInflater
                .from(context)
                .inflate(R.layout.evs_home_group_vertical_album_item, parent, false)
            return VerticalAlbumViewHolder2(view)
        }
    }
}
