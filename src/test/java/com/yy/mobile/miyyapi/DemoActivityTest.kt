package com.yy.mobile.miyyapi

import android.app.ProgressDialog
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.duowan.mobile.aar.R
import com.unionyy.mobile.magnet.southpole.Magnet
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DemoActivityTest {
    private var permissionRequest: Intent? = null

    @Before
    fun reset() {
        MPYYSDK.isInstalled.set(false)
        Magnet.logout()
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun resetRx() = RxJavaPlugins.reset()

    /** Starts the demo as the launcher does; answers its permission request so the next one is made. */
    private fun start(): DemoActivity {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
        val activity = Robolectric.buildActivity(DemoActivity::class.java, launch).setup().get()
        permissionRequest = (1..500).firstNotNullOfOrNull { Thread.sleep(10); shadowOf(activity).nextStartedActivity }
        app.sendBroadcast(Intent("com.yanzhenjie.permission.bridge"))
        idle()
        return activity
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun DemoActivity.status() = findViewById<TextView>(R.id.currentStateText).text.toString()

    @Test
    fun startShowsVersionAsksPermissionsLoadsBehindDialogAndShowsAnonymousState() {
        val activity = start()
        assertEquals("YY版本号：1.0.16-2100-null", activity.findViewById<TextView>(R.id.tv_app_version).text.toString())
        assertEquals("com.yanzhenjie.permission.bridge.BridgeActivity", permissionRequest?.component?.className)
        val dialog = ShadowDialog.getLatestDialog() as ProgressDialog
        assertEquals("yysdk正在加载中...", shadowOf(dialog).message)
        assertTrue(shadowOf(dialog).hasBeenDismissed())
        assertTrue(activity.status().matches(Regex("匿名登录中-匿名uid:\\d+")))
    }
}
