package com.ex.videosdk.base.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * List adapter base: holds the items, reports item and child-view clicks, and knows the
 * RecyclerView it is attached to. Subclasses create the holders and bind one item
 * ({@link BaseBindingAdapter} does this through a ViewBinding).
 * <p>
 * It is not generic because callers use it both as a plain type and through typed subclasses.
 */
public abstract class BaseQuickAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Item click; position is the adapter position of the clicked row.
     */
    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    /**
     * Click on a child view registered with {@link #addOnItemChildClickListener}.
     */
    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    /**
     * The item-click callback under its obfuscated name (bcaaa = onItemClick), as callers use it.
     */
    public interface bcaae_2 {
        void bcaaa(BaseQuickAdapter adapter, View view, int i);
    }

    @SuppressWarnings("rawtypes")
    private List items;
    private RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;
    private final SparseArray<OnItemChildClickListener> childClickListeners = new SparseArray<>();
    private int selectPosition = -1;

    public BaseQuickAdapter(List<?> items) {
        this.items = items == null ? new ArrayList<>() : items;
    }

    /**
     * The list given to the constructor or to {@link #submitList}; it is used as it is, not copied.
     */
    public List<?> getItems() {
        return items;
    }

    /**
     * The item at position, or null when position is outside the list.
     */
    public Object getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    /**
     * Replaces the list (null means empty) and redraws every row.
     */
    public void submitList(List<?> list) {
        items = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list.
     */
    @SuppressWarnings("unchecked")
    public void addAll(Collection<?> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        int start = items.size();
        items.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * A row index the screen keeps for later (e.g. the row whose dialog is open); -1 when unset.
     */
    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    /**
     * The context of the attached RecyclerView; null while detached.
     */
    public Context getContext() {
        return recyclerView == null ? null : recyclerView.getContext();
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Reports clicks on the child view with this id in every row; a later call for the same id
     * replaces the listener.
     */
    public void addOnItemChildClickListener(int viewId, OnItemChildClickListener listener) {
        childClickListeners.put(viewId, listener);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Listeners are set on every bind, so ones registered after the rows exist work too.
        bindClickListeners(holder);
        convert(holder, position, getItem(position));
    }

    /**
     * Creates the holder of one row.
     */
    protected abstract RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int viewType);

    /**
     * Shows item in the row of holder.
     */
    protected abstract void convert(RecyclerView.ViewHolder holder, int position, Object item);

    private void bindClickListeners(RecyclerView.ViewHolder holder) {
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                int position = holder.getBindingAdapterPosition();
                if (position != RecyclerView.NO_POSITION && onItemClickListener != null) {
                    onItemClickListener.onItemClick(this, v, position);
                }
            });
        }
        for (int i = 0; i < childClickListeners.size(); i++) {
            View child = holder.itemView.findViewById(childClickListeners.keyAt(i));
            if (child == null) {
                continue;
            }
            OnItemChildClickListener listener = childClickListeners.valueAt(i);
            child.setOnClickListener(v -> {
                int position = holder.getBindingAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    listener.onItemChildClick(this, v, position);
                }
            });
        }
    }
}
