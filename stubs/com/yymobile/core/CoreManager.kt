// Stand-in for the plugin's core: the server env setting and the ent core's broadcasts. The server's
// push is the input EntCore.onBroadcast.
package com.yymobile.core

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

enum class EnvUriSetting {
    Dev, Test, Product;

    companion object {
        private var setting: EnvUriSetting? = null

        @JvmStatic
        fun getUriSetting() = setting

        @JvmStatic
        fun setUriSetting(value: EnvUriSetting?) {
            setting = value
        }
    }
}

class EntCore {
    private val broadcasts = PublishSubject.create<Any>().toSerialized()

    fun <T : Any> registerBroadcast(cls: Class<T>): Observable<T> = broadcasts.ofType(cls)

    fun onBroadcast(message: Any) = broadcasts.onNext(message)
}

object ICoreManagerBase {
    private val entCore = EntCore()

    @JvmStatic
    fun getEntCore() = entCore
}
