// Stand-in for the plugin's navigation API.
package com.yy.mobile.ylink.bridge.coreapi

import android.app.Activity

interface NavigationUtilApi {
    fun toJSSupportedWebView(activity: Activity, url: String)
}
