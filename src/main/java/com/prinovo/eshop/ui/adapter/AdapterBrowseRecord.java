/*
 * Shows favorites or browse history as tiles, capped at the count given to the constructor, with
 * rounded icons and short titles. setData trims the list to the cap. getView then picks one of
 * three looks for each record: a "more" tile for an empty host, the app's own icon and name when
 * the last URL is the main URL, or the record's icon with a shortened name. Icons are loaded by
 * GlideLoader with a corner radius of 15dp, converted to pixels once in the constructor, and rows
 * reuse their binding from the view tag.
 */
package com.prinovo.eshop.ui.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lt.app.AppHelper;
import com.lt.base.BaseApplication;
import com.lt.common.ListUtils;
import com.lt.common.MatchHelper;
import com.lt.phone.ScreenHelper;
import com.lorvario.common.db.model.DcBrowseRecord;
import com.prinovo.eshop.R;
import com.prinovo.eshop.databinding.ItemBrowseRecordBinding;
import com.prinovo.eshop.glide.GlideLoader;
import com.lorvario.common.utils.ComUtils;

import java.io.File;
import java.util.List;

/**
 * 收藏或浏览记录
 */
public class AdapterBrowseRecord extends BaseAdapter {

    private Activity mAct;
    private final int mMaxCount;
    private List<DcBrowseRecord> mList;
    /**
     * Corner radius in pixels for every icon, converted from 15dp at construction.
     */
    private final int mRound;

    public AdapterBrowseRecord(Activity activity, int maxCount) {
        this.mAct = activity;
        this.mMaxCount = maxCount;
        mRound = ScreenHelper.getInstance().dip2px(15);
    }

    public void setData(List<DcBrowseRecord> list) {
        // For example, with maxCount 512 and 600 records, mList becomes subList(0, 512), which is
        // a view backed by the caller's list. With 300 records the list is kept as it is.
        int size = ListUtils.getSize(list);
        if (size > mMaxCount) {
            this.mList = list.subList(0, mMaxCount);
        } else {
            this.mList = list;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return ListUtils.getSize(mList);
    }

    @Override
    public Object getItem(int position) {
        if (position < getCount()) {
            return mList.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ItemBrowseRecordBinding binding;
        if (convertView == null) {
            binding = ItemBrowseRecordBinding.inflate(LayoutInflater.from(mAct), parent, false);
            view = binding.getRoot();
            view.setTag(binding);
        } else {
            view = convertView;
            binding = (ItemBrowseRecordBinding) view.getTag();
        }
        // The adapter reuses the same "more" tile as the full-list adapter when the host is empty.
        DcBrowseRecord record = (DcBrowseRecord) getItem(position);
        if (TextUtils.isEmpty(record.host)) {
            binding.tvTitle.setText(R.string.more);
            binding.ivPhoto.setImageResource(R.drawable.more_h);
            return view;
        }
        // The main URL is shown as the app itself: its icon, or the default photo when no icon is
        // available, plus the app name. The record's own icon and name are ignored in this case.
        if (ComUtils.isMainUrl(record.lastUrl)) {
            Drawable drawable = AppHelper.getInstance().getAppIconCompat();
            if (drawable != null) {
                GlideLoader.loadRoundImage(mAct, drawable, binding.ivPhoto, mRound);
            } else {
                GlideLoader.loadRoundImage(mAct, R.drawable.ic_photo_default, binding.ivPhoto, mRound);
            }
            binding.tvTitle.setText(R.string.app_name);
            return view;
        }
        // Icon lookup order: a remote URL first, then a file of that name in the cache directory,
        // then the default photo.
        String url = record.getFirstIcon();
        if (MatchHelper.getInstance().isUrl(url)) {
            GlideLoader.loadRoundImage(mAct, url, binding.ivPhoto, mRound);
        } else {
            File file = new File(BaseApplication.getContext().getCacheDir(), url);
            if (file.exists()) {
                GlideLoader.loadRoundImage(mAct, file, binding.ivPhoto, mRound);
            } else {
                GlideLoader.loadRoundImage(mAct, R.drawable.ic_photo_default, binding.ivPhoto, mRound);
            }
        }
        // Titles are kept short for the tile. A null name shows "?", and a name longer than 5
        // characters keeps its first 4 plus "...", so "Shopping" becomes "Shop..." while "Store"
        // stays whole.
        String title = record.name;
        if (title == null) {
            title = "?";
        } else if (title.length() > 5) {
            title = title.substring(0, 4) + "...";
        }
        binding.tvTitle.setText(title);
        return view;
    }
}
