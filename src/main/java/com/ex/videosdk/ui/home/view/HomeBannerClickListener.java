/*
 * Callback for a tap on a home banner page, with its position and album item.
 */
package com.ex.videosdk.ui.home.view;

import com.ex.videosdk.ui.home.model.BCAlbumItem;

/**
 * 首页轮播图点击监听
 */
public interface HomeBannerClickListener {
    void onBCHomeBannerPageClick(int position, BCAlbumItem mAlbumItem);
}
