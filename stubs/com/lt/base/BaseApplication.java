package com.lt.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.widget.Toast;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the in-house com.lt framework's base Application: it keeps the instance and the
 * application Context, shows toasts, tells the main process apart, and holds the notification
 * centre through which screens call each other's methods by name.
 */
public abstract class BaseApplication extends Application {
    private static BaseApplication sInstance;
    protected File mDirLog;
    private final NotificationCenter mNotificationCenter = new NotificationCenter();

    @Override
    public void onCreate() {
        sInstance = this;
        super.onCreate();
    }

    public static Context getContext() {
        return sInstance;
    }

    public static BaseApplication getInstance() {
        return sInstance;
    }

    public boolean isDebug() {
        return false;
    }

    public boolean isWriteLogToFile() {
        return false;
    }

    public File getLogDir() {
        return new File(getCacheDir(), "log");
    }

    public boolean isMainProcess() {
        String name = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            name = Application.getProcessName();
        } else {
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> infos = am == null ? null : am.getRunningAppProcesses();
            if (infos != null) {
                for (ActivityManager.RunningAppProcessInfo info : infos) {
                    if (info.pid == Process.myPid()) name = info.processName;
                }
            }
        }
        return name == null || name.equals(getPackageName());
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    public void showToast(String text) {
        NotificationCenter.MAIN.post(() -> Toast.makeText(this, text, Toast.LENGTH_SHORT).show());
    }

    public NotificationCenter getNotificationCenter() {
        return mNotificationCenter;
    }

    /**
     * Receivers register for a notification name; sending one calls the receiver's public method
     * of that name, with the argument (method(Object)) or without (method()), on the main thread.
     */
    public static class NotificationCenter {
        static final Handler MAIN = new Handler(Looper.getMainLooper());
        private final Map<String, List<Object>> mReceivers = new LinkedHashMap<>();

        public synchronized void addNotification(String name, Object receiver) {
            List<Object> list = mReceivers.get(name);
            if (list == null) {
                list = new ArrayList<>();
                mReceivers.put(name, list);
            }
            if (!list.contains(receiver)) list.add(receiver);
        }

        public synchronized void removeNotifications(Object receiver) {
            for (List<Object> list : mReceivers.values()) list.remove(receiver);
        }

        public void sendNotification(String name) {
            sendNotification(name, null);
        }

        public void sendNotification(String name, Object arg) {
            List<Object> receivers;
            synchronized (this) {
                List<Object> list = mReceivers.get(name);
                receivers = list == null ? new ArrayList<>() : new ArrayList<>(list);
            }
            for (Object receiver : receivers) {
                MAIN.post(() -> call(receiver, name, arg));
            }
        }

        private static void call(Object receiver, String name, Object arg) {
            if (receiver instanceof Activity && ((Activity) receiver).isDestroyed()) return;
            try {
                Method m;
                try {
                    m = receiver.getClass().getMethod(name, Object.class);
                    m.invoke(receiver, arg);
                } catch (NoSuchMethodException e) {
                    m = receiver.getClass().getMethod(name);
                    m.invoke(receiver);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("notification " + name + " failed", e);
            }
        }
    }
}
