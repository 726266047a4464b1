/*
 * Forwards all four AuthStateListener callbacks to the single refreshState function and ignores
 * their arguments, so the caller re-reads state after any authentication change.
 */
package com.yy.mobile.miyyapi.testapi.impl

import com.unionyy.mobile.magnet.core.login.AuthStateListener
import com.unionyy.mobile.magnet.core.repo.LoginException
import com.unionyy.mobile.magnet.core.repo.LoginSuccessEvent

class TestLoginInitListener(private val refreshState: () -> Unit) : AuthStateListener {
    override fun onNamedLogin(info: LoginSuccessEvent) {
        refreshState()
    }

    override fun onLogout() {
        refreshState()
    }

    /**
     * A failed or interrupted login also triggers a refresh, and the LoginException is never
     * inspected.
     */
    override fun onLoginInterrupt(error: LoginException) {
        refreshState()
    }

    override fun onAnonymousLogin(anonymousUid: Long) {
        refreshState()
    }
}
