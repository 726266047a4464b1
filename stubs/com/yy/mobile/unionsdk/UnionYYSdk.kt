// Stand-in for the plugin SDK that MPYYSDK extends: it keeps the actions, and its install registers
// the plugin's own pages and starts the sign-in's anonymous login.
package com.yy.mobile.unionsdk

import android.app.Activity
import android.app.Application
import android.os.Handler
import android.os.Looper
import com.alibaba.android.arouter.launcher.ARouter
import com.unionyy.mobile.magnet.southpole.Magnet
import com.unionyy.mobile.meipai.api.MP2YYChannelAction
import com.unionyy.mobile.meipai.api.MP2YYCustomServicePageAction
import com.unionyy.mobile.meipai.api.MP2YYFeedbackAction
import com.unionyy.mobile.meipai.api.MP2YYSettingAction
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.union.api.impl.UnionChannelActionImpl
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean

interface FinishListener {
    fun onFinish()
}

open class UnionYYSdk {
    val isInstalling = AtomicBoolean(false)
    val isInstalled = AtomicBoolean(false)
    private val actions = ConcurrentHashMap<Class<*>, Lazy<Any>>()
    private val finishListeners = ConcurrentLinkedQueue<FinishListener>()

    open fun init(application: Application, isDebugPackage: Boolean) {
        BasicConfig.getInstance().setAppContext(application)
    }

    fun initAsync(onFinish: () -> Unit) {
        isInstalling.set(true)
        Handler(Looper.getMainLooper()).post {
            val pages = PluginPages()
            registerAction(MP2YYChannelAction::class.java) { UnionChannelActionImpl() }
            registerAction(MP2YYCustomServicePageAction::class.java) { pages }
            registerAction(MP2YYFeedbackAction::class.java) { pages }
            registerAction(MP2YYSettingAction::class.java) { pages }
            CoreApiManager.getInstance().registerApi(NavigationUtilApi::class.java, pages)
            Magnet.anonymousLogin()
            isInstalled.set(true)
            isInstalling.set(false)
            onFinish()
            while (true) (finishListeners.poll() ?: break).onFinish()
        }
    }

    fun addFinishListener(listener: FinishListener) {
        finishListeners.add(listener)
    }

    fun <T : Any> registerAction(cls: Class<T>, factory: () -> T) {
        actions[cls] = lazy(factory)
    }

    fun <T> getAction(cls: Class<T>): T? =
        if (isInstalled.get()) actions[cls]?.let { cls.cast(it.value) } else null

    fun <T> obtainAction(cls: Class<T>): T? = getAction(cls)
}

/** The plugin's pages, each opened through the router as an Intent that names it. */
private class PluginPages : MP2YYCustomServicePageAction, MP2YYFeedbackAction, MP2YYSettingAction, NavigationUtilApi {
    override fun toCustomServicePage(activity: Activity) = open(activity, "/meipai/customservice")
    override fun gotoFeedbackPage(activity: Activity) = open(activity, "/meipai/feedback")
    override fun gotoSettingActivity(activity: Activity) = open(activity, "/meipai/setting")
    override fun toJSSupportedWebView(activity: Activity, url: String) = open(activity, url)

    private fun open(activity: Activity, path: String) = ARouter.getInstance().build(path).navigation(activity)
}
