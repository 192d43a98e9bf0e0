/*
 * Runs once as a coroutine body with no suspension point and keeps two state holders in step. Kind
 * 0 fills an empty stateA from stateB. Kind 1 replaces stateB with one element built from 0 for
 * each item in stateA. create copies the captured states into a fresh instance for each start, and
 * invoke runs that copy's body at once.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.profile.verify

import Q.d0_2
import Q.k0_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

// kind 0：stateA 为空字符串时用 stateB 的值填充；
// kind 1：按 stateA 列表的长度为 stateB 生成同样数量、初始为 0 的状态。
internal class GradeStateSyncLambda(
    val stateA: d0_2<Any?>,
    val stateB: d0_2<Any?>,
    completion: Continuation<Any?>?,
    val kind: Int,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return GradeStateSyncLambda(stateA, stateB, completion as Continuation<Any?>, kind) as Continuation<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as CoroutineScope, p2 as Continuation<*>) as GradeStateSyncLambda)
            .invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // If the coroutine resumed with a failure, this rethrows before any state is touched.
        result.getOrThrow()
        when (kind) {
            0 -> {
                val s = stateA.value as String
                // Only an empty string is replaced, so a non-empty value such as "3" is kept.
                if (s.length == 0) {
                    stateA.value = stateB.value as String
                }
            }
            else -> {
                val list = stateA.value as List<*>
                // A 4-item list gives 4 fresh elements and an empty list gives an empty list.
                // Earlier contents of stateB are discarded.
                val result = ArrayList<k0_2>(list.size)
                var i = 0
                val n = list.size
                while (i < n) {
                    i += 1
                    result.add(k0_2(0))
                }
                stateB.value = result
            }
        }
        return Unit
    }
}
