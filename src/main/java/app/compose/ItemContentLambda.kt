/*
 * Runs one of five composable bodies chosen by kind, casting target to the type that body expects
 * and using index either as an item position or as changed flags. Kinds 0, 1 and the default
 * branch map a global index to its interval, compute the offset inside that interval and invoke
 * the interval's stored content with that offset. Kinds 2 and 3 forward to CheckboxHost.render and
 * BoxLayout.Box. LazyItemProvider creates kind 0 instances that point back at itself.
 */
package app.compose

import app.items.ItemContentEntry
import app.items.ItemContentScope
import app.items.ItemContentSource
import app.layout.BoxLayout
import app.lazylist.LazyListScopeHolder
import app.lazylist.ListItemContent
import app.modifier.Modifier
import app.ui.CheckboxHost
import compose.Composer
import compose.ComposerUtils

// One class for several composable bodies; kind picks which one runs.
class ItemContentLambda(
    private val index: Int,
    private val kind: Int,
    private val target: Any,
    ) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                // The two arguments are bit 0 of changed and whether its low two bits are anything
                // other than 2; when shouldExecute returns false, the group is skipped instead.
                if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
                    val state = (target as LazyItemProvider).itemSource.intervals
                    val group = state.intervalAt(index)
                    // The offset within the interval: an interval starting at 10 with index 13
                    // gives localIndex 3.
                    val localIndex = index - group.startIndex
                    val key = group.value
                    (key as ItemContentHolder).content.invoke(ItemScope, localIndex, composer, 6)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            1 -> {
                if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
                    val state = (target as ItemContentSource).content.intervals
                    val group = state.intervalAt(index)
                    val localIndex = index - group.startIndex
                    val key = group.value
                    (key as ItemContentEntry).content.invoke(ItemContentScope, localIndex, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            2 -> {
                CheckboxHost.render(
                    target as Function2<Composer, Int, Unit>,
                    composer,
                    ComposerUtils.updateChangedFlags(index or 1)
                )
            }

            3 -> {
                BoxLayout.Box(
                    target as Modifier,
                    composer,
                    ComposerUtils.updateChangedFlags(index or 1)
                )
            }

            else -> {
                if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
                    // Unlike kinds 0 and 1, the scope passed to the content comes from the holder
                    // rather than from a fixed object.
                    val scopeHolder = target as LazyListScopeHolder
                    val state = scopeHolder.source
                    val group = state.intervalList.intervalAt(index)
                    val localIndex = index - group.startIndex
                    val key = group.value
                    (key as ListItemContent).content.invoke(
                        scopeHolder.scope,
                        localIndex,
                        composer,
                        0
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
