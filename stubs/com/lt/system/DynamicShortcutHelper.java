// Stand-in for the in-house com.lt framework's DynamicShortcutHelper: launcher shortcut that opens
// an activity with the given extras. Pinned to the home screen where the launcher allows it,
// otherwise added as a dynamic (long-press) shortcut.
package com.lt.system;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Icon;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import java.util.Map;

public class DynamicShortcutHelper {
    private static final DynamicShortcutHelper instance = new DynamicShortcutHelper();

    public static DynamicShortcutHelper getInstance() {
        return instance;
    }

    // Extras are put into the launch intent as strings. Returns whether the request was accepted.
    public boolean addCustomShortcut(Context context, String id, String longLabel, String shortLabel,
                                     Icon icon, Class<?> cls, Map<String, Object> extras) {
        Intent intent = new Intent(context, cls);
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (extras != null) {
            for (Map.Entry<String, Object> e : extras.entrySet()) {
                intent.putExtra(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        ShortcutInfoCompat info = new ShortcutInfoCompat.Builder(context, id)
                .setShortLabel(shortLabel)
                .setLongLabel(longLabel)
                .setIcon(IconCompat.createFromIcon(context, icon))
                .setIntent(intent)
                .build();
        if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            return ShortcutManagerCompat.requestPinShortcut(context, info, null);
        }
        return ShortcutManagerCompat.pushDynamicShortcut(context, info);
    }
}
