/*
 * Home banner pager callbacks for page selection and for scrolling with its fractional offset,
 * each with the album item.
 */
package com.ex.videosdk.ui.home.view;

import com.ex.videosdk.ui.home.model.BCAlbumItem;

/**
 * 首页轮播 页面监听器
 */
public interface HomeBannerPageListener {
    void onBCHomeBannerPageSelected(int pagerPosition, BCAlbumItem albumItem);
    void onBCHomeBannerPageScrolled(int pagerPosition, float positionOffset, BCAlbumItem albumItem);

}
