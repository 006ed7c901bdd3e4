/*
 * View holder for a looping, gallery-style banner of albums. bind stores the page and click
 * listeners as weak references and then rebuilds the banner with the new list. A nested
 * page-change listener and the banner's click listener read those references on each event and
 * forward the position with its BCAlbumItem. Once a listener has been collected, its events are
 * dropped silently.
 */
package com.ex.videosdk.ui.home.view

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ex.videosdk.R
import com.ex.videosdk.ui.home.adapter.AlbumBannerAdapter
import com.ex.videosdk.ui.home.model.BCAlbumItem
import com.youth.banner.Banner
import com.youth.banner.listener.OnPageChangeListener
import java.lang.ref.WeakReference

class HomeBannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
{

    companion object {
        fun create(parent: ViewGroup): HomeBannerViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.evs_home_gourp_banner, parent, false)
            return HomeBannerViewHolder(view)
        }

        private fun ignoreBannerClick(item: BCAlbumItem?, position: Int) {
            // 点击由随后设置的 setOnBannerListener 统一回调
        }

        private fun dispatchBannerClick(
            holder: HomeBannerViewHolder,
            item: BCAlbumItem,
            position: Int
        ) {
            // Resolves the weak click listener at click time, so nothing is forwarded once it is
            // gone.
            holder.clickListener?.get()?.onBCHomeBannerPageClick(position, item)
        }
    }

    val banner = itemView.findViewById<Banner<BCAlbumItem, AlbumBannerAdapter>>(R.id.home_banner)

    /**
     * Weak, so the holder does not keep the listeners alive; bind replaces both on every call.
     */
    private var pageListener: WeakReference<HomeBannerPageListener?>? = null
    private var clickListener: WeakReference<HomeBannerClickListener?>? = null

    fun bind(
        list: List<BCAlbumItem>?,
        clickListener: HomeBannerClickListener?,
        pageListener: HomeBannerPageListener?
    ) {
        this.pageListener = WeakReference(pageListener)
        this.clickListener = WeakReference(clickListener)
        setupBanner(list)
    }

    /**
     * Can also be called without bind, in which case the listeners stored earlier are used. It
     * installs a new empty adapter before setting the data. It then reports position 0 with the
     * first item, so the page listener learns of the initial page without a page change.
     */
    fun setupBanner(list: List<BCAlbumItem>?) {
        val banner = itemView.findViewById<Banner<BCAlbumItem, AlbumBannerAdapter>>(R.id.home_banner)


        // 绑定适配器
        banner.apply {
            // 初始化适配器，列表在绑定数据时传入
            setAdapter(AlbumBannerAdapter(mutableListOf()))

            // 循环播放
            isAutoLoop(true)

            //设置画廊模式和间距
            setBannerGalleryEffect(75, 24, 0.85f)

            setOnBannerListener { data, position -> ignoreBannerClick(data as? BCAlbumItem,position) }


            setBackgroundColor(Color.TRANSPARENT)

            //添加原始的数据
            setDatas(list)

            //设置页面切换监听
            addOnPageChangeListener(
                BannerPageChangeListener(
                    this,
                    this@HomeBannerViewHolder
                )
            )
            // The data is cast without a check, so every banner entry must be a BCAlbumItem.
            setOnBannerListener { item, position ->
                dispatchBannerClick(
                    this@HomeBannerViewHolder,
                    item as BCAlbumItem,
                    position
                )
            }

            //进行初始化
            list?.firstOrNull()
                ?.let { pageListener?.get()?.onBCHomeBannerPageSelected(0, it) }

        }

    }

    private class BannerPageChangeListener(
        private val banner: Banner<BCAlbumItem, AlbumBannerAdapter>,
        private val holder: HomeBannerViewHolder
    ) : OnPageChangeListener {
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            // Reads the item at the reported position back from the adapter, so scroll progress is
            // reported together with its album.
            val item = banner.adapter.getData(position) as BCAlbumItem
            holder.pageListener?.get()
                ?.onBCHomeBannerPageScrolled(position, positionOffset, item)
        }

        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageSelected(position: Int) {
            val item = banner.adapter.getData(position) as BCAlbumItem
            holder.pageListener?.get()?.onBCHomeBannerPageSelected(position, item)
        }
    }

}
