/*
 * Demo screen that registers test action implementations with MPYYSDK, asks for runtime
 * permissions, and wires buttons to actions looked up again from that same registry. The
 * registrations run first in onCreate, ahead of every obtainAction call for those test interfaces.
 * The login state label is filled by refreshState, which runs once the test login init callback
 * fires. For a logged-in state, refreshState shows local values at once and adds a server-returned
 * id asynchronously.
 */
package com.yy.mobile.miyyapi

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.duowan.mobile.aar.R
import com.gyf.immersionbar.ImmersionBar
import com.unionyy.mobile.magnet.core.state.CrossProcessLoginState
import com.unionyy.mobile.magnet.core.state.InterruptState
import com.unionyy.mobile.magnet.core.state.LoginState
import com.unionyy.mobile.magnet.core.state.LogoutState
import com.unionyy.mobile.magnet.southpole.Magnet
import com.unionyy.mobile.meipai.api.MP2YYChannelAction
import com.unionyy.mobile.meipai.api.MP2YYCustomServicePageAction
import com.unionyy.mobile.meipai.api.MP2YYFeedbackAction
import com.unionyy.mobile.meipai.api.MP2YYSettingAction
import com.unionyy.mobile.meipai.feedback.ui.MeipaiFeedbackQActivity
import com.unionyy.mobile.meipai.userinfo.MeiPaiUserInfoCore
import com.yanzhenjie.permission.AndPermission
import com.yy.mobile.miyyapi.testapi.ITestGotoLoginAction
import com.yy.mobile.miyyapi.testapi.ITestGotoSettingAction
import com.yy.mobile.miyyapi.testapi.ITestLoginInit
import com.yy.mobile.miyyapi.testapi.TestGotoLoginAction
import com.yy.mobile.miyyapi.testapi.TestGotoSettingAction
import com.yy.mobile.miyyapi.testapi.TestLoginInit
import com.yy.mobile.util.RxUtils
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class DemoActivity : FragmentActivity() {

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.meipai_activity_demo)

        // These registrations come before the obtainAction calls below that look up the same
        // interfaces.
        MPYYSDK.registerAction(ITestGotoLoginAction::class.java) { TestGotoLoginAction() }
        MPYYSDK.registerAction(ITestGotoSettingAction::class.java) { TestGotoSettingAction() }
        MPYYSDK.registerAction(ITestLoginInit::class.java) { TestLoginInit() }
        ImmersionBar.with(this).init()

        AndPermission.with(this).runtime().permission(
            "android.permission.READ_PHONE_STATE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.INTERNET"
        ).start()

        // The init callback is the only caller of refreshState, so the state label updates only
        // after this init reports back; a null action means it never updates.
        MPYYSDK.obtainAction(ITestLoginInit::class.java, application, this)?.init {
            refreshState()
        }


        findViewById<Button>(R.id.passwordLogin).setOnClickListener {
            // The ?. call makes the click do nothing if obtainAction returns null.
            MPYYSDK.obtainAction(ITestGotoLoginAction::class.java)?.gotoLoginActivity(this)
        }

        findViewById<Button>(R.id.customservice).setOnClickListener {
            var api =  MPYYSDK.obtainAction(MP2YYCustomServicePageAction::class.java)
            api?.toCustomServicePage(this)
        }

        findViewById<Button>(R.id.h5Test).setOnClickListener {
            // Unlike the other buttons this uses !!, so a null from getApi throws on click.
            CoreApiManager.getInstance().getApi(NavigationUtilApi::class.java)!!
                .toJSSupportedWebView(this@DemoActivity, "http://webtest.example/app_doc/index.html")
        }

        findViewById<Button>(R.id.feedBack).setOnClickListener {
            var api =  MPYYSDK.obtainAction(MP2YYFeedbackAction::class.java)
            api?.gotoFeedbackPage(this)
        }

        var tv_app_version = findViewById<TextView>(R.id.tv_app_version)
        tv_app_version.setText("YY版本号：1.0.16-2100-null")
        findViewById<Button>(R.id.btn_question_list).setOnClickListener {
            // Opens the question list directly by Intent rather than through an action lookup.
            var intent = Intent(this, MeipaiFeedbackQActivity::class.java)
            startActivity(intent)
        }


    }

    fun gotoChannel(v: View) {
        val ET_channel_sid = findViewById<EditText>(R.id.et_channel_sid)
        // Empty or non-numeric input falls back to a fixed default sid, while ssid is always 0.
        var sid: Long = ET_channel_sid.text.toString().toLongOrNull() ?: 1493896955L
        var ssid: Long = 0L

        var api = MPYYSDK.obtainAction(MP2YYChannelAction::class.java)
        // Both instance and joinChannel are reached through ?., so a null action or instance skips
        // joining.
        api?.instance(sid, ssid)?.joinChannel(this)
    }

    fun gotoSetting(v: View) {
        var setting = MPYYSDK.obtainAction(MP2YYSettingAction::class.java)
        setting?.gotoSettingActivity(this)
    }

    @SuppressLint("SetTextI18n")
    private fun refreshState() {
        // Branches on the concrete state type; a state matching none of the four leaves the label
        // unchanged.
        val state = Magnet.currentState
        if (state is LoginState) {
            findViewById<TextView>(R.id.currentStateText).text =
                "登录中-当前uid:${state.currentUid}, 第三方openId:${state.thirdPartyInfo?.openId}"
            // The label is first set from local state, then rewritten with the mpuid once the
            // request, run on the io scheduler, returns on the main thread; errors go to
            // RxUtils.errorConsumer and leave the first text in place.
            MeiPaiUserInfoCore.requestMPPersonalCardUserInfo(state.currentUid)
                .subscribeOn(Schedulers.io())
                .observeOn(
                    AndroidSchedulers.mainThread()
                )
                .subscribe({
                    findViewById<TextView>(R.id.currentStateText).text =
                        "登录中-当前uid:${state.currentUid}, 第三方openId:${state.thirdPartyInfo?.openId}, 服务器查询返回的mpuid:${it.mpuid}"
                }, RxUtils.errorConsumer("DemoActivity"))
        } else if (state is InterruptState) {
            // Interrupt and logout both show the anonymous uid; only the interrupt branch adds the
            // error message.
            findViewById<TextView>(R.id.currentStateText).text =
                "匿名登录中-匿名uid:${state.anonymousUid}, 错误:${state.error?.message}";
        } else if (state is LogoutState) {
            findViewById<TextView>(R.id.currentStateText).text =
                "匿名登录中-匿名uid:${state.anonymousUid}";
        } else if (state is CrossProcessLoginState) {
            findViewById<TextView>(R.id.currentStateText).text =
                "跨进程登录中-当前uid:${state.currentUid}";
        }
    }



}
