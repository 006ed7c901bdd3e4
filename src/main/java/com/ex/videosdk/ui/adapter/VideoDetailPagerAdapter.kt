/*
 * Supplies ViewPager2 pages for a list of VideoDetailBean, showing an AdvFragment for ad items and
 * a VideoDetailFragment otherwise. Each page's item ID is packed from its video ID, episode number
 * and position, and containsItem checks IDs against that same packing, so FragmentStateAdapter can
 * tell which fragments survive a data change. Created fragments are kept in fragmentsById under
 * that ID for getFragment and getAdvFragment, and the data setters prune that map after refilling
 * the list in place.
 */
package com.ex.videosdk.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.ex.videosdk.bean.VideoDetailBean
import com.ex.videosdk.ui.fragment.AdvFragment
import com.ex.videosdk.ui.fragment.VideoDetailFragment

class VideoDetailPagerAdapter(
    fragmentActivity: FragmentActivity,
    val videoDetailList: MutableList<VideoDetailBean>,
    private val currentPositionProvider: (() -> Int)? = null  // 通过回调获取当前位置
) : FragmentStateAdapter(fragmentActivity) {
    // 使用自定义ID策略，结合视频ID和片集ID来唯一标识Fragment
    override fun getItemId(position: Int): Long {
        return if (position in videoDetailList.indices) {
            val item = videoDetailList[position]
            // 将视频ID放在16-31位，片集ID放在低16位，位置放在32位及以上
            val videoId = item.video_id.toLong() and 0xFFFF
            // Example: video_id 5, episode "3" and position 2 give (5 shl 16) or (2 shl 32) or 3 =
            // 8590262275; because position is part of the ID, an item moved to another index gets
            // a new ID and a new fragment.
            val posId = position.toLong() shl 32
            val episodeId = if (item.episode_no.isNotEmpty()) item.episode_no.toLong() and 0xFFFF else 0L
            videoId shl 16 or posId or episodeId
        } else {
            position.toLong()
        }
    }

    override fun containsItem(itemId: Long): Boolean {
        // 检查当前列表中是否包含指定的ID
        for (i in videoDetailList.indices) {
            if (getItemId(i) == itemId) {
                return true
            }
        }
        return false
    }

    private val fragmentsById = mutableMapOf<Long, Fragment>()

    override fun getItemCount(): Int {
        return videoDetailList.size
    }

    override fun createFragment(position: Int): Fragment {
        val itemId = getItemId(position)
        val fragment = if (videoDetailList[position].isAdv) {
            // Before the ad fragment is built, the position is written into the bean's none and
            // is_like fields.
            videoDetailList[position].none = position.toLong()
            videoDetailList[position].is_like = position
            AdvFragment.newInstance(videoDetailList[position])
        } else {
            // The provider is read only when the fragment is created; with no provider the
            // fragment gets -1.
            val currentPosition = currentPositionProvider?.invoke() ?: -1
            VideoDetailFragment.newInstance(videoDetailList[position], currentPosition)
        }

        // 将Fragment存储到映射中
        fragmentsById[itemId] = fragment
        return fragment
    }

    /**
     * 获取指定位置的Fragment实例
     */
    fun getFragment(position: Int): Fragment? {
        if (position < 0 || position >= videoDetailList.size) return null

        // Returns null both for out-of-range positions and for pages whose fragment has not been
        // created yet.
        val itemId = getItemId(position)
        return fragmentsById[itemId]
    }

    /**
     * 获取指定位置的AdvFragment实例
     */
    fun getAdvFragment(position: Int): AdvFragment? {
        if (position < 0 || position >= videoDetailList.size) return null

        val itemId = getItemId(position)
        val fragment = fragmentsById[itemId]

        return if (fragment is AdvFragment) fragment else null
    }

    fun getDataList(): MutableList<VideoDetailBean> = videoDetailList

    /**
     * Swaps in a new list. As in replaceData, fragments whose item ID is still in the list stay
     * cached, because FragmentStateAdapter keeps those and does not create them again.
     */
    fun setDataList(data: List<VideoDetailBean>) {
        // The list passed to the constructor is emptied and refilled in place, so any holder of
        // that list sees the new contents.
        videoDetailList.clear()
        videoDetailList.addAll(data)
        // Each cached key goes through containsItem, so pruning costs the number of keys times the
        // list size in ID computations.
        fragmentsById.keys.retainAll { containsItem(it) }
        notifyDataSetChanged()
    }

    fun replaceData(data: List<VideoDetailBean>) {
        // 只保留仍在列表中的fragments
        videoDetailList.clear()
        videoDetailList.addAll(data)
        fragmentsById.keys.retainAll { containsItem(it) }
        notifyDataSetChanged()
    }
}
