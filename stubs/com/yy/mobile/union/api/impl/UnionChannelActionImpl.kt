// Stand-in for the plugin's channel action: joining opens the live room page with its sid and ssid.
package com.yy.mobile.union.api.impl

import android.app.Activity
import com.alibaba.android.arouter.launcher.ARouter
import com.unionyy.mobile.meipai.api.MP2YYChannelAction
import com.yy.mobile.config.BasicConfig

class UnionChannelActionImpl(private val sid: Long = 0, private val ssid: Long = 0) : MP2YYChannelAction {
    override fun instance(sid: Long, ssid: Long): MP2YYChannelAction = UnionChannelActionImpl(sid, ssid)

    /** Without an Activity the room opens from the application context, as a new task. */
    override fun joinChannel(activity: Activity?) {
        ARouter.getInstance().build("/live/room?sid=$sid&ssid=$ssid")
            .navigation(activity ?: BasicConfig.getInstance().getAppContext())
    }

    companion object {
        fun instance(sid: Long, ssid: Long) = UnionChannelActionImpl(sid, ssid)
    }
}
