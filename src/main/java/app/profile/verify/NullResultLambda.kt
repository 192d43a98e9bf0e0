/*
 * Four shared singleton lambdas of arity one that ignore their argument and return null. kind only
 * tells the instances apart and has no effect on invoke.
 */
package app.profile.verify

import kotlin.jvm.internal.Lambda

// 始终返回 null 的占位 lambda。
class NullResultLambda(arity: Int, val kind: Int) : Lambda<Any?>(arity), (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return null
    }

    companion object {
        @JvmField
        val FIRST = NullResultLambda(1, 0)
        @JvmField
        val SECOND = NullResultLambda(1, 1)
        @JvmField
        val THIRD = NullResultLambda(1, 2)
        @JvmField
        val FOURTH = NullResultLambda(1, 3)
    }
}
