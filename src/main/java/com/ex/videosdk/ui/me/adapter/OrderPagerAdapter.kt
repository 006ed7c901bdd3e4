/*
 * Supplies a ViewPager2 with exactly three order-list pages, each a BCOrderListFragment built for
 * its page index.
 */
package com.ex.videosdk.ui.me.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.ex.videosdk.ui.me.BCOrderListFragment

class OrderPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = 3

    override fun createFragment(position: Int): Fragment {
        return BCOrderListFragment.newInstance(position)
    }
}
