package com.ex.videosdk.veiw.xpop.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

/**
 * Asks for the "display over other apps" permission through the system settings page.
 */
public final class XPermission {

    /**
     * Result of a permission request; the obfuscated names are the ones callers use:
     * bcaaa = granted, bcaab = denied.
     */
    public interface bcaaa_2 {
        void bcaaa();

        default void bcaab() {
        }
    }

    private XPermission() {
    }

    /**
     * Reports at once when the permission is already there; otherwise opens the settings page and
     * reports when the activity that asked comes back to the front.
     */
    public static void requestOverlay(Context context, bcaaa_2 callback) {
        if (Settings.canDrawOverlays(context)) {
            callback.bcaaa();
            return;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName()));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            Activity activity = (Activity) context;
            activity.getApplication().registerActivityLifecycleCallbacks(new ReturnWatcher(activity, callback));
        }
        context.startActivity(intent);
    }

    private static final class ReturnWatcher implements Application.ActivityLifecycleCallbacks {
        private final Activity activity;
        private final bcaaa_2 callback;
        private boolean left;

        ReturnWatcher(Activity activity, bcaaa_2 callback) {
            this.activity = activity;
            this.callback = callback;
        }

        @Override
        public void onActivityPaused(Activity a) {
            if (a == activity) {
                left = true;
            }
        }

        @Override
        public void onActivityResumed(Activity a) {
            if (a != activity || !left) {
                return;
            }
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            if (Settings.canDrawOverlays(activity)) {
                callback.bcaaa();
            } else {
                callback.bcaab();
            }
        }

        @Override
        public void onActivityDestroyed(Activity a) {
            if (a == activity) {
                activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            }
        }

        @Override
        public void onActivityCreated(Activity a, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity a) {
        }

        @Override
        public void onActivityStopped(Activity a) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity a, Bundle outState) {
        }
    }
}
