package com.ex.videosdk.veiw.xpop.interfaces;

/**
 * Cancel button of a confirm popup.
 */
public interface OnCancelListener {
    void onCancel();
}
