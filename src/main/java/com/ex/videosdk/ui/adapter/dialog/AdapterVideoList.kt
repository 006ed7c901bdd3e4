/*
 * Binds video search results and highlights every occurrence of the current search term in the
 * title, tag line and introduction. Each text view first gets its base colour, then the local
 * setTextColor extension adds a coloured span for each match of mSearchTitle. setSearchTitle
 * changes the term used on later binds. When showIndex is set, the first ten rows get a rank tag
 * on the cover.
 */
package com.ex.videosdk.ui.adapter.dialog

import android.text.TextUtils
import android.widget.TextView

import holder.BindingViewHolder

import com.ex.videosdk.R
import com.ex.videosdk.base.adapter.BaseBindingAdapter
import com.ex.videosdk.bean.video.VideoListBean
import com.ex.videosdk.databinding.EvsItemVideoSearchVideoListBinding
import com.ex.videosdk.ext.setSpanTextColor
import com.ex.videosdk.ext.util.getResourcesColor

import app.resource.Logger

class AdapterVideoList(
    val data: MutableList<VideoListBean>,
    private var showIndex: Boolean = false,
    private var mSearchTitle: String = ""
) :
    BaseBindingAdapter<EvsItemVideoSearchVideoListBinding, VideoListBean>(data) {

    // 自定义方法，设置指定文本的颜色
    private fun TextView.setTextColor(text: String?, normalColor: Int) {
        this.setTextColor(normalColor)
        // Stops when the text or the term is empty. With an empty term, indexOf would match at
        // every position.
        if (TextUtils.isEmpty(text) || mSearchTitle.isEmpty()) return

        var startIndex = 0
        val mSearchTitleLength = mSearchTitle.length
        while (true) {
            // 查找指定文本的起始位置
            val index = text?.indexOf(mSearchTitle, startIndex = startIndex)
            if (index == -1) {
                break
            } else {
                // 设置指定文本的颜色
                startIndex = index!! + mSearchTitleLength
                val searchTextColor = this@AdapterVideoList.context.getResourcesColor(R.color.color_FC694A)
                this.setSpanTextColor(
                    searchTextColor,
                    index,
                    startIndex
                )
                Logger.d(
                    String.format(
                        "setSpecificTextColor, text: %s, startIndex: %s, index: %s, mSearchTitleLength: %s",
                        text,
                        startIndex,
                        index,
                        mSearchTitleLength
                    )
                )
            }

            // 继续搜索下一个指定文本的起始位置
            if (startIndex > text!!.length - mSearchTitleLength) {
                break
            }
        }
    }

    /**
     * Only rows bound after this call use the new term; rows already on screen keep their
     * highlights until they are rebound.
     */
    fun setSearchTitle(searchTitle: String) {
        this.mSearchTitle = searchTitle
    }

    override fun onBindViewHolder(holder: BindingViewHolder<EvsItemVideoSearchVideoListBinding>, position: Int, item: VideoListBean?) {
        val mBinding = holder.binding
        item?.let {
            mBinding.tvVideoTitle.text = it.video_title
            mBinding.tvVideoTitle.textSize = 14f
            mBinding.tvVideoTitle.maxLines = 2
            mBinding.tvVideoTitle.ellipsize = TextUtils.TruncateAt.END
            mBinding.tvVideoTitle.setTextColor(
                it.video_title,
                context.getResourcesColor(R.color.white)
            )

            // Tags are joined with single spaces. A null tag_list leaves the label empty, so its
            // highlighting is skipped.
            mBinding.tvVideoLabel.text =
                it.tag_list?.joinToString(" ")
            mBinding.tvVideoLabel.textSize = 12f
            mBinding.tvVideoLabel.maxLines = 1
            mBinding.tvVideoLabel.ellipsize = TextUtils.TruncateAt.END
            mBinding.tvVideoLabel.setTextColor(
                mBinding.tvVideoLabel.text.toString(),
                context.getResourcesColor(R.color.color_99FFFFFF)
            )

            mBinding.tvVideoDesc.text = it.introduce
            mBinding.tvVideoDesc.textSize = 12f
            mBinding.tvVideoDesc.maxLines = 3
            mBinding.tvVideoDesc.ellipsize = TextUtils.TruncateAt.END
            mBinding.tvVideoDesc.setTextColor(
                it.introduce,
                context.getResourcesColor(R.color.color_CCFFFFFF)
            )

            mBinding.ivVideoImage.setCoverImage(it.logo_img)
            // Positions 0..9 get the tags 1 to 10. Every other row gets an empty tag, so a
            // recycled cover drops an old number.
            if (showIndex && position in 0..9) {
                mBinding.ivVideoImage.setLeftTopTag("${position + 1}", 1.0f)
            } else {
                mBinding.ivVideoImage.setLeftTopTag("")
            }
        }
    }
}
