/*
 * Holds one overlay view for the whole process. show inflates the view and adds it to the
 * WindowManager only when none is attached and drawing over other apps is allowed. Tapping the
 * view brings the app's launch activity to the front. hide removes the view and stops
 * FloatingService. mView is the only state: show sets it and hide clears it, and isShowing reports
 * it.
 */
package com.prinovo.eshop.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.prinovo.eshop.R;
import com.prinovo.eshop.service.FloatingService;

/**
 * The app's floating window over other apps: a small button that brings the app back. Shown only
 * when the overlay permission is granted; hiding it also stops FloatingService.
 */
public class FloatingWindowManager {
    /**
     * Created once, under the class lock, by getInstance; later calls ignore their context
     * argument.
     */
    private static FloatingWindowManager sInstance;
    private final Context mContext;
    private final WindowManager mWindowManager;
    private View mView;

    private FloatingWindowManager(Context context) {
        // Only the application context is kept, so the singleton holds no activity; starting an
        // activity from this context needs FLAG_ACTIVITY_NEW_TASK.
        mContext = context.getApplicationContext();
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
    }

    public static synchronized FloatingWindowManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FloatingWindowManager(context);
        }
        return sInstance;
    }

    public void show() {
        // A second show while the view is attached returns early, so the view is not added twice;
        // without the overlay permission nothing happens.
        if (mView != null || !Settings.canDrawOverlays(mContext)) {
            return;
        }
        mView = LayoutInflater.from(mContext).inflate(R.layout.layout_floating_window, null);
        // REORDER_TO_FRONT brings the existing launch activity forward instead of stacking a new
        // copy on its task.
        mView.setOnClickListener(v -> mContext.startActivity(mContext.getPackageManager()
                .getLaunchIntentForPackage(mContext.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)));
        // TYPE_APPLICATION_OVERLAY is required for overlays from API 26, and TYPE_PHONE is used
        // before that; FLAG_NOT_FOCUSABLE leaves key input with the app underneath.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // END puts the button at the middle of the right edge in left-to-right layouts and at the
        // left edge in right-to-left layouts.
        lp.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        mWindowManager.addView(mView, lp);
    }

    public void hide() {
        if (mView != null) {
            mWindowManager.removeView(mView);
            mView = null;
        }
        // The service is stopped even when no view was attached, so hide also ends a service that
        // was started without one.
        mContext.stopService(new Intent(mContext, FloatingService.class));
    }

    public boolean isShowing() {
        return mView != null;
    }
}
