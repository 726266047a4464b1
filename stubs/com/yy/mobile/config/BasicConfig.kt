// Stand-in for the plugin's config, which keeps the application given to the SDK's init.
package com.yy.mobile.config

import android.content.Context

object BasicConfig {
    private lateinit var appContext: Context

    @JvmStatic
    fun getInstance() = this

    fun getAppContext() = appContext

    fun setAppContext(context: Context) {
        appContext = context
    }
}
