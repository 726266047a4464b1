// Stand-in for the user-info server: answers from the sign-in service's record of each uid.
package com.unionyy.mobile.meipai.userinfo

import com.unionyy.mobile.magnet.southpole.Magnet
import io.reactivex.Observable

/** One user's info; mpuid is the openId that the uid signed in with. */
class MPUserInfo(val uid: Long, val mpuid: String)

object MeiPaiUserInfoCore {
    fun requestChatUserInfo(uid: Long) = request(uid)

    fun requestMPPersonalCardUserInfo(uid: Long) = request(uid)

    fun requestMPBasicUserInfo(uid: Long) = request(uid)

    private fun request(uid: Long): Observable<MPUserInfo> = Observable.fromCallable {
        MPUserInfo(uid, Magnet.openIdOf(uid) ?: throw IllegalStateException("no record of uid $uid"))
    }
}
