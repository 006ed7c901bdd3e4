/*
 * Places content at the bottom of a full-screen popup. The constructor creates a FrameLayout,
 * passes it to BasePopupView with BOTTOM gravity and keeps it as bottomPopupContainer. On the
 * first show, the layout from getImplLayoutId is inflated into it, at full width unless popupWidth
 * is set.
 */
package com.ex.videosdk.veiw.xpop.core;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Popup whose content sits at the bottom of the screen, full width.
 */
public class BottomPopupView extends BasePopupView {

    protected final FrameLayout bottomPopupContainer;

    public BottomPopupView(Context context) {
        this(context, new FrameLayout(context));
    }

    private BottomPopupView(Context context, FrameLayout container) {
        super(context, container, Gravity.BOTTOM);
        this.bottomPopupContainer = container;
    }

    /**
     * Inflates {@link #getImplLayoutId()} into the container.
     */
    @Override
    protected void addInnerContent() {
        // The base getImplLayoutId returns 0, so unless a subclass overrides it, nothing is
        // inflated and the container stays empty.
        if (getImplLayoutId() > 0) {
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), bottomPopupContainer, true);
        }
    }

    @Override
    protected int getDefaultWidth() {
        // MATCH_PARENT spans the whole dialog width.
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
