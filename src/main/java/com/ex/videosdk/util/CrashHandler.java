/*
 * Installs a process-wide uncaught-exception handler that reports a crash when its stack, or any
 * cause's stack, has a class under the SDK package, and only logs other crashes. Every crash is
 * then passed on to the default handler that was set before installation. installIfNeeded uses
 * double-checked locking on a volatile flag, so at most one handler is chained in through it.
 */
package com.ex.videosdk.util;

import android.util.Log;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "VideoSDKCrashHandler";
    // 只上报这个包下的崩溃，其他崩溃只输出日志
    private static final String SDK_PACKAGE_PREFIX = "com.ex.videosdk";
    private static volatile boolean sInstalled = false;

    private Thread.UncaughtExceptionHandler defaultUEH = null;

    /**
     * Constructing an instance installs it at once and chains it to whatever default handler was
     * current.
     */
    public CrashHandler() {
        // 保存系统默认的异常处理器
        defaultUEH = Thread.getDefaultUncaughtExceptionHandler();
        // 设置当前类为默认的异常处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
        sInstalled = true;
    }

    public static void installIfNeeded() {
        if (sInstalled) {
            return;
        }
        synchronized (CrashHandler.class) {
            if (sInstalled) {
                return;
            }
            // An existing CrashHandler default is reused instead of wrapping it a second time.
            if (Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler) {
                sInstalled = true;
                return;
            }
            new CrashHandler();
            sInstalled = true;
        }
    }

    private boolean isSdkCrash(Throwable ex) {
        if (ex == null) {
            return false;
        }
        for (StackTraceElement element : ex.getStackTrace()) {
            if (element.getClassName() != null && element.getClassName().startsWith(SDK_PACKAGE_PREFIX)) {
                return true;
            }
        }
        // Walks the cause chain, so a host exception wrapping an SDK exception still counts as an
        // SDK crash.
        return ex.getCause() != null && isSdkCrash(ex.getCause());
    }

    private void logException(Throwable ex) {
        ApiRequestReportUtil.INSTANCE.reportCrash(ex,"","");
        Log.e(TAG, "Uncaught Exception", ex);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (isSdkCrash(ex)) {
            logException(ex);
            try {
                // Holds the crashing thread for 3000 ms after reporting, before handing off.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        } else {
            Log.e(TAG, "Uncaught Exception (host app, skip upload)", ex);
        }
        defaultUEH.uncaughtException(thread, ex);

    }


}
