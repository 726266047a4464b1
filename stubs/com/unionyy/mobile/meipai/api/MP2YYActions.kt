// Stand-in for the plugin's action interfaces that the host obtains through MPYYSDK.
package com.unionyy.mobile.meipai.api

import android.app.Activity

interface MP2YYChannelAction {
    fun instance(sid: Long, ssid: Long): MP2YYChannelAction
    fun joinChannel(activity: Activity?)
}

interface MP2YYCustomServicePageAction {
    fun toCustomServicePage(activity: Activity)
}

interface MP2YYFeedbackAction {
    fun gotoFeedbackPage(activity: Activity)
}

interface MP2YYSettingAction {
    fun gotoSettingActivity(activity: Activity)
}
