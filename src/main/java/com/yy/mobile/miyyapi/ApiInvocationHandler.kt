/*
 * Routes every call on a dynamic proxy to a target fetched from realObj at call time, with
 * optional hooks: beforeInvoke can veto the call, changeArgs can swap arguments, and afterInvoke
 * can replace the result.
 */
package com.yy.mobile.miyyapi

import android.annotation.TargetApi
import android.os.Build
import android.util.Log
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

/**
 * 动态代理
 */
class ApiInvocationHandler(var realObj: () -> Any?, var beforeInvoke: ((method: Method?, args: Array<out Any?>?) -> Boolean)? = null, var changeArgs: ((method: Method?, args: Array<out Any?>?) -> Array<out Any?>?)? = null
                           , var afterInvoke: ((method: Method?, args: Array<out Any?>?, realResult: Any?) -> Any?)? = null)
    : InvocationHandler {
    override fun invoke(proxy: Any?, method: Method?, args: Array<out Any?>?): Any? {
        fun breakBeforeFun():Boolean {
            // A missing hook counts as false; returning true makes invoke return null without
            // touching the target.
            return beforeInvoke?.invoke(method, args) ?: false
        }

        @TargetApi(Build.VERSION_CODES.O)
        fun objInvoke():Any? {
            Log.i("ApiInvocationHandler", "objInvoke")
            var newArgs = changeArgs?.invoke(method, args)
            var obj = realObj()
            Log.i("ApiInvocationHandler", "args:size:${args?.size}")
            args?.forEach {
                Log.i("ApiInvocationHandler", "args:${it.toString()}")
            }
            // Null from changeArgs, or no changeArgs at all, keeps the proxy's own arguments.
            var realArgs = newArgs ?: args
            return when {
                obj == null -> null
                realArgs == null -> method?.invoke(obj)
                else -> method?.invoke(obj, *realArgs)
            }
        }

        fun afterFun(realResult: Any?):Any? {
            // afterInvoke sees the original args, and a null from it keeps the real result.
            return afterInvoke?.invoke(method, args, realResult) ?: realResult
        }

        return if (breakBeforeFun()) {
            null
        } else {
            var result = objInvoke()
            afterFun(result)
        }

    }
}
