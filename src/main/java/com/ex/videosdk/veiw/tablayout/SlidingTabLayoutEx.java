package com.ex.videosdk.veiw.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;

import tablistener.TabSelectListener;

/**
 * Sliding tab strip bound to a ViewPager2: one TextView per title, the current one bold and white
 * with a short line under it that follows the pager while it scrolls. Clicking a tab turns the
 * pager to it.
 */
public class SlidingTabLayoutEx extends HorizontalScrollView {

    private static final int SELECTED_COLOR = Color.WHITE;
    private static final int UNSELECTED_COLOR = 0x99FFFFFF;

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private ViewPager2 viewPager;
    private TabSelectListener listener;
    private int currentTab;
    private int scrollPosition;
    private float scrollOffset;

    public SlidingTabLayoutEx(Context context) {
        this(context, null);
    }

    public SlidingTabLayoutEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(SELECTED_COLOR);
    }

    /**
     * Shows fragments in the pager (hosted by the fragment) and one tab per title.
     */
    public void setViewPager(ViewPager2 viewPager, List<String> titles, Fragment host, List<Fragment> fragments) {
        this.viewPager = viewPager;
        List<Fragment> pages = new ArrayList<>(fragments);
        viewPager.setAdapter(new FragmentStateAdapter(host) {
            @Override
            public Fragment createFragment(int position) {
                return pages.get(position);
            }

            @Override
            public int getItemCount() {
                return pages.size();
            }
        });
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                scrollPosition = position;
                scrollOffset = positionOffset;
                scrollToTab(position);
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                currentTab = position;
                updateTabStyles();
            }
        });
        tabsContainer.removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            tabsContainer.addView(createTab(i, titles.get(i)),
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        currentTab = viewPager.getCurrentItem();
        scrollPosition = currentTab;
        updateTabStyles();
    }

    public void setOnTabSelectListener(TabSelectListener listener) {
        this.listener = listener;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setCurrentTab(int position, boolean smoothScroll) {
        currentTab = position;
        scrollPosition = position;
        scrollOffset = 0f;
        viewPager.setCurrentItem(position, smoothScroll);
        updateTabStyles();
        invalidate();
    }

    public int getTabCount() {
        return tabsContainer.getChildCount();
    }

    private TextView createTab(int position, String title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int padding = (int) (12 * density);
        tab.setPadding(padding, 0, padding, 0);
        tab.setOnClickListener(v -> {
            if (viewPager.getCurrentItem() == position) {
                if (listener != null) {
                    listener.onTabReselect(position);
                }
            } else {
                setCurrentTab(position, true);
                if (listener != null) {
                    listener.onTabSelect(position);
                }
            }
        });
        return tab;
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            boolean selected = i == currentTab;
            tab.setTextColor(selected ? SELECTED_COLOR : UNSELECTED_COLOR);
            tab.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }

    private void scrollToTab(int position) {
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            smoothScrollTo(tab.getLeft() + tab.getWidth() / 2 - getWidth() / 2, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(scrollPosition);
        if (tab == null) {
            return;
        }
        // Line centre moves from the current tab toward the next one as the pager scrolls.
        float center = tab.getLeft() + tab.getWidth() / 2f;
        View next = tabsContainer.getChildAt(scrollPosition + 1);
        if (next != null && scrollOffset > 0f) {
            center += (next.getLeft() + next.getWidth() / 2f - center) * scrollOffset;
        }
        float halfWidth = 8 * density;
        float height = 3 * density;
        float bottom = getHeight() - 4 * density;
        canvas.drawRoundRect(center - halfWidth, bottom - height, center + halfWidth, bottom,
                height / 2, height / 2, indicatorPaint);
    }
}
