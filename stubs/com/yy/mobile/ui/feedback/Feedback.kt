// Stand-in for the feedback upload: the report is written to a file under the app's files dir in
// place of the upload server.
package com.yy.mobile.ui.feedback

import com.yy.mobile.config.BasicConfig
import java.io.File

data class FeedbackData(
    val appId: String, val uid: Long, val log: String, val guid: String, val marketChannel: String?
) {
    class Builder(private val appId: String, private val uid: Long, private val log: String) {
        private var guid = ""
        private var marketChannel: String? = null

        fun setGuid(guid: String) = apply { this.guid = guid }

        fun setMarketChannel(channel: String?) = apply { marketChannel = channel }

        fun create() = FeedbackData(appId, uid, log, guid, marketChannel)
    }
}

object LogUploadTaskCompat {
    const val REPORT_FILE = "feedback_reports.txt"

    @JvmStatic
    fun execute(data: FeedbackData, withLogs: Boolean) {
        File(BasicConfig.getInstance().getAppContext().filesDir, REPORT_FILE).appendText("$data withLogs=$withLogs\n")
    }
}
