// Stand-in for the sign-in service. Its inputs are the sign-in events below; each sets the state and
// tells the listeners (a login made in another process has no callback).
package com.unionyy.mobile.magnet.southpole

import com.unionyy.mobile.magnet.core.login.AuthStateListener
import com.unionyy.mobile.magnet.core.repo.LoginException
import com.unionyy.mobile.magnet.core.repo.LoginSuccessEvent
import com.unionyy.mobile.magnet.core.state.CrossProcessLoginState
import com.unionyy.mobile.magnet.core.state.InterruptState
import com.unionyy.mobile.magnet.core.state.LoginState
import com.unionyy.mobile.magnet.core.state.LogoutState
import com.unionyy.mobile.magnet.core.state.ThirdPartyInfo
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.random.Random

object Magnet {
    @Volatile
    var currentState: Any? = null
        private set
    private var anonymousUid = 0L
    private val listeners = CopyOnWriteArrayList<AuthStateListener>()
    private val openIds = ConcurrentHashMap<Long, String>()

    fun addAuthStateListener(listener: AuthStateListener) {
        listeners.add(listener)
    }

    /** The openId that [uid] signed in with, or null when it has no record (no openId, or never signed in). */
    fun openIdOf(uid: Long): String? = openIds[uid]

    /** Issues an anonymous uid, only while no account is signed in. */
    fun anonymousLogin() {
        if (currentState is LoginState || currentState is CrossProcessLoginState) return
        anonymousUid = Random.nextLong(1, 1L shl 32)
        currentState = LogoutState(anonymousUid)
        listeners.forEach { it.onAnonymousLogin(anonymousUid) }
    }

    /** A named login; one without a third-party openId leaves the user-info server no record. */
    fun namedLogin(uid: Long, openId: String?) {
        if (openId != null) openIds[uid] = openId
        currentState = LoginState(uid, openId?.let { ThirdPartyInfo(it) })
        listeners.forEach { it.onNamedLogin(LoginSuccessEvent(uid)) }
    }

    fun logout() {
        currentState = LogoutState(anonymousUid)
        listeners.forEach { it.onLogout() }
    }

    fun loginFailed(message: String) {
        val error = LoginException(message)
        currentState = InterruptState(anonymousUid, error)
        listeners.forEach { it.onLoginInterrupt(error) }
    }

    fun crossProcessLogin(uid: Long) {
        currentState = CrossProcessLoginState(uid)
    }
}
