/*
 * Holds every setting of a banner carousel as public mutable fields: paging, looping, autoplay
 * timing, scrolling, indicator look and page transforms. The constructor sets the defaults. The
 * getters and setters only read or write fields, with no checks, so any field can also be changed
 * directly. References such as the lifecycle, fragment manager and fragment class stay null until
 * a caller supplies them.
 */
package banner;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import banner.indicator.IndicatorCallback;
import banner.indicator.IndicatorGravity;
import banner.indicator.IndicatorStyle;

import viewpager.transform.TransformerType;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 轮播图配置
 */
public final class BannerConfig {

    /**
     * Null until setLifecycle is called or the field is assigned; nothing in this class observes
     * it.
     */
    public Lifecycle lifecycle;

    public FragmentManager fragmentManager;
    /**
     * Raw Class, so nothing here ties it to any particular fragment type.
     */
    public Class fragmentClass;
    /**
     * 管理 Fragment 列表
     */
    public final Map fragmentsMap = new LinkedHashMap();

    /**
     * ViewPager2 布局宽度
     */
    public int pageWidth;
    /**
     * ViewPager2 页面间距
     */
    public int pageMargin;
    /**
     * 预加载页面数量
     */
    public int offscreenLimit = 3;

    // ==================== 滚动标记 ====================
    // 记录最后一次滚动时间
    public long lastScrollTime;

    /**
     * 是否启用无限循环模式
     */
    public boolean loop;

    /**
     * 开启自动播放后多少毫秒自动切换一次
     */
    public long interval;

    /**
     * 开始轮播时的起始位置
     */
    public int startPosition;

    /**
     * 轮播图页面切换动画持续时间(毫秒)
     */
    public long scrollDuration;

    /**
     * 是否启用点击事件
     */
    public boolean clickable;

    /**
     * 是否可滚动（切换页面）
     */
    public boolean canScroll;

    /**
     * 是否启用自动轮播
     */
    public boolean autoPlay;

    /**
     * 是否启用手指拖拽
     */
    public boolean draggable;

    /**
     * 是否反转滚动方向
     */
    public boolean reverse;


    // ==================== 指示器配置 ====================

    /**
     * 指示器点的大小
     */
    public int indicatorSize;

    /**
     * 指示器点之间的间距
     */
    public int indicatorSpacing;

    /**
     * 指示器的半径
     */
    public int indicatorRadius;

    /**
     * 指示器的间隙
     */
    public int indicatorGap;

    /**
     * 指示器样式
     */
    public IndicatorStyle indicatorStyle;

    /**
     * 指示器位置对齐方式
     */
    public IndicatorGravity indicatorGravity;
    /**
     * 是否启用指示器
     */
    public boolean indicatorVisible;

    /**
     * 指示器回调接口
     */
    public IndicatorCallback indicatorListener;

    /**
     * ViewPager2 页面切换动画
     */
    public TransformerType transformerType;
    // ==================== ViewPager2 Transform ====================
    public boolean fadeEnabled;


    /**
     * Fields not set here keep Java zero values: pageWidth and pageMargin are 0, and autoPlay,
     * canScroll, reverse, indicatorVisible and fadeEnabled are false, so autoplay stays off until
     * enabled even though loop starts true.
     */
    public BannerConfig() {
        // Radius and gap start at -1 rather than 0, and this class gives -1 no meaning of its own,
        // so readers of getIndicatorRadius and getIndicatorGap must handle it.
        indicatorRadius = -1;
        indicatorGap = -1;
        // Repeats the field initializer value of 3, so both places must change together to alter
        // the default.
        offscreenLimit = 3;
        loop = true;
        // Interval and duration are milliseconds: one switch every 3 seconds, each slide animating
        // for 0.6 seconds.
        interval = 3000L;
        scrollDuration = 600L;
        // The -1 start position is stored as is; no method here clamps or validates it.
        startPosition = -1;
        // Indicator size and spacing start at 0, with circle dots centred horizontally at the
        // bottom.
        indicatorSize = 0;
        indicatorSpacing = 0;
        indicatorStyle = IndicatorStyle.CIRCLE;
        indicatorGravity = IndicatorGravity.CENTER_HORIZONTAL_BOTTOM;
        // Click handling and finger dragging start enabled, unlike canScroll, which stays false.
        clickable = true;
        draggable = true;
    }

