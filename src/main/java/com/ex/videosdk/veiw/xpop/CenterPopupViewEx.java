/*
 * Shows a caller-given view in the middle of the screen. The constructor makes a FrameLayout
 * container, passes it to BasePopupView with CENTER gravity and keeps a reference to it. On the
 * first show, the view is moved into that container, which is wrap-content wide unless popupWidth
 * is set.
 */
package com.ex.videosdk.veiw.xpop;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ex.videosdk.veiw.xpop.core.BasePopupView;

/**
 * Popup showing a given view in the middle of the screen, at the view's own size.
 */
public class CenterPopupViewEx extends BasePopupView {

    private final View contentView;
    private final FrameLayout centerPopupContainer;

    public CenterPopupViewEx(Context context, View contentView) {
        this(context, contentView, new FrameLayout(context));
    }

    private CenterPopupViewEx(Context context, View contentView, FrameLayout container) {
        super(context, container, Gravity.CENTER);
        this.contentView = contentView;
        this.centerPopupContainer = container;
    }

    @Override
    protected void addInnerContent() {
        // A View can have only one parent, and addView throws if it already has one, so the view
        // is first detached from any earlier parent, such as a layout it was inflated into.
        if (contentView.getParent() != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        centerPopupContainer.addView(contentView);
    }

    @Override
    protected int getDefaultWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
