/*
 * Runs as a started foreground service whose only work is posting a low-importance notification
 * titled with the app name, which keeps the process running; it offers no binding.
 */
package com.prinovo.eshop.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.prinovo.eshop.R;

/**
 * Foreground service that keeps the app alive while its floating window shows.
 */
public class FloatingService extends Service {
    /**
     * The same id names the channel and the builder on API 26 and later; creating a channel whose
     * id already exists does not add a second channel, so each start may call it again.
     */
    private static final String CHANNEL_ID = "floating_window";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Notification.Builder builder;
        // From API 26 a notification must name a channel, so the channel is created before the
        // builder; older versions use the constructor without a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = getSystemService(NotificationManager.class);
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        Notification notification = builder.setSmallIcon(R.mipmap.logo).setContentTitle(getString(R.string.app_name)).build();
        // The notification id is fixed at 1, so each start command replaces the same notification
        // rather than adding one.
        startForeground(1, notification);
        // START_STICKY asks the system to recreate the service after its process is killed; the
        // intent may then be null, which this method never reads.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
