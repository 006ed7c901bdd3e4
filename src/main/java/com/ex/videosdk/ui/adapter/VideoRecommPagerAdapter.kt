/*
 * Supplies ViewPager2 pages for recommended videos, showing an AdvFragment for ad items and a
 * VideoRecommFragment otherwise, with item IDs packed from video ID, position and episode number
 * in the same way as the detail pager. Created fragments are cached by position in
 * fragmentsByPosition, which getFragment and getAdvFragment read. appendData, replaceData and
 * clearData change the list in place and then notify the whole data set.
 */
package com.ex.videosdk.ui.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.ex.videosdk.bean.VideoDetailBean
import com.ex.videosdk.ui.fragment.AdvFragment
import com.ex.videosdk.ui.fragment.VideoRecommFragment

class VideoRecommPagerAdapter(
    fragment: Fragment,
    val videoDetailList: MutableList<VideoDetailBean>,
) : FragmentStateAdapter(fragment) {
    override fun getItemId(position: Int): Long {
        return if (position in videoDetailList.indices) {
            val item = videoDetailList[position]
            val videoId = item.video_id.toLong() and 0xFFFF
            val posId = position.toLong() shl 32
            val episodeId =
                if (item.episode_no.isNotEmpty()) item.episode_no.toLong() and 0xFFFF else 0L
            videoId shl 16 or posId or episodeId
        } else position.toLong()
    }

    override fun containsItem(itemId: Long): Boolean {
        // 检查当前列表中是否包含指定的ID
        for (i in videoDetailList.indices) {
            if (getItemId(i) == itemId) return true
        }
        return false
    }

    override fun getItemCount(): Int = videoDetailList.size


    override fun createFragment(position: Int): Fragment {
        // Each call overwrites the cache entry for its position, so the map holds the latest
        // fragment created there.
        if (videoDetailList[position].isAdv)
            fragmentsByPosition[position] = AdvFragment.newInstance(videoDetailList[position])
        else
            fragmentsByPosition[position] = VideoRecommFragment.newInstance(
                position = position,
                videoDetailList[position]
            )
        // The !! cannot fail because the entry was stored just above.
        return fragmentsByPosition[position]!!
    }

    /**
     * Keyed by position; entries past the end of the list are dropped when the data is replaced
     * or cleared, and otherwise change only when createFragment runs again for that position.
     */
    val fragmentsByPosition = mutableMapOf<Int, Fragment>()

    fun getFragment(position: Int): Fragment? {
        if (fragmentsByPosition.containsKey(position))
            return fragmentsByPosition[position]
        return null
    }

    fun getAdvFragment(position: Int): AdvFragment? {
        // A cached fragment that is not an AdvFragment gives null, the same as an uncached
        // position.
        if (fragmentsByPosition.containsKey(position)) {
            val fragment = fragmentsByPosition[position]
            return if (fragment is AdvFragment) fragment else null
        }
        return null
    }

    /**
     * 追加数据并通知适配器
     */
    fun appendData(data: List<VideoDetailBean>) {
        // Only the list grows; cached fragments are left as they are, since existing positions do
        // not move.
        videoDetailList.addAll(data)
        notifyDataSetChanged()
    }

    fun replaceData(data: List<VideoDetailBean>) {
        videoDetailList.clear()
        videoDetailList.addAll(data)
        fragmentsByPosition.keys.removeAll { it >= videoDetailList.size }
        notifyDataSetChanged()
    }

    fun clearData() {
        videoDetailList.clear()
        fragmentsByPosition.clear()
        notifyDataSetChanged()
    }
}
