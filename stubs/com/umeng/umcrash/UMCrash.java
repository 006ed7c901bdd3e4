/*
 * Stand-in for the Umeng crash SDK's UMCrash: reports nothing; it only keeps the callback the app
 * registers.
 */
package com.umeng.umcrash;

public final class UMCrash {

    /**
     * Kind of problem a callback is asked about.
     */
    public enum CrashType {
        CRASH_TYPE_ANR,
        CRASH_TYPE_BLOCK,
        CRASH_TYPE_CUSTOM_LOG,
        CRASH_TYPE_JAVA,
        CRASH_TYPE_NATIVE
    }

    /**
     * Returns extra text to attach to the report of the given kind.
     */
    public interface Callback {
        String onCallback(CrashType type);
    }

    private static Callback sCallback;

    private UMCrash() {
    }

    public static void registerUMCrashCallback(Callback callback) {
        sCallback = callback;
    }
}
