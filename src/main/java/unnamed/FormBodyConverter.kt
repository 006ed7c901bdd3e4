package unnamed

import okhttp3.MediaType
import okhttp3.RequestBody
import retrofit2.Converter
import unnamed.GsonSupport.GsonProvider

/**
 * FormBody的Gson转换器
 * */
class FormBodyConverter:Converter<Any, RequestBody> {
    override fun convert(value:Any):RequestBody {
        val bodyStr = GsonProvider.instance.toJson(value)
        // The value is sent as JSON text, labelled as such.
        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), bodyStr)
    }
}
