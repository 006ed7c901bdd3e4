package com.ex.videosdk.base.adapter.viewpage2;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import ixmemex.AdapterBinder;
import ixmemex.SmartFragment;
import ixmemex.SmartFragmentInitializer;

/**
 * ViewPager2 adapter of one fragment per item. Each item (a {@link SmartFragment}) names its page
 * type, the builder maps each type to a fragment class, and a fragment that implements
 * {@link SmartFragmentInitializer} receives its item when created.
 * <p>
 * The binder is asked for data when the adapter is attached and again when the last page is
 * selected, until {@link #loadMoreEnd()} is called; {@link #loadMoreComplete()} allows the next
 * request.
 */
public class SmartPagerAdapter extends FragmentStateAdapter {

    private static final AtomicLong NEXT_ID = new AtomicLong(1);

    private final SparseArray<Class<? extends Fragment>> pages;
    private final boolean looping;
    private final List<SmartFragment> data = new ArrayList<>();
    private AdapterBinder binder;
    private boolean loading;
    private boolean ended;

    private SmartPagerAdapter(Builder builder) {
        super(builder.activity != null ? builder.activity.getSupportFragmentManager()
                        : builder.fragment.getChildFragmentManager(),
                builder.activity != null ? builder.activity.getLifecycle()
                        : builder.fragment.getLifecycle());
        this.pages = builder.pages;
        this.looping = builder.looping;
        ViewPager2 viewPager = builder.viewPager;
        if (viewPager != null) {
            if (builder.cacheEnabled && builder.pageLimit > 0) {
                viewPager.setOffscreenPageLimit(builder.pageLimit);
            }
            viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    if (!looping && position == data.size() - 1) {
                        requestMore();
                    }
                }
            });
        }
    }

    public SmartPagerAdapter setBinder(AdapterBinder binder) {
        this.binder = binder;
        return this;
    }

    /**
     * Replaces the items; paging may ask the binder again.
     */
    public SmartPagerAdapter setData(List<? extends SmartFragment> list) {
        ended = false;
        data.clear();
        addItems(list);
        notifyDataSetChanged();
        return this;
    }

    /**
     * Appends items after the current ones.
     */
    public void addData(List<? extends SmartFragment> list) {
        int start = data.size();
        addItems(list);
        if (looping) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(start, data.size() - start);
        }
    }

    public List<SmartFragment> getData() {
        return data;
    }

    /**
     * Removes every item (same as {@link #clearData()}).
     */
    public void clear() {
        clearData();
    }

    public void clearData() {
        data.clear();
        notifyDataSetChanged();
    }

    /**
     * The item shown at the pager position (positions wrap around when looping), or null.
     */
    @SuppressWarnings("unchecked")
    public <T extends SmartFragment> T getItem(int position) {
        if (data.isEmpty() || position < 0) {
            return null;
        }
        int index = looping ? position % data.size() : position;
        return index < data.size() ? (T) data.get(index) : null;
    }

    public <T extends SmartFragment> T getItemAt(int position) {
        return getItem(position);
    }

    /**
     * The last request is done; selecting the last page may ask the binder again.
     */
    public void loadMoreComplete() {
        loading = false;
    }

    /**
     * No more data: the binder is not asked again until {@link #setData} is called.
     */
    public void loadMoreEnd() {
        loading = false;
        ended = true;
    }

    @Override
    public int getItemCount() {
        if (looping && !data.isEmpty()) {
            return Integer.MAX_VALUE;
        }
        return data.size();
    }

    /**
     * Ids pair the pager position with the item's own id, so replaced data gets new fragments.
     */
    @Override
    public long getItemId(int position) {
        SmartFragment item = getItem(position);
        return item == null ? RecyclerView.NO_ID : ((long) position << 32) | item.getSmartViewPagerId();
    }

    @Override
    public boolean containsItem(long itemId) {
        int position = (int) (itemId >>> 32);
        return position < getItemCount() && getItemId(position) == itemId;
    }

    @Override
    public Fragment createFragment(int position) {
        SmartFragment item = getItem(position);
        Class<? extends Fragment> page = pages.get(item.getFragmentType());
        if (page == null) {
            throw new IllegalStateException("No page added for fragment type " + item.getFragmentType());
        }
        Fragment fragment;
        try {
            fragment = page.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create page " + page.getName(), e);
        }
        if (fragment instanceof SmartFragmentInitializer) {
            ((SmartFragmentInitializer) fragment).initSmartFragmentData(item);
        }
        return fragment;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        requestMore();
    }

    private void requestMore() {
        if (binder != null && !loading && !ended) {
            loading = true;
            binder.attachAdapter(this);
        }
    }

    private void addItems(List<? extends SmartFragment> list) {
        if (list == null) {
            return;
        }
        for (SmartFragment item : list) {
            // The low 32 bits of the page id carry the item id.
            if (item.getSmartViewPagerId() == 0) {
                item.setSmartViewPagerId(NEXT_ID.getAndIncrement() & 0xFFFFFFFFL);
            }
            data.add(item);
        }
    }

    /**
     * Builds the adapter for an activity or a fragment host.
     */
    public static class Builder {
        private final FragmentActivity activity;
        private final Fragment fragment;
        private final SparseArray<Class<? extends Fragment>> pages = new SparseArray<>();
        private int pageLimit;
        private boolean looping;
        private boolean cacheEnabled = true;
        private ViewPager2 viewPager;

        public Builder(FragmentActivity activity) {
            this.activity = activity;
            this.fragment = null;
        }

        public Builder(Fragment fragment) {
            this.activity = null;
            this.fragment = fragment;
        }

        /**
         * Items whose fragment type is type are shown by a new instance of page.
         */
        public Builder addPage(int type, Class<? extends Fragment> page) {
            pages.put(type, page);
            return this;
        }

        /**
         * Pages kept alive on each side of the current one.
         */
        public Builder setPageLimit(int limit) {
            this.pageLimit = limit;
            return this;
        }

        /**
         * Same as {@link #setPageLimit(int)}.
         */
        public Builder setCacheSize(int size) {
            return setPageLimit(size);
        }

        /**
         * False leaves the pager's default page limit.
         */
        public Builder setCacheEnabled(boolean enabled) {
            this.cacheEnabled = enabled;
            return this;
        }

        /**
         * Endless paging: after the last item comes the first one again.
         */
        public Builder setLooping(boolean looping) {
            this.looping = looping;
            return this;
        }

        public Builder bindViewPager(ViewPager2 viewPager) {
            this.viewPager = viewPager;
            return this;
        }

        public SmartPagerAdapter build(List<? extends SmartFragment> data) {
            return new SmartPagerAdapter(this).setData(data);
        }

        public SmartPagerAdapter build(ViewPager2 viewPager) {
            this.viewPager = viewPager;
            return new SmartPagerAdapter(this);
        }
    }
}
