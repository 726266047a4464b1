// Stand-in for the plugin's login helper, read from the sign-in service's state.
package com.yy.mobile.bizmodel.login

import com.unionyy.mobile.magnet.core.state.CrossProcessLoginState
import com.unionyy.mobile.magnet.core.state.LoginState
import com.unionyy.mobile.magnet.southpole.Magnet

object LoginUtil {
    /** The signed-in uid, 0 when no account is signed in. */
    @JvmStatic
    fun getUid(): Long = when (val state = Magnet.currentState) {
        is LoginState -> state.currentUid
        is CrossProcessLoginState -> state.currentUid
        else -> 0L
    }

    @JvmStatic
    fun isLogined(): Boolean = getUid() != 0L
}
