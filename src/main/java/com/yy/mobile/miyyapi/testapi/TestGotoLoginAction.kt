/*
 * Routes to "/magnet/passwordlogin" through ARouter, starting the navigation from the Activity the
 * caller passes in.
 */
package com.yy.mobile.miyyapi.testapi

import android.app.Activity
import com.alibaba.android.arouter.launcher.ARouter

interface ITestGotoLoginAction {
    fun gotoLoginActivity(activity: Activity)
}

/**
 * Opens the sign-in service's password login page.
 */
class TestGotoLoginAction : ITestGotoLoginAction {
    override fun gotoLoginActivity(activity: Activity) {
        ARouter.getInstance().build("/magnet/passwordlogin").navigation(activity)
    }
}
