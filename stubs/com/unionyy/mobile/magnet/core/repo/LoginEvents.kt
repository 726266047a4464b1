// Stand-in for the sign-in service's events.
package com.unionyy.mobile.magnet.core.repo

class LoginException(message: String) : Exception(message)

class LoginSuccessEvent(val uid: Long)
