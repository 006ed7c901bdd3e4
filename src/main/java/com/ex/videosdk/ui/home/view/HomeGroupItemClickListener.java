package com.ex.videosdk.ui.home.view;

import com.ex.videosdk.ui.home.model.BCAlbumItem;
import com.ex.videosdk.ui.home.model.BCHomeSubGroupItem;

/**
 * 首页栏目项点击监听器
 */
public interface HomeGroupItemClickListener {
    /**
     * 列表项点击
     *
     * @param albumItem 当前点击的项
     * @param groupItem 分组信息
     * @param position  当前点击的项所在 分组位置
     */
    void onBCHomeGroupAlbumItemClick(BCAlbumItem albumItem, BCHomeSubGroupItem groupItem, int position);


    /**
     * 更多Button点击
     *
     * @param groupItem 分组信息
     * @param position  当前点击的项所在 分组位置
     */
    void onBCHomeGroupMoreClick(BCHomeSubGroupItem groupItem, int position);

}
