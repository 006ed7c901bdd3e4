package unnamed

import com.google.gson.Gson

/**
 * The one Gson the request and response converters share.
 */
object GsonSupport {
    object GsonProvider {
        val instance: Gson by lazy { Gson() }
    }
}
