// Stand-in for the in-house com.lt framework's DoubleClickHelper: "press again to exit" check.
package com.lt.app;

public class DoubleClickHelper {
    private static final long INTERVAL = 2000;
    private static long lastClick = 0;

    // True when the previous call was less than 2 s ago; otherwise remembers this call and returns false.
    public static boolean isOnDoubleClick() {
        long now = System.currentTimeMillis();
        if (now - lastClick < INTERVAL) {
            lastClick = 0;
            return true;
        }
        lastClick = now;
        return false;
    }
}
