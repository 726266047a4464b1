/*
 * Sets up and exposes the SDK on top of UnionYYSdk. initYYSdkSuc drives loading: it queues the
 * listener while an install is running, runs init and initAsync when nothing is installed, or
 * calls back at once when installed. obtainAction returns a dynamic proxy for an action interface.
 * The proxy's handler gets a way to fetch the loaded action and a fallback that loads the SDK
 * behind a progress dialog and then replays the call. init also sets the homepage handler's
 * environment, its navigation, login and user-info callbacks, and log forwarding to MLog, while
 * initYYSdk subscribes to log broadcasts that upload feedback.
 */
package com.yy.mobile.miyyapi

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.util.Log

import com.yy.ent.mobile.mp.popularity.server.msg.nano.MeiPaiPopularity
import com.yy.mobile.api.HP2YYBasicActionCallback
import com.yy.mobile.api.HPBasicActionHandler
import com.yy.mobile.api.HPLog
import com.yy.mobile.api.HPLogCallback
import com.yy.mobile.unionsdk.FinishListener
import com.yy.mobile.unionsdk.UnionYYSdk
import com.yy.mobile.util.DontProguardClass
import com.yy.mobile.util.DontProguardMethod
import com.yy.mobile.util.log.MLog
import com.yymobile.core.EnvUriSetting
import com.yymobile.core.ICoreManagerBase

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import java.lang.reflect.Proxy

import kotlin.jvm.JvmStatic

import com.alibaba.android.arouter.launcher.ARouter
import com.unionyy.mobile.meipai.userinfo.MeiPaiUserInfoCore
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.ui.feedback.FeedbackData
import com.yy.mobile.ui.feedback.LogUploadTaskCompat
import com.yy.mobile.union.api.impl.UnionChannelActionImpl
import com.yy.mobile.util.AppMetaDataUtil
import com.yy.mobile.util.TelephonyUtils

@DontProguardClass
object MPYYSDK : UnionYYSdk() {
    private const val TAG = "MPYYSDK"


    /**
     * Returns null while an install is in progress, so callers must handle a missing action.
     * Otherwise the proxy's fallback shows a dialog, loads the SDK, and on finish invokes the same
     * method with the original arguments on the real action. The value of that replayed call is
     * dropped.
     */
    fun <Action> obtainAction(actionCls: Class<Action>, application: Application, context: Context): Action? {
        if (isInstalling.get()) {
            Log.e(TAG, "sdk is isInstalling")
            return null
        }
        // Proxy whose calls are served once the sdk has been loaded
        val invocationHandler = ApiInvocationHandler({ getAction(actionCls) }, { method, args ->
            val dialog = showSDKLoadingDialog(context)
            initYYSdkSuc(application, object : FinishListener {
                override fun onFinish() {
                    dialog?.dismiss()
                    // A proxied method with no parameters receives null args, so orEmpty turns
                    // that into an empty spread.
                    method?.invoke(getAction(actionCls), *args.orEmpty())
                }
            })
        })
        // The cast is unchecked; it holds because actionCls is the only interface the proxy
        // implements.
        return Proxy.newProxyInstance(
                invocationHandler.javaClass.classLoader, arrayOf<Class<*>>(actionCls), invocationHandler
        ) as Action
    }


    /**
     * A dialog needs a live Activity window, so any other context, or a finishing Activity, yields
     * null and callers dismiss with a safe call. It is not cancelable, so the user cannot close it
     * before loading finishes.
     */
    internal fun showSDKLoadingDialog(context: Context?): Dialog? {
        if (context is Activity && !context.isFinishing) {
            val dialog = ProgressDialog(context)
            dialog.setMessage("yysdk正在加载中...")
            dialog.setCancelable(false)
            dialog.show()
            MLog.info(TAG, "dialog showing")
            return dialog
        }
        return null
    }

    @JvmStatic
    @DontProguardMethod
    fun initYYSdk(application: Application) {
        initYYSdkSuc(application, object : FinishListener {
            override fun onFinish() {
                MLog.info(TAG, "initYYSdk, onFinish")
                registeFeedBackBroadCast()
            }
        })

    }

    /**
     * Returns false only when the listener was queued behind an install already running. A first
     * call starts loading and returns true; a second call made during that load returns false and
     * its listener waits in the queue.
     */
    internal fun initYYSdkSuc(application: Application, finishListener: FinishListener): Boolean {
        MLog.info(TAG, "initYYSdk")
        if (isInstalling.get()) {
            addFinishListener(finishListener)
            return false
        } else if (!isInstalled.get()) {
            MLog.info(TAG, "not isInstalled")
            // The synchronous init runs first, which also sets the homepage handler, before the
            // async part is started and later fires the listener.
            init(application, true)
            initAsync { finishListener.onFinish() }
            return true
        } else {
            finishListener.onFinish()
            return true
        }
    }

