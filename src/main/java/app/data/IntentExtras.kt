/*
 * Adds any number of key/value pairs to an Intent by matching each value's runtime type to the
 * typed putExtra overload for it. It returns the same Intent so calls can be chained.
 */
package app.data

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

fun Intent.putExtras(vararg params: Pair<String, Any?>): Intent = apply {
    if (params.isEmpty()) return this
    // Branches are tried in order, so a String takes the String branch before CharSequence, and a
    // Parcelable that is also Serializable is stored as Parcelable. A null value, or a type
    // matching no branch, is skipped without error.
    params.forEach { (key, value) ->
        when (value) {
            is Int -> putExtra(key, value)
            is Byte -> putExtra(key, value)
            is Char -> putExtra(key, value)
            is Long -> putExtra(key, value)
            is Float -> putExtra(key, value)
            is Short -> putExtra(key, value)
            is Double -> putExtra(key, value)
            is Boolean -> putExtra(key, value)
            is Bundle -> putExtra(key, value)
            is String -> putExtra(key, value)
            is IntArray -> putExtra(key, value)
            is ByteArray -> putExtra(key, value)
            is CharArray -> putExtra(key, value)
            is LongArray -> putExtra(key, value)
            is FloatArray -> putExtra(key, value)
            is Parcelable -> putExtra(key, value)
            is ShortArray -> putExtra(key, value)
            is DoubleArray -> putExtra(key, value)
            is BooleanArray -> putExtra(key, value)
            is CharSequence -> putExtra(key, value)
            is Array<*> -> {
                // isArrayOf checks the array's declared element class, so an Array<Any> that holds
                // only strings fails the String test and ends up in the Serializable branch.
                when {
                    value.isArrayOf<String>() -> {
                        @Suppress("UNCHECKED_CAST")
                        putExtra(key, value as Array<String>)
                    }

                    value.isArrayOf<Parcelable>() -> {
                        @Suppress("UNCHECKED_CAST")
                        putExtra(key, value as Array<Parcelable>)
                    }

                    value.isArrayOf<CharSequence>() -> {
                        @Suppress("UNCHECKED_CAST")
                        putExtra(key, value as Array<CharSequence>)
                    }

                    else -> {
                        // Every Java object array implements Serializable, so the cast holds for
                        // any array left over here.
                        @Suppress("UNCHECKED_CAST")
                        putExtra(key, value as Serializable)
                    }
                }
            }

            is Serializable -> putExtra(key, value)
        }
    }
}
