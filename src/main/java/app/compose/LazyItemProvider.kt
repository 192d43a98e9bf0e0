/*
 * Exposes an ItemSource's intervals as an ItemProvider. Counts and content types come from
 * itemSource, slotTable is consulted first for item keys and alone for reverse lookup, and each
 * item is rendered through LazyItemHost. Rendering uses a kind 0 ItemContentLambda that reads this
 * provider's intervals back.
 */
package app.compose

import app.media.ItemProvider
import app.media.LazyItemHost
import app.media.SessionTriple
import compose.Composer
import compose.runtime.ComposableLambdaFactory

class LazyItemProvider(
    val state: ItemState,
    val itemSource: ItemSource,
    val slotTable: SessionTriple
) : ItemProvider {
    override fun getItemCount(): Int {
        return itemSource.intervals.size
    }

    override fun getItem(index: Int): Any {
        // Falls back to itemSource only when slotTable has no key for this index.
        return slotTable.keyAt(index) ?: itemSource.keyAt(index)
    }

    override fun renderItem(
        index: Int,
        composer: Composer,
        item: Any,
    ) {
        composer.startReplaceableGroup(1493551140)
        LazyItemHost(
            item,
            index,
            state.pinnedItems,
            ComposableLambdaFactory.composableLambda(
                726189336,
                ItemContentLambda(index, 0, this),
                composer
            ),
            composer,
            3072
        )
        composer.endReplaceableGroup(false)
    }

    override fun getKey(index: Int): Any? {
        return itemSource.contentTypeAt(index)
    }

    override fun indexOf(item: Any): Int {
        return slotTable.indexOf(item)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LazyItemProvider) return false
        // Only itemSource takes part, so providers that differ in state or slotTable still compare
        // equal.
        return itemSource == other.itemSource
    }

    override fun hashCode(): Int {
        return itemSource.hashCode()
    }
}
