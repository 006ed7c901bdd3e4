package com.ex.videosdk.veiw.xpop.interfaces;

import com.ex.videosdk.veiw.xpop.core.BasePopupView;

/**
 * Life-cycle of a popup. onDrag and onKeyBoardStateChanged are part of the shape callers implement;
 * the popups here are not dragged and do not watch the soft keyboard, so they are not called.
 */
public interface XPopupCallback {

    /**
     * Once, when the content is first built (before the first beforeShow).
     */
    void onCreated(BasePopupView popupView);

    void beforeShow(BasePopupView popupView);

    void onShow(BasePopupView popupView);

    void beforeDismiss(BasePopupView popupView);

    void onDismiss(BasePopupView popupView);

    /**
     * Back key while shown; true consumes it, false lets the popup close.
     */
    boolean onBackPressed(BasePopupView popupView);

    void onKeyBoardStateChanged(BasePopupView popupView, int height);

    void onDrag(BasePopupView popupView, int value, float percent, boolean upOrLeft);

    /**
     * A touch outside the content (the shadow area).
     */
    void onClickOutside(BasePopupView popupView);
}
