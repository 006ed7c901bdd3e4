// Stand-in for the in-house com.lt framework's AppHelper: facts about this app and installed packages.
package com.lt.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.lt.base.BaseApplication;

import java.io.IOException;
import java.io.InputStream;

public class AppHelper {
    private static final AppHelper instance = new AppHelper();

    public static AppHelper getInstance() {
        return instance;
    }

    private PackageInfo getPackageInfo() {
        Context context = BaseApplication.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("deprecation")
    public int getAppVersionCode() {
        return getPackageInfo().versionCode;
    }

    public String getAppVersionName() {
        return getPackageInfo().versionName;
    }

    public boolean isAppInstalled(String packageName) {
        try {
            BaseApplication.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // True when assets/<name> can be opened.
    public boolean isAssetExists(String name) {
        try {
            InputStream in = BaseApplication.getContext().getAssets().open(name);
            in.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    // This app's launcher icon, or null.
    public Drawable getAppIconCompat() {
        Context context = BaseApplication.getContext();
        try {
            return context.getPackageManager().getApplicationIcon(context.getPackageName());
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
