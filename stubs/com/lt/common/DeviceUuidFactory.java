// Stand-in for the in-house com.lt framework's DeviceUuidFactory: a random UUID made on first use
// and kept in SharedPreferences, so it stays the same until the app data is cleared.
package com.lt.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.lt.base.BaseApplication;

import java.util.UUID;

public class DeviceUuidFactory {
    private static final String PREFS_FILE = "device_id";
    private static final String PREFS_DEVICE_ID = "device_id";
    private static final DeviceUuidFactory instance = new DeviceUuidFactory();
    private String uuid;

    public static DeviceUuidFactory getInstance() {
        return instance;
    }

    public synchronized String getDeviceId() {
        if (uuid == null) {
            SharedPreferences sp = BaseApplication.getContext().getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
            uuid = sp.getString(PREFS_DEVICE_ID, null);
            if (uuid == null) {
                uuid = UUID.randomUUID().toString();
                sp.edit().putString(PREFS_DEVICE_ID, uuid).apply();
            }
        }
        return uuid;
    }
}
