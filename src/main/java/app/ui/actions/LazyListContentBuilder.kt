/*
 * Fills a list scope with one entry per item, choosing by caseIndex between two item-building
 * lambdas that both receive the items and the click handler.
 */
package app.ui.actions

import app.audio2.ItemGetter
import app.ui.screens.ListItemLambda
import y1.N_2
import Y.o_2
import z.g_2
import z.n

class LazyListContentBuilder(
    val items: List<Any?>,
    val caseIndex: Int,
    val onClick: (Any?) -> Unit,
) : Function1<g_2, Unit> {
    override fun invoke(scope: g_2) {
        // Case 0 passes only the count and ListItemLambda; any other caseIndex, such as 1 or 7,
        // also passes null and ItemGetter and builds with VideoItemLambda.
        when (caseIndex) {
            0 -> {
                N_2.n(
                    scope, items.size,
                    o_2(
                        true,
                        -1701470592,
                        ListItemLambda(1, items, onClick),
                    )
                )
            }
            else -> {
                scope.n(
                    items.size,
                    null,
                    ItemGetter(1, items),
                    o_2(
                        true,
                        -1091073711,
                        VideoItemLambda(4, items, onClick),
                    )
                )
            }
        }
    }
}
