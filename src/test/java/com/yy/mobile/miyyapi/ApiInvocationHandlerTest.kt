/*
 * Tests ApiInvocationHandler through a JDK dynamic proxy of UnaryOperator whose real target
 * appends "!" and counts its calls. Each assertion builds a new proxy and shows how one hook
 * shapes a single apply("a"). A second argument that returns true gives null. changeArgs swaps the
 * arguments unless it returns null. afterInvoke replaces the result unless it returns null. A
 * target supplier that returns null gives null.
 */
package com.yy.mobile.miyyapi

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy
import java.util.function.UnaryOperator

@RunWith(RobolectricTestRunner::class)
class ApiInvocationHandlerTest {
    private var realCalls = 0
    private val real = UnaryOperator<String> { realCalls++; "$it!" }

    @Suppress("UNCHECKED_CAST")
    private fun proxy(handler: ApiInvocationHandler) = Proxy.newProxyInstance(
        javaClass.classLoader, arrayOf(UnaryOperator::class.java), handler
    ) as UnaryOperator<String>

    @Test
    fun hooksSkipChangeOrKeepTheRealCall() {
        assertNull(proxy(ApiInvocationHandler({ real }, { _, _ -> true })).apply("a"))
        // The counter is checked right after the skipping case, so 0 proves that case never
        // reached the real target.
        assertEquals(0, realCalls)
        assertEquals("a!", proxy(ApiInvocationHandler({ real }, { _, _ -> false })).apply("a"))
        assertEquals("b!", proxy(ApiInvocationHandler({ real }, changeArgs = { _, _ -> arrayOf("b") })).apply("a"))
        assertEquals("a!", proxy(ApiInvocationHandler({ real }, changeArgs = { _, _ -> null })).apply("a"))
        assertEquals("a!", proxy(ApiInvocationHandler({ real }, afterInvoke = { _, _, _ -> null })).apply("a"))
        assertEquals("after", proxy(ApiInvocationHandler({ real }, afterInvoke = { _, _, _ -> "after" })).apply("a"))
        assertNull(proxy(ApiInvocationHandler({ null })).apply("a"))
    }
}
