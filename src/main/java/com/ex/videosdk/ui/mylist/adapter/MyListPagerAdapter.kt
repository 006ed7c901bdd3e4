package com.ex.videosdk.ui.mylist.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.ex.videosdk.ui.mylist.BCMyFavoriteAlbumListFragment
import com.ex.videosdk.ui.mylist.BCPlayHistoryAlbumListFragment

class MyListPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = 2

    /**
     * Only positions 0 and 1 are requested while getItemCount is 2. Each call returns a
     * new instance. The fallback empty Fragment covers the required else branch.
     */
    override fun createFragment(position: Int): Fragment = when ( position) {
        0 -> BCMyFavoriteAlbumListFragment()
        1 -> BCPlayHistoryAlbumListFragment()
        else -> Fragment()
    }


}
