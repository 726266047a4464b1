// Stand-in for ARouter's Postcard: navigation starts an Intent whose data names the page.
package com.alibaba.android.arouter.facade

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

class Postcard(val path: String) {
    fun navigation(context: Context) {
        // ARouter resolves paths through its route table; this stub just views the raw path.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(path))
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
