package app.ui.screens

// ViewModelActionHandler's kinds that are not built (split from ViewModelActionHandler.kt, kept verbatim):
// 5 (a no-op lifecycle observer registered through a DisposableEffect handle), 11 and 17 (sectioned lazy
// lists; no code builds these kinds and their item lambdas SectionHeaderContent, SectionItemsContent and
// GroupHeaderContent stand nowhere), and the else kind (a library's IOException flag, r3.d_2.u).
class ViewModelActionHandler(val kind: Int, val target: Any?) :  Function1<Any?, Any?> {
    override operator fun invoke(obj: Any?): Any? {
        when (kind) {
            5 -> {
                val lifecycle = target as y1.p_2
                val observer = LifecycleEventLogger()
                lifecycle.g().a(observer)
                // The handle keeps both the lifecycle and the observer that was just added to it.
                return DisposableEffectHandle(8, lifecycle, observer)
            }
            11 -> {
                // Sorting orders the sections by key in natural String order, whatever order the
                // map had. For example, keys "b" and "a" give "a" first. Each key adds its header
                // before its items, and an empty map adds nothing.
                val data = (target as Map<String, List<*>>).toSortedMap()
                val lazyListScope = obj as z.g_2
                for ((key, list) in data) {
                    y1.N_2.m(lazyListScope, Y.o_2(true, -2095019095, SectionHeaderContent(key, 8)))
                    y1.N_2.m(lazyListScope, Y.o_2(true, 1178540370, SectionItemsContent(1, list)))
                }
            }
            17 -> {
                val data = (target as LinkedHashMap<String, List<*>>).toSortedMap()
                val lazyListScope = obj as z.g_2
                for ((key, list) in data) {
                    y1.N_2.m(lazyListScope, Y.o_2(true, -1309114547, GroupHeaderContent(1, key, list)))
                    y1.N_2.m(lazyListScope, Y.o_2(true, 1265970550, SectionItemsContent(3, list)))
                }
            }
            else -> {
                val vm = target as r3.d_2
                val ex = obj as IOException
                // This branch is reached for every kind outside 0 to 18, negatives included. The
                // exception is never read; only the flag is set.
                vm.u = true
            }
        }
        return Unit
    }
}
