package com.ex.videosdk.service.impl;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.ex.videosdk.service.listener.OnCallbackListener;

/**
 * Permission check and start-up for the TradPlus banner.
 */
public class PermissionChecker {
    public static boolean initialized = false;

    /**
     * Does not ask for anything: success carries true when any of the permissions is not granted.
     */
    public static void check(Activity activity, String[] permissions, OnCallbackListener listener) {
        boolean containsDenied = false;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                containsDenied = true;
            }
        }
        listener.onSuccess(containsDenied);
    }

    /**
     * The TradPlus banner needs no separate SDK start in this build; success carries true.
     */
    public static void initSdk(Activity activity, OnCallbackListener listener) {
        initialized = true;
        listener.onSuccess(true);
    }
}
