/*
 * Shares one enabled flag and one Function0 action across the process through static fields, which
 * the instance getters and setters read and write directly.
 */
package com.ex.videosdk.ext;

import kotlin.jvm.functions.Function0;

/** Process-wide holder for a callback and a flag. */
public final class CallbackHolder {
    public static final CallbackHolder instance = new CallbackHolder();
    /**
     * Defaults to false, and action defaults to null, until a setter assigns them.
     */
    public static boolean enabled;
    public static Function0 action;

    public final boolean getEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean value) {
        enabled = value;
    }

    public final Function0 getAction() {
        return action;
    }

    public final void setAction(Function0 value) {
        action = value;
    }
}
