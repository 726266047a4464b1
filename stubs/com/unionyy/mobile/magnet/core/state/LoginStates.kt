// Stand-in for the sign-in service's states.
package com.unionyy.mobile.magnet.core.state

import com.unionyy.mobile.magnet.core.repo.LoginException

class ThirdPartyInfo(val openId: String)

class LoginState(val currentUid: Long, val thirdPartyInfo: ThirdPartyInfo?)

class LogoutState(val anonymousUid: Long)

class InterruptState(val anonymousUid: Long, val error: LoginException?)

class CrossProcessLoginState(val currentUid: Long)
