/*
 * Stand-in for the XXPermissions library: asks Android's own permission API. Runtime permissions go
 * through the system dialog, the special ones (overlay, install packages, all-files access) through
 * their settings page; a headless fragment waits for the answers and then reports every requested
 * permission as granted or denied.
 */
package com.hjq.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.hjq.permissions.permission.base.IPermission;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class XXPermissions {

    private static Class<? extends OnPermissionDescription> sDescriptionClass;
    private static Class<? extends OnPermissionInterceptor> sInterceptorClass;

    private final Context mContext;
    private final List<IPermission> mPermissions = new ArrayList<>();

    private XXPermissions(Context context) {
        mContext = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public static void setPermissionDescription(Class<? extends OnPermissionDescription> clazz) {
        sDescriptionClass = clazz;
    }

    public static void setPermissionInterceptor(Class<? extends OnPermissionInterceptor> clazz) {
        sInterceptorClass = clazz;
    }

    public XXPermissions permission(IPermission permission) {
        mPermissions.add(permission);
        return this;
    }

    public XXPermissions permissions(List<IPermission> permissions) {
        mPermissions.addAll(permissions);
        return this;
    }

    /**
     * Asks for the permissions not granted yet and calls back once all answers are in. When all are
     * granted already, or the context is not a FragmentActivity, the current state is reported at once.
     */
    public void request(OnPermissionCallback callback) {
        final List<IPermission> requestList = new ArrayList<>(mPermissions);
        Activity activity = findActivity(mContext);
        // With a plain Activity, or a context holding no activity, this stub reports the current
        // state without showing any dialog. XXPermissions itself also asks from a plain Activity.
        if (!(activity instanceof FragmentActivity)) {
            List<IPermission> granted = new ArrayList<>();
            List<IPermission> denied = new ArrayList<>();
            splitByState(mContext, requestList, granted, denied);
            callback.onResult(granted, denied);
            return;
        }
        final FragmentActivity fragmentActivity = (FragmentActivity) activity;
        final OnPermissionInterceptor interceptor = sInterceptorClass != null
                ? newInstance(sInterceptorClass) : new OnPermissionInterceptor() {
        };
        if (isGrantedPermissions(fragmentActivity, requestList)) {
            deliver(fragmentActivity, requestList, interceptor, callback);
            return;
        }
        final OnPermissionDescription description = sDescriptionClass != null
                ? newInstance(sDescriptionClass) : new OnPermissionDescription() {
        };
        description.askWhetherRequestPermission(fragmentActivity, requestList, () -> {
            description.onRequestPermissionStart(fragmentActivity, requestList);
            RequestFragment fragment = new RequestFragment();
            fragment.mPermissions = requestList;
            fragment.mOnDone = () -> {
                description.onRequestPermissionEnd(fragmentActivity, requestList);
                deliver(fragmentActivity, requestList, interceptor, callback);
            };
            fragmentActivity.getSupportFragmentManager().beginTransaction()
                    .add(fragment, null).commitAllowingStateLoss();
        }, () -> deliver(fragmentActivity, requestList, interceptor, callback));
    }

    public static boolean equalsPermission(IPermission a, IPermission b) {
        return a.getPermissionName().equals(b.getPermissionName());
    }

    public static boolean isGrantedPermission(Context context, IPermission permission) {
        String name = permission.getPermissionName();
        if (Manifest.permission.SYSTEM_ALERT_WINDOW.equals(name)) {
            return Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(context);
        }
        if (Manifest.permission.REQUEST_INSTALL_PACKAGES.equals(name)) {
            return Build.VERSION.SDK_INT < 26 || context.getPackageManager().canRequestPackageInstalls();
        }
        if (Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(name) && Build.VERSION.SDK_INT >= 30) {
            return Environment.isExternalStorageManager();
        }
        for (String runtimeName : runtimeNames(permission)) {
            if (ContextCompat.checkSelfPermission(context, runtimeName) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when the permission is denied and the system will no longer show its dialog. Special
     * permissions are always asked through their settings page, so they never count.
     */
    public static boolean isDoNotAskAgainPermission(Activity activity, IPermission permission) {
        if (isSpecial(permission) || isGrantedPermission(activity, permission)) {
            return false;
        }
        for (String runtimeName : runtimeNames(permission)) {
            if (ContextCompat.checkSelfPermission(activity, runtimeName) != PackageManager.PERMISSION_GRANTED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(activity, runtimeName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when any of the permissions is denied for good.
     */
    public static boolean isDoNotAskAgainPermissions(Activity activity, List<IPermission> permissions) {
        for (IPermission permission : permissions) {
            if (isDoNotAskAgainPermission(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the settings page of the first special permission not granted yet, or else the app's
     * details page, where the user can switch permissions on.
     */
    public static void startPermissionActivity(Context context, List<IPermission> permissions) {
        Intent intent = null;
        for (IPermission permission : permissions) {
            if (isSpecial(permission) && !isGrantedPermission(context, permission)) {
                intent = settingsIntent(context, permission);
                break;
            }
        }
        if (intent == null) {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + context.getPackageName()));
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static boolean isGrantedPermissions(Context context, List<IPermission> permissions) {
        for (IPermission permission : permissions) {
            if (!isGrantedPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    private static void splitByState(Context context, List<IPermission> permissions,
                                     List<IPermission> granted, List<IPermission> denied) {
        for (IPermission permission : permissions) {
            if (isGrantedPermission(context, permission)) {
                granted.add(permission);
            } else {
                denied.add(permission);
            }
        }
    }

    private static void deliver(Activity activity, List<IPermission> requestList,
                                OnPermissionInterceptor interceptor, OnPermissionCallback callback) {
        List<IPermission> granted = new ArrayList<>();
        List<IPermission> denied = new ArrayList<>();
        splitByState(activity, requestList, granted, denied);
        interceptor.deliverPermissionRequestResult(activity, requestList, granted, denied, callback);
    }

    /**
     * Special permissions are switched on in a settings page instead of the runtime dialog.
     */
    private static boolean isSpecial(IPermission permission) {
        // Only these three permissions count as special here. XXPermissions also sends others,
        // such as WRITE_SETTINGS, to their settings pages, whereas this stub would put them in the
        // runtime dialog.
        String name = permission.getPermissionName();
        return (Manifest.permission.SYSTEM_ALERT_WINDOW.equals(name) && Build.VERSION.SDK_INT >= 23)
                || (Manifest.permission.REQUEST_INSTALL_PACKAGES.equals(name) && Build.VERSION.SDK_INT >= 26)
                || (Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(name) && Build.VERSION.SDK_INT >= 30);
    }

    private static Intent settingsIntent(Context context, IPermission permission) {
        String name = permission.getPermissionName();
        String action;
        if (Manifest.permission.SYSTEM_ALERT_WINDOW.equals(name)) {
            action = Settings.ACTION_MANAGE_OVERLAY_PERMISSION;
        } else if (Manifest.permission.REQUEST_INSTALL_PACKAGES.equals(name)) {
            action = Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES;
        } else {
            action = Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION;
        }
        return new Intent(action, Uri.parse("package:" + context.getPackageName()));
    }

    /**
     * The names the system knows for a permission on this device: the media permissions are
     * answered by READ_EXTERNAL_STORAGE below API 33, all-files access by read and write storage
     * below API 30, and the overlay and install permissions need no runtime grant below 23 and 26.
     */
    private static List<String> runtimeNames(IPermission permission) {
        String name = permission.getPermissionName();
        List<String> names = new ArrayList<>();
        if ((Manifest.permission.READ_MEDIA_IMAGES.equals(name) || Manifest.permission.READ_MEDIA_VIDEO.equals(name))
                && Build.VERSION.SDK_INT < 33) {
            names.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        } else if (Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(name) && Build.VERSION.SDK_INT < 30) {
            names.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            names.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else if (!Manifest.permission.SYSTEM_ALERT_WINDOW.equals(name)
                && !Manifest.permission.REQUEST_INSTALL_PACKAGES.equals(name)) {
            names.add(name);
        }
        return names;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private static <T> T newInstance(Class<? extends T> clazz) {
        try {
            return clazz.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot create " + clazz.getName(), e);
        }
    }

    /**
     * Headless fragment that asks for the runtime permissions in one system dialog, then opens the
     * settings page of each special permission in turn, and runs mOnDone when the last one returns.
     */
    public static final class RequestFragment extends Fragment {
        List<IPermission> mPermissions;
        Runnable mOnDone;
        private final List<IPermission> mSpecials = new ArrayList<>();

        private final ActivityResultLauncher<String[]> mRuntimeLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                (Map<String, Boolean> result) -> requestNextSpecial());
        private final ActivityResultLauncher<Intent> mSettingsLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> requestNextSpecial());

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (mPermissions == null) {
                // Re-created by the system after its activity was: the request it served is gone.
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            List<String> names = new ArrayList<>();
            for (IPermission permission : mPermissions) {
                if (isGrantedPermission(requireContext(), permission)) {
                    continue;
                }
                if (isSpecial(permission)) {
                    mSpecials.add(permission);
                    continue;
                }
                for (String name : runtimeNames(permission)) {
                    if (!names.contains(name)) {
                        names.add(name);
                    }
                }
            }
            if (names.isEmpty()) {
                requestNextSpecial();
            } else {
                mRuntimeLauncher.launch(names.toArray(new String[0]));
            }
        }

        private void requestNextSpecial() {
            if (mSpecials.isEmpty()) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                mOnDone.run();
                return;
            }
            IPermission permission = mSpecials.remove(0);
            mSettingsLauncher.launch(settingsIntent(requireContext(), permission));
        }
    }
}
