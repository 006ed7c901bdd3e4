package banner.indicator;

/**
 * 指示器回调接口
 */
public interface IndicatorCallback {
    // 通知指示器总页数变化
    void setTotalCount(int count);

    // 通知指示器当前页数变化
    void setCurrentIndex(int index);

    /**
     * ViewPager2 滚动监听回调，和 onPageSelected 一起调用，实现指示器跟随页面滚动
     * @param position 当前页面位置
     * @param positionOffset 页面滚动偏移百分比（0f-1f）
     * @param positionOffsetPixels 页面滚动偏移像素
     */
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    /**
     * ViewPager2 页面选中回调，和 onPageScrolled 一起调用，实现指示器跟随页面滚动
     * @param position 当前选中页面位置
     */
    void onPageSelected(int position);

    // ViewPager2 滚动状态变化回调
    void onPageScrollStateChanged(int state);

    // ViewPager2 数据集变化回调
    void notifyDataSetChanged();
}
