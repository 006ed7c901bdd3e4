package com.ex.videosdk.veiw.xpop.interfaces;

/**
 * Confirm button of a confirm popup.
 */
public interface OnConfirmListener {
    void onConfirm();
}
