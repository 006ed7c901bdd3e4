/*
 * Starts an activity of the given class from an activity, fragment or plain context, packing each
 * key/value pair into the launch intent through the putExtras extension in this package.
 */
package app.data

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import kotlin.reflect.KClass

object ActivityLauncher {

    fun start(starter: FragmentActivity,target: KClass<*>, vararg params:Pair<String, Any?>) {
        starter.startActivity(Intent(starter, target.java).putExtras(*params))
    }

    fun start(starter: Fragment,target: KClass<*>, vararg params:Pair<String, Any?>) {
        starter.startActivity(Intent(starter.context, target.java).putExtras(*params))
    }

    fun start(starter: Context,target: KClass<*>, vararg params:Pair<String, Any?>) {
        starter.startActivity(Intent(starter, target.java).putExtras(*params))
    }
}
