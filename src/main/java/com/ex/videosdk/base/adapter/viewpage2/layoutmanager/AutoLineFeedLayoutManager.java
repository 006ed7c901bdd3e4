package com.ex.videosdk.base.adapter.viewpage2.layoutmanager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays the items out one after another and starts a new line when the next one does not fit
 * (rows for HORIZONTAL, columns for VERTICAL), with the same spacing between items and lines.
 * <p>
 * Folded (the start state) it shows at most maxLines lines; when items are cut off, the last item
 * (e.g. an expand button) is still placed at the end of the last line. {@link #resetLayout()}
 * switches between folded and showing every line.
 */
public class AutoLineFeedLayoutManager extends RecyclerView.LayoutManager {

    private final int maxLines;
    private final int spacing;
    private int orientation = RecyclerView.HORIZONTAL;
    private boolean expanded;

    public AutoLineFeedLayoutManager(Context context, int maxLines, int spacing) {
        this.maxLines = maxLines;
        this.spacing = spacing;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        requestLayout();
    }

    /**
     * Folds to maxLines lines, or unfolds to every line.
     */
    public void resetLayout() {
        expanded = !expanded;
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = getItemCount();
        if (count == 0) {
            return;
        }
        boolean rows = orientation == RecyclerView.HORIZONTAL;
        // "main" runs along a line, "cross" from one line to the next.
        int mainStart = rows ? getPaddingLeft() : getPaddingTop();
        int mainEnd = rows ? getWidth() - getPaddingRight() : getHeight() - getPaddingBottom();
        int crossStart = rows ? getPaddingTop() : getPaddingLeft();

        List<View> line = new ArrayList<>();
        int main = mainStart;
        int cross = crossStart;
        int lineSize = 0;
        int lineNo = 1;
        for (int i = 0; i < count; i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int size = rows ? getDecoratedMeasuredWidth(view) : getDecoratedMeasuredHeight(view);
            if (main > mainStart && main + size > mainEnd) {
                if (!expanded && lineNo == maxLines) {
                    // Folded and full: the rest is cut off, but the last item takes the end of
                    // this line, in place of as many items as it needs room for.
                    removeAndRecycleView(view, recycler);
                    View last = recycler.getViewForPosition(count - 1);
                    addView(last);
                    measureChildWithMargins(last, 0, 0);
                    int lastSize = rows ? getDecoratedMeasuredWidth(last) : getDecoratedMeasuredHeight(last);
                    while (!line.isEmpty() && main + lastSize > mainEnd) {
                        View removed = line.remove(line.size() - 1);
                        main = rows ? getDecoratedLeft(removed) : getDecoratedTop(removed);
                        removeAndRecycleView(removed, recycler);
                    }
                    place(last, rows, main, cross);
                    return;
                }
                lineNo++;
                cross += lineSize + spacing;
                main = mainStart;
                lineSize = 0;
                line.clear();
            }
            place(view, rows, main, cross);
            line.add(view);
            main += size + spacing;
            lineSize = Math.max(lineSize, rows ? getDecoratedMeasuredHeight(view) : getDecoratedMeasuredWidth(view));
        }
    }

    private void place(View view, boolean rows, int main, int cross) {
        int w = getDecoratedMeasuredWidth(view);
        int h = getDecoratedMeasuredHeight(view);
        int left = rows ? main : cross;
        int top = rows ? cross : main;
        layoutDecoratedWithMargins(view, left, top, left + w, top + h);
    }
}
