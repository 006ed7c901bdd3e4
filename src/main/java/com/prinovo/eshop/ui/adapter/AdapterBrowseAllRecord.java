/*
 * Backs a list or grid of browse records, turning each DcBrowseRecord into a row with an icon and
 * a title. setData swaps in the whole list and refreshes, and getView reuses recycled rows through
 * a binding kept in the view tag. A record with an empty host becomes a fixed "more" tile. For any
 * other record the icon comes from a remote URL, then from a file in the app cache directory, then
 * from a default image, in that order.
 */
package com.prinovo.eshop.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lt.base.BaseApplication;
import com.lt.common.ListUtils;
import com.lt.common.MatchHelper;
import com.lorvario.common.db.model.DcBrowseRecord;
import com.prinovo.eshop.R;
import com.prinovo.eshop.databinding.ItemBrowseRecordBinding;
import com.prinovo.eshop.glide.GlideLoader;

import java.io.File;
import java.util.List;

public class AdapterBrowseAllRecord extends BaseAdapter {

    private Activity mAct;
    private List<DcBrowseRecord> mList;

    public AdapterBrowseAllRecord(Activity activity) {
        this.mAct = activity;
    }

    /**
     * The list is kept by reference, so changes made to it later appear only after another setData
     * or notifyDataSetChanged call.
     */
    public void setData(List<DcBrowseRecord> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return ListUtils.getSize(mList);
    }

    @Override
    public Object getItem(int position) {
        // A position at or past the count returns null instead of throwing.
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
        // A row is inflated only when there is no recycled view. Its binding is stored as the tag
        // so that a recycled convertView can reuse it without new view lookups.
        if (convertView == null) {
            binding = ItemBrowseRecordBinding.inflate(LayoutInflater.from(mAct), parent, false);
            view = binding.getRoot();
            view.setTag(binding);
        } else {
            view = convertView;
            binding = (ItemBrowseRecordBinding) view.getTag();
        }
        DcBrowseRecord record = (DcBrowseRecord) getItem(position);
        // An empty host marks the "more" entry. Its fixed label and drawable are set and the
        // method returns before any icon loading.
        if (TextUtils.isEmpty(record.host)){
            binding.tvTitle.setText(R.string.more);
            binding.ivPhoto.setImageResource(R.drawable.more_h);
            return view;
        }
        String url = record.getFirstIcon();
        if (MatchHelper.getInstance().isUrl(url)) {
            GlideLoader.load(mAct, url, binding.ivPhoto);
        } else {
            File file = new File(BaseApplication.getContext().getCacheDir(), url);
            if (file.exists()) {
                GlideLoader.load(mAct, file, binding.ivPhoto);
            } else {
                GlideLoader.load(mAct, R.drawable.ic_photo_default, binding.ivPhoto);
            }
        }
        binding.tvTitle.setText(record.name);
        return view;
    }
}
