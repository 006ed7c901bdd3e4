/*
 * Reads the whole response as text and parses it into responseType with the shared Gson. If
 * parsing throws, a fixed error JSON is parsed into the same type instead, and the body is closed
 * either way.
 */
package unnamed

import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter
import unnamed.GsonSupport.GsonProvider

/**
 * Json的Gson转换器（读取响应文本并转化为实体类）
 * */
class GsonResponseConverter(val responseType: Type):Converter<ResponseBody, Any> {
    override fun convert(value:ResponseBody):Any? {
        return parseBody(value)
    }
    fun parseBody(value:ResponseBody):Any? {
        val text = value.string()
        val gson = GsonProvider.instance
        try {
            return gson.fromJson(text, responseType)
        } catch (e:Exception) {
            //解析失败时返回统一的错误结果
            e.printStackTrace()
            return gson.fromJson("{\"msg\":\"error\",\"code\":401,\"data\":[]}", responseType);
        } finally {
            //关闭输入流
            value?.let { value.close() }
        }
    }
}
