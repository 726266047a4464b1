// Stand-in for the plugin's core API registry, filled when the SDK installs.
package com.yy.mobile.ylink.bridge

import java.util.concurrent.ConcurrentHashMap

object CoreApiManager {
    private val apis = ConcurrentHashMap<Class<*>, Any>()

    @JvmStatic
    fun getInstance() = this

    fun <T : Any> registerApi(cls: Class<T>, api: T) {
        apis[cls] = api
    }

    fun <T> getApi(cls: Class<T>): T? = apis[cls]?.let { cls.cast(it) }
}
