// Stand-in for the plugin's utilities: keep-annotations, device and manifest lookups, Rx error logging.
package com.yy.mobile.util

import android.content.Context
import android.content.pm.PackageManager
import android.telephony.TelephonyManager
import com.yy.mobile.util.log.MLog
import io.reactivex.functions.Consumer

annotation class DontProguardClass

annotation class DontProguardMethod

object TelephonyUtils {
    /** The platform's IMEI, empty where it refuses. */
    @JvmStatic
    fun getImei(context: Context): String = try {
        (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).imei ?: ""
    } catch (e: SecurityException) {
        ""
    }
}

object AppMetaDataUtil {
    /** The channel named by the manifest's CHANNEL meta-data. */
    @JvmStatic
    fun getChannelID(context: Context): String? = context.packageManager
        .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData?.getString("CHANNEL")
}

object RxUtils {
    @JvmStatic
    fun errorConsumer(tag: String) = Consumer<Throwable> { MLog.error(tag, it) }
}
