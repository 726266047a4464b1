/*
 * Launches DemoActivity once with no assertions, so its version and status lines can be read by
 * eye in the output. It neither resets shared state nor answers the permission request.
 */
package com.yy.mobile.miyyapi

import android.os.Looper
import android.widget.TextView
import com.duowan.mobile.aar.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Starts the demo as the launcher does, lets the SDK load and prints what the screen shows. */
@RunWith(RobolectricTestRunner::class)
class DemoStart {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
        val activity = Robolectric.buildActivity(DemoActivity::class.java, launch).setup().get()
        // Runs what was posted to the main thread, so the printed text reflects it.
        shadowOf(Looper.getMainLooper()).idle()
        println(activity.findViewById<TextView>(R.id.tv_app_version).text)
        println(activity.findViewById<TextView>(R.id.currentStateText).text)
    }
}
