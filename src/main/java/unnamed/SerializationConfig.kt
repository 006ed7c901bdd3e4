package unnamed

import java.lang.reflect.Type
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * How the SDK's Retrofit turns replies and bodies into objects: replies are read with
 * GsonResponseConverter, other body objects written with FormBodyConverter. RequestBody
 * parameters and raw ResponseBody replies are left to Retrofit's own converters.
 */
object SerializationConfig {

    object ConverterFactories {
        fun create(): Converter.Factory = GsonConverterFactory()
    }

    private class GsonConverterFactory : Converter.Factory() {
        override fun responseBodyConverter(
            type: Type,
            annotations: Array<out Annotation>,
            retrofit: Retrofit
        ): Converter<ResponseBody, *> = GsonResponseConverter(type)

        override fun requestBodyConverter(
            type: Type,
            parameterAnnotations: Array<out Annotation>,
            methodAnnotations: Array<out Annotation>,
            retrofit: Retrofit
        ): Converter<*, RequestBody> = FormBodyConverter()
    }
}
