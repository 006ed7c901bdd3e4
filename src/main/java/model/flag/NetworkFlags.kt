package model.flag

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.Network as AndroidNetwork
import androidx.lifecycle.MutableLiveData
import com.ex.videosdk.base.BCApplication

/**
 * Whether the device has a network, as LiveData: NetworkFlags.Network.get().netState holds
 * BooleanHolder(true) when a network with internet comes up and BooleanHolder(false) once none
 * is left.
 */
object NetworkFlags {

    class Network private constructor() {

        val netState = MutableLiveData<BooleanHolder>()

        private fun listen() {
            val manager = BCApplication.instance.applicationContext
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val request = NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build()
            manager.registerNetworkCallback(request, object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: AndroidNetwork) {
                    netState.postValue(BooleanHolder(true))
                }

                // Another network may still be up when one is lost.
                @Suppress("DEPRECATION")
                override fun onLost(network: AndroidNetwork) {
                    netState.postValue(BooleanHolder(manager.activeNetworkInfo?.isConnected == true))
                }
            })
        }

        companion object {
            private val instance: Network by lazy { Network().apply { listen() } }

            @JvmStatic
            fun get(): Network = instance
        }
    }
}
