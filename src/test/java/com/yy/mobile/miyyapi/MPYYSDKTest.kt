/*
 * Exercises MPYYSDK under Robolectric in three areas. The first is actions obtained before
 * install: a progress dialog shows while loading and calls are held until loading ends. The second
 * is the feedback report written for each log broadcast. The third is the env type and callbacks
 * that init hands the home page module. Every test starts uninstalled and signed out with a
 * recording Action registered. idle() runs work posted to the main looper, and navigation is
 * checked through the Intents the application records.
 */
package com.yy.mobile.miyyapi

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.telephony.TelephonyManager
import com.unionyy.mobile.magnet.southpole.Magnet
import com.yy.ent.mobile.mp.popularity.server.msg.nano.MeiPaiPopularity
import com.yy.mobile.api.HPBasicActionHandler
import com.yy.mobile.api.HPLog
import com.yy.mobile.ui.feedback.LogUploadTaskCompat
import com.yymobile.core.EnvUriSetting
import com.yymobile.core.ICoreManagerBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MPYYSDKTest {
    /**
     * A test-only action type for obtainAction to hand out; each call appends its argument to
     * calls.
     */
    fun interface Action {
        fun call(arg: String)
    }

    private val app = RuntimeEnvironment.getApplication()
    private val calls = mutableListOf<String>()

    @Before
    fun reset() {
        MPYYSDK.isInstalled.set(false)
        Magnet.logout()
        // Registered again before each test, so the new factory captures this instance's calls
        // list.
        MPYYSDK.registerAction(Action::class.java) { Action { calls += it } }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun assertOpened(page: String, newTask: Boolean) {
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(page, intent.dataString)
        // In these routes NEW_TASK appears only when navigation starts from a non-Activity
        // context. That is how a page opened from the application is told apart from one opened by
        // an Activity.
        assertEquals(newTask, intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }

    @Test
    fun obtainActionLoadsBehindDialogThenCallsTheActionOnce() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Both proxies are obtained before install and are not yet backed by the action.
        val first = MPYYSDK.obtainAction(Action::class.java, app, activity)!!
        val queued = MPYYSDK.obtainAction(Action::class.java, app, activity)!!
        first.call("a")
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // While the install is in progress, a further obtainAction gives null.
        assertNull(MPYYSDK.obtainAction(Action::class.java, app, activity))
        queued.call("b")
        // Neither call has reached the action; both wait until the install posted to the main
        // looper completes.
        assertEquals(emptyList<String>(), calls)
        idle()
        assertFalse(dialog.isShowing)
        assertEquals(listOf("a", "b"), calls)
        // After install, a call on the same proxy goes through at once, with no idle() needed.
        first.call("c")
        assertEquals(listOf("a", "b", "c"), calls)
    }

    @Test
    fun initYYSdkWritesAReportForEachLogBroadcast() {
        // Sets a known IMEI so the guid in the report can be matched exactly.
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setImei("359881030314356")
        MPYYSDK.initYYSdk(app)
        idle()
        Magnet.namedLogin(5, "open5")
        // The report should carry uid 5, the account signed in when the broadcast arrives, rather
        // than the one at init time.
        ICoreManagerBase.getEntCore().onBroadcast(MeiPaiPopularity.LogBroadcast("crash at 12:00"))
        idle()
        val report = File(app.filesDir, LogUploadTaskCompat.REPORT_FILE).readText()
        // The expected text is FeedbackData's data-class toString without its class name, so
        // renaming or reordering its fields breaks the match.
        assertTrue(report, report.contains("(appId=unionyy-android, uid=5, log=crash at 12:00, guid=359881030314356, marketChannel=official)"))
    }

    @Test
    fun initSetsTheHomePageEnvType() {
        // A null setting maps to 2, the same as Test.
        mapOf(EnvUriSetting.Dev to 1, EnvUriSetting.Test to 2, EnvUriSetting.Product to 0, null to 2).forEach { (setting, type) ->
            EnvUriSetting.setUriSetting(setting)
            // init runs after each change of setting, so the test checks the type taken at that
            // init.
            MPYYSDK.init(app, true)
            assertEquals(type, HPBasicActionHandler.envType)
        }
    }

    @Test
    fun homePageCallbacksNavigateAndTellTheSignIn() {
        MPYYSDK.init(app, true)
        val listener = HPBasicActionHandler.listener!!
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        listener.enterH5page("http://h5.example/a", activity)
        assertOpened("http://h5.example/a", newTask = false)
        // A null context opens the page as a new task, just like the application context below.
        listener.enterH5page("http://h5.example/b", null)
        assertOpened("http://h5.example/b", newTask = true)
        listener.enterLiveRoom(1, 2, activity)
        assertOpened("/live/room?sid=1&ssid=2", newTask = false)
        listener.enterLiveRoom(3, 4, app)
        assertOpened("/live/room?sid=3&ssid=4", newTask = true)

        Magnet.namedLogin(8, "open8")
        assertTrue(listener.isLogin())
        assertEquals(8L, listener.loginUid())
        Magnet.logout()
        assertFalse(listener.isLogin())
        assertEquals(0L, listener.loginUid())
    }

    @Test
    fun queryUserInfoAsksByTypeAndLogsErrors() {
        MPYYSDK.init(app, true)
        // Clears the log, runs one query and keeps the first word of each HPBasicActionHandler
        // message, which names the user-info request that failed.
        fun queried(uid: Long, type: Int): List<String> {
            ShadowLog.clear()
            HPBasicActionHandler.listener!!.queryUserInfo(uid, type)
            return ShadowLog.getLogsForTag("HPBasicActionHandler").map { it.msg.substringBefore(" ") }
        }
        // uid 99 never signed in, so each request made fails and is logged. uid 0 requests
        // nothing, type 3 asks for chat info, type 2 asks for the personal card and then basic
        // info, and type 1 asks for nothing.
        assertEquals(emptyList<String>(), queried(0, 3))
        assertEquals(listOf("requestChatUserInfo"), queried(99, 3))
        assertEquals(listOf("requestMPPersonalCardUserInfo", "requestMPBasicUserInfo"), queried(99, 2))
        assertEquals(emptyList<String>(), queried(99, 1))
    }

    @Test
    fun homePageLogsGoToMLog() {
        MPYYSDK.init(app, true)
        // The home page module's log calls come out formatted, under the tag given as the first
        // argument.
        HPLog.logHandler!!.info("HomePage", "page %s", "shown")
        assertEquals("page shown", ShadowLog.getLogsForTag("HomePage").single().msg)
    }
}
