/*
 * Stand-in for XXPermissions' PermissionLists: the permissions the app asks for, each with its
 * Android name and the API level where it appeared.
 */
package com.hjq.permissions.permission;

import android.Manifest;
import android.content.Context;
import android.os.Build;

import com.hjq.permissions.permission.base.IPermission;

/**
 * Hands out a fresh permission object on each call, holding a fixed Android name, a first API
 * level and an optional group; below API 33 the image and video media permissions report the
 * storage group instead of their own.
 */
public final class PermissionLists {

    private static final String STORAGE_GROUP = "storage_group";
    private static final String IMAGE_AND_VIDEO_MEDIA_GROUP = "image_and_video_media_group";

    private PermissionLists() {
    }

    public static IPermission getCameraPermission() {
        return new Entry(Manifest.permission.CAMERA, 1, null);
    }

    public static IPermission getReadMediaImagesPermission() {
        return new Entry(Manifest.permission.READ_MEDIA_IMAGES, 33, IMAGE_AND_VIDEO_MEDIA_GROUP);
    }

    public static IPermission getReadMediaVideoPermission() {
        return new Entry(Manifest.permission.READ_MEDIA_VIDEO, 33, IMAGE_AND_VIDEO_MEDIA_GROUP);
    }

    public static IPermission getWriteExternalStoragePermission() {
        return new Entry(Manifest.permission.WRITE_EXTERNAL_STORAGE, 4, STORAGE_GROUP);
    }

    public static IPermission getManageExternalStoragePermission() {
        return new Entry(Manifest.permission.MANAGE_EXTERNAL_STORAGE, 30, null);
    }

    public static IPermission getSystemAlertWindowPermission() {
        return new Entry(Manifest.permission.SYSTEM_ALERT_WINDOW, 1, null);
    }

    public static IPermission getRequestInstallPackagesPermission() {
        return new Entry(Manifest.permission.REQUEST_INSTALL_PACKAGES, 23, null);
    }

    private static final class Entry implements IPermission {
        private final String mName;
        private final int mFromVersion;
        private final String mGroup;

        Entry(String name, int fromVersion, String group) {
            mName = name;
            mFromVersion = fromVersion;
            mGroup = group;
        }

        @Override
        public String getPermissionName() {
            return mName;
        }

        @Override
        public int getFromAndroidVersion(Context context) {
            return mFromVersion;
        }

        @Override
        public String getPermissionGroup(Context context) {
            // Below API 33 the media permissions are answered by the storage permission.
            if (IMAGE_AND_VIDEO_MEDIA_GROUP.equals(mGroup) && Build.VERSION.SDK_INT < 33) {
                return STORAGE_GROUP;
            }
            return mGroup;
        }
    }
}
