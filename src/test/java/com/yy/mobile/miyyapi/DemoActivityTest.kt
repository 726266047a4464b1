/*
 * Drives DemoActivity under Robolectric and checks two things: the status line it builds from
 * sign-in events, and the Intents its buttons start. The tests share start(), which launches the
 * demo, answers the permission request and idles the main looper. They also share idle(), which
 * runs work posted to the main thread, and open(), which clicks a view and returns the Intent it
 * started. Each route is checked through the Intent's data string.
 */
package com.yy.mobile.miyyapi

import android.app.ProgressDialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.duowan.mobile.aar.R
import com.unionyy.mobile.magnet.southpole.Magnet
import com.unionyy.mobile.meipai.feedback.ui.MeipaiFeedbackQActivity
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
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class DemoActivityTest {
    private var permissionRequest: Intent? = null

    @Before
    fun reset() {
        // Magnet and the SDK's install flag are shared between tests, so each test starts with the
        // SDK not installed and no account signed in.
        MPYYSDK.isInstalled.set(false)
        Magnet.logout()
        // Makes io-scheduled work run synchronously on the calling thread, so tests never wait on
        // a background thread.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun resetRx() = RxJavaPlugins.reset()

    /** Starts the demo as the launcher does; answers its permission request so the next one is made. */
    private fun start(): DemoActivity {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
        val activity = Robolectric.buildActivity(DemoActivity::class.java, launch).setup().get()
        // Polls the started activities up to 500 times, 10 ms apart (about 5 s in all), and keeps
        // the first one. permissionRequest stays null if none is started.
        permissionRequest = (1..500).firstNotNullOfOrNull { Thread.sleep(10); shadowOf(activity).nextStartedActivity }
        app.sendBroadcast(Intent("com.yanzhenjie.permission.bridge"))
        // Runs the main-looper tasks posted so far before the caller reads the screen.
        idle()
        return activity
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun DemoActivity.status() = findViewById<TextView>(R.id.currentStateText).text.toString()

    private fun DemoActivity.open(id: Int): Intent {
        findViewById<View>(id).performClick()
        // nextStartedActivity removes and returns the oldest unread started Intent. Because
        // start() already took the permission request, this gets the click's Intent.
        return shadowOf(this).nextStartedActivity
    }

    @Test
    fun startShowsVersionAsksPermissionsLoadsBehindDialogAndShowsAnonymousState() {
        val activity = start()
        assertEquals("YY版本号：1.0.16-2100-null", activity.findViewById<TextView>(R.id.tv_app_version).text.toString())
        assertEquals("com.yanzhenjie.permission.bridge.BridgeActivity", permissionRequest?.component?.className)
        val dialog = ShadowDialog.getLatestDialog() as ProgressDialog
        assertEquals("yysdk正在加载中...", shadowOf(dialog).message)
        assertTrue(shadowOf(dialog).hasBeenDismissed())
        // Magnet draws the anonymous uid at random on each anonymous login, so only its digit form
        // is matched.
        assertTrue(activity.status().matches(Regex("匿名登录中-匿名uid:\\d+")))
    }

    @Test
    fun statusLineFollowsEverySignInEvent() {
        val activity = start()
        val anonymous = activity.status()
        // The uid and openId show at once, but the mpuid part appears only after idle() runs the
        // pending main-thread work.
        Magnet.namedLogin(42, "open42")
        assertEquals("登录中-当前uid:42, 第三方openId:open42", activity.status())
        idle()
        assertEquals("登录中-当前uid:42, 第三方openId:open42, 服务器查询返回的mpuid:open42", activity.status())
        // uid 7 has no openId, so the user-info stub has no record and the query fails. The error
        // is logged under DemoActivity, and the line gets no mpuid part.
        Magnet.namedLogin(7, null)
        idle()
        assertEquals("登录中-当前uid:7, 第三方openId:null", activity.status())
        assertTrue(ShadowLog.getLogsForTag("DemoActivity").any { "no record of uid 7" in it.msg })
        Magnet.logout()
        // Magnet.logout reuses the last anonymous uid, so the line returns exactly to its earlier
        // text.
        assertEquals(anonymous, activity.status())
        Magnet.loginFailed("wrong password")
        assertEquals("$anonymous, 错误:wrong password", activity.status())
        // A cross-process login tells no listener, so a fresh start() is needed to read it.
        // Magnet.anonymousLogin leaves that state in place.
        Magnet.crossProcessLogin(9)
        assertEquals("跨进程登录中-当前uid:9", start().status())
    }

    @Test
    fun passwordLoginOpensLoginPage() {
        assertEquals("/magnet/passwordlogin", start().open(R.id.passwordLogin).dataString)
    }

    @Test
    fun customServiceOpensItsPage() {
        assertEquals("/meipai/customservice", start().open(R.id.customservice).dataString)
    }

    @Test
    fun h5TestOpensWebPage() {
        assertEquals("http://webtest.example/app_doc/index.html", start().open(R.id.h5Test).dataString)
    }

    @Test
    fun feedBackOpensItsPage() {
        assertEquals("/meipai/feedback", start().open(R.id.feedBack).dataString)
    }

    @Test
    fun questionListStartsQuestionActivity() {
        assertEquals(MeipaiFeedbackQActivity::class.java.name, start().open(R.id.btn_question_list).component?.className)
    }

    @Test
    fun channelJoinsTypedSidOrDefault() {
        val activity = start()
        val sid = activity.findViewById<EditText>(R.id.et_channel_sid)
        sid.setText("123")
        // Empty or non-numeric sid text ("" or "12a") falls back to the same fixed sid, and ssid
        // is 0 in every case.
        assertEquals("/live/room?sid=123&ssid=0", activity.open(R.id.gotoChannel).dataString)
        sid.setText("")
        assertEquals("/live/room?sid=1493896955&ssid=0", activity.open(R.id.gotoChannel).dataString)
        sid.setText("12a")
        assertEquals("/live/room?sid=1493896955&ssid=0", activity.open(R.id.gotoChannel).dataString)
    }

    @Test
    fun settingOpensItsPage() {
        assertEquals("/meipai/setting", start().open(R.id.gotoSetting).dataString)
    }
}
