/*
 * Starts an activity for a result from a fragment and passes the returned data to a callback. The
 * caller calls init before the fragment is attached; onAttach then launches the stored intent
 * through the launcher registered at construction. onDetach drops the intent and callback so no
 * result reaches them afterwards.
 */
package com.ex.videosdk.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

class GhostFragment : Fragment() {
    private var requestCode = -1
    private var intent: Intent? = null
    private var callback: ((Intent?) -> Unit)? = null

    lateinit var resultLauncher: ActivityResultLauncher<Intent>

    /**
     * The launcher is registered in the initializer because registration has to happen before the
     * fragment is created.
     */
    init {
        resultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                val data =
                    if (result.resultCode == Activity.RESULT_OK) result.data
                        ?: null
                    else null
                callback?.invoke(data)
            }
    }

    fun init(requestCode: Int, intent: Intent, callback: (Intent?) -> Unit) {
        this.requestCode = requestCode
        this.intent = intent
        this.callback = callback
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Nothing launches if init was not called before attachment, since the intent is still
        // null.
        this.intent?.let {
            resultLauncher.launch(it)
        }
    }

    override fun onDetach() {
        super.onDetach()
        this.intent = null
        this.callback = null
    }
}
