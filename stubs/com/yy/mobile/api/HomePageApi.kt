// Stand-in for the home page module's API: it keeps what the host gives it, readable for that module.
package com.yy.mobile.api

import android.content.Context

interface HP2YYBasicActionCallback {
    fun enterH5page(url: String, context: Context?)
    fun enterLiveRoom(sid: Long, ssid: Long, context: Context?)
    fun enterPersonalCenter()
    fun enterSettingPage()
    fun isLogin(): Boolean
    fun loginUid(): Long
    fun queryUserInfo(uid: Long, type: Int)
}

interface HPLogCallback {
    fun debug(obj: Any, format: String, vararg args: Any)
    fun info(obj: Any, format: String, vararg args: Any)
    fun warn(obj: Any, format: String, vararg args: Any)
    fun verbose(obj: Any, format: String, vararg args: Any)
    fun error(obj: Any, format: String, vararg args: Any)
    fun error(obj: Any, t: Throwable)
    fun error(obj: Any, format: String, t: Throwable, vararg args: Any)
}

object HPBasicActionHandler {
    var envType = 0
        private set
    var listener: HP2YYBasicActionCallback? = null
        private set

    fun setEnvType(type: Int) {
        envType = type
    }

    fun setListener(callback: HP2YYBasicActionCallback) {
        listener = callback
    }
}

object HPLog {
    var logHandler: HPLogCallback? = null
        private set

    fun setLogHandler(handler: HPLogCallback) {
        logHandler = handler
    }
}
