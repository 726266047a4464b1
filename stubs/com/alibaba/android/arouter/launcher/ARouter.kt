// Stand-in for ARouter, whose route table a JVM host cannot find (README): a path opens as a page.
package com.alibaba.android.arouter.launcher

import com.alibaba.android.arouter.facade.Postcard

object ARouter {
    @JvmStatic
    fun getInstance() = this

    fun build(path: String) = Postcard(path)
}
