/*
 * Sets up process-wide services when the app starts. Only in the main process, onCreate records
 * the start time, pre-initializes the helper, registers the permission description and interceptor
 * classes, writes device details into the config and installs an X5 listener that forwards install
 * results through the notification center. In every process it then builds the Room cache
 * database. getInstance hands out the instance stored at the start of onCreate.
 */
package com.prinovo.eshop;

import android.content.Context;
import android.os.Build;

import androidx.multidex.MultiDex;
import androidx.room.Room;

import com.hjq.permissions.XXPermissions;
import com.lt.base.BaseApplication;
import com.lt.common.DebugHelper;
import com.lt.common.DeviceUuidFactory;
import com.lt.common.FileHelper;
import com.lt.phone.ScreenHelper;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsDownloader;
import com.tencent.smtt.sdk.TbsListener;
import com.lorvario.common.permission.PermissionDescription;
import com.lorvario.common.permission.PermissionInterceptor;
import com.lorvario.common.utils.ConfigHelper;
import com.lorvario.common.utils.EshopHelper;
import com.lorvario.common.utils.JsonHelper;
import com.lorvario.common.xeSetting;
import com.prinovo.eshop.plug.AppDatabase;
import com.prinovo.eshop.plug.DbHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class xeApp extends BaseApplication {
    /**
     * Assigned first in onCreate, so getInstance returns null only before onCreate has run.
     */
    private static xeApp instance;
    /**
     * Epoch milliseconds, set only in the main process; stays 0 in any other process.
     */
    public static long mStartTs;
    /**
     * Built last in onCreate in every process, so it is null until onCreate finishes.
     */
    public AppDatabase DB;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        if (isMainProcess()) {
            mStartTs = System.currentTimeMillis();
            EshopHelper.getInstance().preInitUm();
            // Assigned before the listener and config work, so getLogDir already returns it even
            // though makeDirs creates the folder later.
            mDirLog = new File(getCacheDir(), "log");
            XXPermissions.setPermissionDescription(PermissionDescription.class);
            XXPermissions.setPermissionInterceptor(PermissionInterceptor.class);
            initDeviceInfo();

            // 监听X5内核安装结果并转发通知
            QbSdk.setTbsListener(new TbsListener() {
                @Override
                public void onDownloadFinish(int i) {

                }

                @Override
                public void onInstallFinish(int i) {
                    DebugHelper.e("onInstallFinish:" + i);
                    // result code 243 is not forwarded
                    if (243 == i) {
                        return;
                    }
                    // Passes the raw install result code as the payload, so observers of
                    // "cbX5InstallFinish" receive an int.
                    getNotificationCenter().sendNotification("cbX5InstallFinish", i);
                }

                @Override
                public void onDownloadProgress(int i) {
                    DebugHelper.e("onInstallFinish:" + i);
                }
            });
            FileHelper.getInstance().makeDirs(mDirLog);
        }
        // Migrations chain 6→9→10→11. A start version outside that chain, such as 5, makes Room
        // drop and recreate the tables, losing cached rows.
        DB = Room.databaseBuilder(getApplicationContext(), AppDatabase.class, "xe-cache.db")
                .addMigrations(DbHelper.MIGRATION_6_9, DbHelper.MIGRATION_9_10, DbHelper.MIGRATION_10_11)
                .fallbackToDestructiveMigration(true)
                .build();
    }

    private final QbSdk.PreInitCallback tbsCb = new QbSdk.PreInitCallback() {
        @Override
        public void onCoreInitFinished() {

        }

        @Override
        public void onViewInitFinished(boolean b) {
            DebugHelper.e("x5加载：" + b);
            xeSetting.getInstance().setX5Load(b);
            if (!b && !TbsDownloader.isDownloading()) {
                QbSdk.reset(xeApp.this.getApplicationContext());
                TbsDownloader.startDownload(xeApp.this.getApplicationContext());
            }
        }
    };

    public void initDeviceInfo() {
        // Skipped while the first-run flag is set; the config keys below stay unset until a later
        // start.
        if (!xeSetting.getInstance().isFistRun()) {
            EshopHelper.getInstance().initUm();
            ConfigHelper.getInstance().setConfig("client-id", DeviceUuidFactory.getInstance().getDeviceId());
            ConfigHelper.getInstance().setConfig("package-name", getPackageName());
            ConfigHelper.getInstance().setConfig("system-ver", String.valueOf(Build.VERSION.SDK_INT));
            Map<String, String> sysInfo = new HashMap<>();
            sysInfo.put("brand", Build.BRAND);
            sysInfo.put("model", Build.MODEL);
            // Joins width and height with a colon, e.g. 1080 and 2400 give "1080:2400".
            sysInfo.put("screenSize", ScreenHelper.getScreenWidth() + ":" + ScreenHelper.getScreenHeight());
            sysInfo.put("androidVer", Build.VERSION.RELEASE);
            ConfigHelper.getInstance().setConfig("system-info", JsonHelper.toJson(sysInfo));
        }
    }

    public static xeApp getInstance() {
        return instance;
    }

    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public boolean isWriteLogToFile() {
        return false;
    }

    @Override
    public File getLogDir() {
        // Falls back to cache/log in other processes or before onCreate, giving the same path the
        // main process uses.
        if (mDirLog != null) return mDirLog;
        return new File(getCacheDir(), "log");
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The base context must be attached before MultiDex can install into it.
        super.attachBaseContext(base);
        // 解决64KB的坑
        MultiDex.install(this);
    }
}
