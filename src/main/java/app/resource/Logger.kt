/*
 * Sends SDK messages to Android logcat. Each public method fixes a level and a tag and hands the
 * message to print, which picks the matching android.util.Log call. log, d, debug and tagDebug all
 * write at debug level, and e, error, tagError and logError at error level. No state is kept, so
 * the calls may come in any order.
 */
package app.resource

import android.util.Log

/**
 * SDK log output to logcat. Every level has a one-argument form (default tag) and a form with a
 * tag.
 */
object Logger {

    /**
     * Tag of every method without a tag argument, so SDK lines can be filtered in logcat under one
     * name.
     */
    private const val TAG = "BCVideoSDK"

    /**
     * The Log call's return value is dropped, so print and every method built on it return Unit.
     */
    private fun print(level: LogLevel, tag: String, msg: String) {
        when (level) {
            LogLevel.V -> Log.v(tag, msg)
            LogLevel.D -> Log.d(tag, msg)
            LogLevel.I -> Log.i(tag, msg)
            LogLevel.W -> Log.w(tag, msg)
            LogLevel.E -> Log.e(tag, msg)
        }
    }

    /**
     * log writes at debug level, the same as d and debug.
     */
    @JvmStatic fun log(msg: String) = print(LogLevel.D, TAG, msg)
    @JvmStatic fun log(tag: String, msg: String) = print(LogLevel.D, tag, msg)

    @JvmStatic fun d(msg: String) = print(LogLevel.D, TAG, msg)
    @JvmStatic fun d(tag: String, msg: String) = print(LogLevel.D, tag, msg)
    @JvmStatic fun debug(msg: String) = print(LogLevel.D, TAG, msg)
    @JvmStatic fun debug(tag: String, msg: String) = print(LogLevel.D, tag, msg)
    @JvmStatic fun tagDebug(tag: String, msg: String) = print(LogLevel.D, tag, msg)

    @JvmStatic fun i(msg: String) = print(LogLevel.I, TAG, msg)
    @JvmStatic fun i(tag: String, msg: String) = print(LogLevel.I, tag, msg)
    @JvmStatic fun info(msg: String) = print(LogLevel.I, TAG, msg)
    @JvmStatic fun info(tag: String, msg: String) = print(LogLevel.I, tag, msg)

    @JvmStatic fun w(msg: String) = print(LogLevel.W, TAG, msg)
    @JvmStatic fun w(tag: String, msg: String) = print(LogLevel.W, tag, msg)
    @JvmStatic fun warn(msg: String) = print(LogLevel.W, TAG, msg)
    @JvmStatic fun warn(tag: String, msg: String) = print(LogLevel.W, tag, msg)

    @JvmStatic fun e(msg: String) = print(LogLevel.E, TAG, msg)
    @JvmStatic fun e(tag: String, msg: String) = print(LogLevel.E, tag, msg)
    @JvmStatic fun error(msg: String) = print(LogLevel.E, TAG, msg)
    @JvmStatic fun error(tag: String, msg: String) = print(LogLevel.E, tag, msg)
    @JvmStatic fun tagError(tag: String, msg: String) = print(LogLevel.E, tag, msg)
    @JvmStatic fun logError(msg: String) = print(LogLevel.E, TAG, msg)
}
