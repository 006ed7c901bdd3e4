package com.lt.base;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Stand-in for the in-house com.lt framework's base Dialog: a themed Dialog of an Activity that
 * sizes and places its window and is shown only while the Activity lives.
 */
public class BaseDialog extends Dialog {
    protected Activity mActivity;
    private int mWidth;
    private int mHeight;
    private int mGravity = Gravity.CENTER;

    public BaseDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
        mActivity = activity;
    }

    /**
     * Width and height in pixels; 0 keeps that side wrapping its content.
     */
    public void setDialogSize(int width, int height) {
        mWidth = width;
        mHeight = height;
        applyWindow();
    }

    public void setGravity(int gravity) {
        mGravity = gravity;
        applyWindow();
    }

    private void applyWindow() {
        Window window = getWindow();
        if (window == null) return;
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = mWidth > 0 ? mWidth : WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = mHeight > 0 ? mHeight : WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = mGravity;
        window.setAttributes(lp);
    }

    /**
     * Shows the dialog unless its Activity is finishing; true when it is showing.
     */
    public boolean showDialog() {
        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()) return false;
        if (!isShowing()) show();
        return isShowing();
    }

    public boolean isShow() {
        return isShowing();
    }

    public void close() {
        if (isShowing()) dismiss();
    }
}
