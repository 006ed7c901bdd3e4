package com.ex.videosdk.ext

import androidx.lifecycle.ViewModel
import java.lang.reflect.ParameterizedType

/**
 * Finds the view model class of a screen from its generic superclasses, e.g. FooViewModel for
 * class X : BaseVmFragment<FooBinding, FooViewModel>(): the first type argument that is a
 * ViewModel class, looking from the nearest superclass up.
 */
object ViewModelClassResolver {

    @Suppress("UNCHECKED_CAST")
    fun <VM> getVmClazzs(obj: Any): Class<VM> {
        var clazz: Class<*>? = obj.javaClass
        while (clazz != null) {
            val type = clazz.genericSuperclass
            if (type is ParameterizedType) {
                for (arg in type.actualTypeArguments) {
                    if (arg is Class<*> && ViewModel::class.java.isAssignableFrom(arg)) {
                        return arg as Class<VM>
                    }
                }
            }
            clazz = clazz.superclass
        }
        throw IllegalArgumentException("No view model type argument on ${obj.javaClass.name}")
    }
}