    public final FragmentManager getFragmentManager() {
        return this.fragmentManager;
    }

    public final void setFragmentManager(FragmentManager fragmentManager) {

        this.fragmentManager = fragmentManager;
    }

    public final Class getFragmentClass() {
        return this.fragmentClass;
    }

    public final void setFragmentClass(Class  fragmentClass) {

        this.fragmentClass = fragmentClass;
    }

    /**
     * Returns the live LinkedHashMap, so callers change the shared collection directly, and
     * iteration follows insertion order.
     */
    public final Map getFragmentsMap() {

        return this.fragmentsMap;
    }

    public final int getPageWidth() {
        return this.pageWidth;
    }

    public final int getPageMargin() {
        return this.pageMargin;
    }

    public final boolean isLoop() {

        return this.loop;
    }

    /**
     * Accepts any value, including zero or negative durations, without checks.
     */
    public final void setScrollDuration(long scrollDuration) {

        this.scrollDuration = scrollDuration;
    }
    public final int getStartPosition() {
        return this.startPosition;
    }

    public final int getIndicatorSize() {
        return this.indicatorSize;
    }


    public final int getIndicatorSpacing() {
        return this.indicatorSpacing;
    }


    public final int getIndicatorRadius() {

        return this.indicatorRadius;
    }


    public final int getIndicatorGap() {

        return this.indicatorGap;
    }


    public final IndicatorStyle getIndicatorStyle() {

       return  this.indicatorStyle;
    }


    public final IndicatorGravity getIndicatorGravity() {

       return  this.indicatorGravity;
    }

    public final long getScrollDuration() {
         return  this.scrollDuration;
    }

    public final TransformerType getTransformerType() {

        return   this.transformerType;

    }


    public final boolean isIndicatorVisible() {

         return this.indicatorVisible;
    }



    public final IndicatorCallback getIndicatorListener() {

        return   this.indicatorListener;
    }

    public final boolean canScroll() {

       return  this.canScroll;
    }


    /**
     * Read-only here; lastScrollTime changes only through writes to the public field.
     */
    public final long getLastScrollTime() {

        return   this.lastScrollTime;
    }


    public final boolean isAutoPlay() {

       return   this.autoPlay;

    }

    public final boolean isClickable() {

        return this.clickable;

    }

    public final boolean isFadeEnabled() {

        return   this.fadeEnabled;

    }


    public final int getOffscreenLimit() {
        return this.offscreenLimit;
    }


    public final Lifecycle getLifecycle() {

        return this.lifecycle ;
    }

    public final void setLifecycle(Lifecycle lifecycle) {

        this.lifecycle = lifecycle;


    }

    public final long getInterval() {
        return this.interval;
    }

    public final boolean isReverse() {
        return this.reverse;
    }

    /**
     * Not validated; a zero or negative interval is stored unchanged.
     */
    public final void setInterval(long interval) {
        this.interval = interval;
    }

    public final void setClickable(boolean clickable) {
         this.clickable = clickable;
    }

    public final void setIndicatorRadius(int indicatorRadius) {
         this.indicatorRadius = indicatorRadius;

    }

    /**
     * No lower bound is enforced on the stored limit.
     */
    public final void setOffscreenLimit(int offscreenLimit) {
        this.offscreenLimit = offscreenLimit;
    }

    public final void setIndicatorListener(IndicatorCallback indicatorListener) {

        this.indicatorListener = indicatorListener;
    }




}
