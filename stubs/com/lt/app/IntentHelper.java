// Stand-in for the in-house com.lt framework's IntentHelper: starts other apps and system screens.
package com.lt.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.lt.base.BaseApplication;
import com.lt.common.DebugHelper;
import com.lt.listener.ResultCallBack;

import java.io.File;

public class IntentHelper {
    private static final IntentHelper instance = new IntentHelper();

    public static IntentHelper getInstance() {
        return instance;
    }

    // Sends the app to the background by showing the home screen.
    public void goHome(Activity act) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        act.startActivity(intent);
    }

    // Opens the system installer for the apk. On Android 7+ the file is shared through the
    // FileProvider "<package>.fileprovider", which the manifest must declare with a path covering it.
    // onSuccess means the installer was started.
    public void installAPK(Activity act, File file, ResultCallBack callBack) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(act, act.getPackageName() + ".fileprovider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(file);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            act.startActivity(intent);
            if (callBack != null) callBack.onSuccess();
        } catch (Exception e) {
            if (callBack != null) callBack.onFail(e);
        }
    }

    // Opens the app's detail page in the given market app.
    public void launchAppMarketDetail(String appPkg, String marketPkg) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPkg));
        intent.setPackage(marketPkg);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            BaseApplication.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            DebugHelper.e(e.getMessage());
        }
    }

    // Hands a custom-scheme url (weixin:// ...) to the app that handles it.
    public void openAppByScheme(Activity act, String url) {
        view(act, url);
    }

    // Hands the url to an outside app (browser, market, ...) chosen by the system.
    public void openWebView(Activity act, String url) {
        view(act, url);
    }

    private void view(Activity act, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            act.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            DebugHelper.e("no app for " + url);
        }
    }
}