    /**
     * The homepage setup runs after the base init, so it sees the environment settings that the
     * base init established.
     */
    override fun init(application: Application, isDebugPackage: Boolean) {
        super.init(application, isDebugPackage)
        setHomepageListener(application)
    }



    /**
     * Each log broadcast is handled on the main thread. It becomes a feedback record carrying the
     * login uid, the device IMEI and the app's channel ID, and that record is uploaded.
     */
    private fun registeFeedBackBroadCast() {
        ICoreManagerBase.getEntCore().registerBroadcast(MeiPaiPopularity.LogBroadcast::class.java)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer<MeiPaiPopularity.LogBroadcast> {
                    MLog.info(TAG, "-- recieve log broadcast = " + it.log)
                    val feedbackData = FeedbackData.Builder("unionyy-android", LoginUtil.getUid(), it.log)
                            .setGuid(TelephonyUtils.getImei(BasicConfig.getInstance().getAppContext()))
                            .setMarketChannel(AppMetaDataUtil.getChannelID(BasicConfig.getInstance().getAppContext()))
                            .create()
                    LogUploadTaskCompat.execute(feedbackData, true)
                })
    }

    private fun setHomepageListener(application: Application) {
        // Maps Dev to 1, Test to 2 and Product to 0; a missing setting falls back to 2, the same
        // as Test.
        var envType = when (EnvUriSetting.getUriSetting()) {
            EnvUriSetting.Dev -> 1
            EnvUriSetting.Test -> 2
            EnvUriSetting.Product -> 0
            null -> 2
        }
        HPBasicActionHandler.setEnvType(envType)
        HPBasicActionHandler.setListener(object : HP2YYBasicActionCallback {
            override fun enterH5page(url: String, context: Context?) {
                val postcard = ARouter.getInstance().build(url)
                // The URL is used as an ARouter path; when no context is given, the application
                // context is used for navigation.
                postcard.navigation(context ?: application)
            }

            override fun enterLiveRoom(sid: Long, ssid: Long, context: Context?) {
                // Only an Activity context is passed on; any other context, or none, joins the
                // channel with null.
                if (context is Activity) {
                    val chApi = UnionChannelActionImpl.instance(sid, ssid)
                    chApi.joinChannel(context)
                } else {
                    val chApi = UnionChannelActionImpl.instance(sid, ssid)
                    chApi.joinChannel(null)
                }
            }

            override fun enterPersonalCenter() {

            }

            override fun enterSettingPage() {

            }

            override fun isLogin(): Boolean {
                return LoginUtil.isLogined()
            }

            override fun loginUid(): Long {
                return LoginUtil.getUid()
            }

            // A uid of 0 is ignored. Type 3 fetches chat user info, type 2 fetches both personal
            // card and basic info, and any other type does nothing. Successful results are
            // discarded here and failures are only logged.
            override fun queryUserInfo(uid: Long, type: Int) {
                if (uid == 0L) return
                if (type == 3) {
                    MeiPaiUserInfoCore.requestChatUserInfo(uid)
                        .subscribe(
                            Consumer {},
                            Consumer {
                                MLog.error("HPBasicActionHandler", "requestChatUserInfo $it")
                            }
                        )
                } else if (type == 2) {
                    MeiPaiUserInfoCore.requestMPPersonalCardUserInfo(uid)
                        .subscribe(
                            Consumer {},
                            Consumer {
                                MLog.error("HPBasicActionHandler", "requestMPPersonalCardUserInfo $it")
                            }
                        )
                    MeiPaiUserInfoCore.requestMPBasicUserInfo(uid)
                        .subscribe(
                            Consumer {},
                            Consumer {
                                MLog.error("HPBasicActionHandler", "requestMPBasicUserInfo $it")
                            }
                        )
                }
            }
        })

        // Each HPLog level and error overload forwards its arguments unchanged to the matching
        // MLog call.
        HPLog.setLogHandler(object : HPLogCallback {
            override fun debug(obj: Any, format: String, vararg args: Any) {
                MLog.debug(obj, format, *args)
            }

            override fun info(obj: Any, format: String, vararg args: Any) {
                MLog.info(obj, format, *args)
            }

            override fun warn(obj: Any, format: String, vararg args: Any) {
                MLog.warn(obj, format, *args)
            }

            override fun verbose(obj: Any, format: String, vararg args: Any) {
                MLog.verbose(obj, format, *args)
            }

            override fun error(obj: Any, format: String, vararg args: Any) {
                MLog.error(obj, format, *args)
            }

            override fun error(obj: Any, t: Throwable) {
                MLog.error(obj, t)
            }

            override fun error(obj: Any, format: String, t: Throwable, vararg args: Any) {
                MLog.error(obj, format, t, *args)
            }

        })

    }


}
