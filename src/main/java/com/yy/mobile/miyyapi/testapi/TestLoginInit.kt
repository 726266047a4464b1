package com.yy.mobile.miyyapi.testapi

import com.unionyy.mobile.magnet.southpole.Magnet
import com.yy.mobile.miyyapi.testapi.impl.TestLoginInitListener

interface ITestLoginInit {
    fun init(callback: () -> Unit)
}

/**
 * Every auth event after init refreshes through the callback, which also runs once right away.
 */
class TestLoginInit : ITestLoginInit {
    override fun init(callback: () -> Unit) {
        // Registered before the direct call, so an event arriving in between still triggers a
        // refresh.
        Magnet.addAuthStateListener(TestLoginInitListener(callback))
        callback()
    }
}
