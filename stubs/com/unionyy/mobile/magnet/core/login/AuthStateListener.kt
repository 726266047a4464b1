// Stand-in for the sign-in service's listener.
package com.unionyy.mobile.magnet.core.login

import com.unionyy.mobile.magnet.core.repo.LoginException
import com.unionyy.mobile.magnet.core.repo.LoginSuccessEvent

interface AuthStateListener {
    fun onNamedLogin(info: LoginSuccessEvent)
    fun onLogout()
    fun onLoginInterrupt(error: LoginException)
    fun onAnonymousLogin(anonymousUid: Long)
}
